/*
 * Chooses the first screen of the app and hosts its fragments in R.id.container. On create it
 * checks Google Cloud Messaging support and registers the device when no registration id is
 * stored. It then routes on two shared preferences: a completed registration goes to HomeActivity,
 * a missing customer id shows the login fragment, and otherwise the car selection fragment is
 * shown. It also forwards some activity results to the current fragment and shows toasts for
 * results of async calls.
 */
package com.albenia.dealer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.albenia.dealer.R;
import com.albenia.dealer.fragment.BreakdownFragment;
import com.albenia.dealer.fragment.InsuranceCertificateFragment;
import com.albenia.dealer.fragment.LoanCertificateFragment;
import com.albenia.dealer.fragment.LoginFragment;
import com.albenia.dealer.fragment.PollutionCertificateFragment;
import com.albenia.dealer.fragment.RegisterCarFragment;
import com.albenia.dealer.fragment.SelectCarFragment;
import com.albenia.dealer.interfaces.AsyncCallerInterface;
import com.albenia.dealer.model.Model;
import com.albenia.dealer.util.AppAnalytics;
import com.albenia.dealer.util.NetworkUtil;
import com.albenia.dealer.util.Util;
import com.google.android.gcm.GCMRegistrar;

public class MainActivity extends FragmentActivity implements
		AsyncCallerInterface {

	private Context mContext;

	/**
	 * Only the four breakdown and certificate fragments receive the result, and only when one of
	 * them is the fragment now in the container.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Fragment fragment = getSupportFragmentManager().findFragmentById(
				R.id.container);

		if (fragment != null) {

			if (fragment instanceof BreakdownFragment
					|| fragment instanceof InsuranceCertificateFragment
					|| fragment instanceof LoanCertificateFragment
					|| fragment instanceof PollutionCertificateFragment) {

				fragment.onActivityResult(requestCode, resultCode, data);

			}

		}
	}

	@Override
	public void onBackPressed() {

		// The back stack is popped first, so the check below sees the fragment that Back has just
		// revealed.
		super.onBackPressed();

		Fragment fragment = getSupportFragmentManager().findFragmentById(
				R.id.container);

		if (fragment != null) {

			if (fragment instanceof RegisterCarFragment) {

				// The flag is static, so setting it affects every RegisterCarFragment, not only
				// the one now showing.
				RegisterCarFragment.isFirstServerRequest = true;

			}

		}

	}

	@Override
	public void onComplete(Model model) {
		// Results that arrive after the activity has begun finishing are ignored. A null model
		// gets the internet message, a false status gets the server error message, and a
		// successful result shows nothing.
		if (!isFinishing()) {

			if (model == null) {
				Util.showToastMessage(mContext, getResources().getString(
						R.string.please_check_internet_connection));
			} else {
				if (!model.getStatus()) {
					Util.showToastMessage(mContext, getResources().getString(
							R.string.server_error));
				}
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Make sure the device has the proper dependencies.
		GCMRegistrar.checkDevice(this);
		// Make sure the manifest was properly set.
		GCMRegistrar.checkManifest(this);
		// Get GCM registration id
		final String regId = GCMRegistrar.getRegistrationId(this);

		Util.printLog("RegistrationId " + regId);

		// Register with GCM when no registration id is stored yet
		if (regId.equals("")) {
			// Registration runs in the background, so regId above stays empty for this launch.
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		}

		// Must be set before the preference reads below and before any onComplete call, which both
		// use mContext.
		mContext = MainActivity.this;

		String customerId = Util.getSharedPrefString(mContext, Util.CUSTOMER_ID_PREF);
		String registrationCompleted = Util.getSharedPrefString(mContext,
				Util.REGISTRATION_COMPLETE_PREF);

		// The dialog only warns; the screen choice below still runs without a network. It is not
		// shown when this activity is about to finish for HomeActivity.
		if (!NetworkUtil.isNetworkAvailable(this) && registrationCompleted.isEmpty()) {
			Util.showSettingDialog(
					this,
					getResources().getString(R.string.no_internet_msg),
					getResources().getString(R.string.no_internet_title), Util.NO_INTERNET_CONNECTION)
					.show();
		}
		// Order matters: a completed registration wins over everything else, then a restored
		// instance, then whether a customer id is stored. For example, with a customer id saved
		// but registration not complete on a fresh start, the car selection screen is shown.
		if (!registrationCompleted.isEmpty()) {
			Intent i = new Intent(mContext, HomeActivity.class);
			// CLEAR_TOP together with finish() keeps this activity from staying beneath
			// HomeActivity.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		} else if (savedInstanceState != null) {
			// The fragment manager has already restored the screen that was showing.
		} else if (customerId.isEmpty()) {
			LoginFragment loginFragment = new LoginFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.container,
					loginFragment).commit();
		} else {
			SelectCarFragment selectCarFragment = new SelectCarFragment();
			FragmentManager fragmentManager = getSupportFragmentManager();
			// for removing back stack.
			fragmentManager.popBackStack();
			fragmentManager.beginTransaction().add(R.id.container,
					selectCarFragment).commit();

		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		AppAnalytics.getInstance().addScreen("Screen_Main");
	}
}
