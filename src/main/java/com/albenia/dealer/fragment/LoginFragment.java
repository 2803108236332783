/*
 * The button handler checks the trimmed name, then the number, and shows a toast for the first
 * that fails; otherwise it hides the keyboard and asks Util to request a code, with this fragment
 * as the callback. onComplete receives the reply, and the name and number it stores are those
 * captured at the last tap.
 */
package com.albenia.dealer.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.albenia.dealer.R;
import com.albenia.dealer.interfaces.AsyncCallerInterface;
import com.albenia.dealer.model.GenerateOTPModel;
import com.albenia.dealer.model.Model;
import com.albenia.dealer.util.AppAnalytics;
import com.albenia.dealer.util.Util;

/**
 * First-run sign in: the customer's name and mobile number are checked and sent for an OTP, and
 * the OTP screen opens when the server has sent it.
 */
public class LoginFragment extends Fragment implements AsyncCallerInterface {

    private Context mContext;
    private EditText editTextName;
    private EditText editTextMobile;
    private String name;
    private String mobileNumber;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        editTextName = (EditText) view.findViewById(R.id.et_name);
        editTextMobile = (EditText) view.findViewById(R.id.et_mobile_no);
        Button btnSendOtp = (Button) view.findViewById(R.id.btn_send_otp);
        btnSendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in fields so that onComplete, which runs later, saves and passes the values
                // that were sent rather than whatever the fields hold by then.
                name = editTextName.getText().toString().trim();
                mobileNumber = editTextMobile.getText().toString().trim();
                // The name is checked first, so only one toast shows per tap.
                if (!Util.isNameValid(name)) {
                    Util.showToastMessage(mContext, getResources().getString(R.string.enter_valid_name));
                } else if (!Util.isMobileNumberValid(mobileNumber)) {
                    Util.showToastMessage(mContext, getResources().getString(R.string.enter_valid_mobile_number));
                } else {
                    Util.hideKeyboard(v, getActivity());
                    Util.getVerificationCode(name, mobileNumber, mContext, LoginFragment.this);
                }
            }
        });
        return view;
    }

    /**
     * On an OTP sent, the name and number are kept for the later screens, and the OTP screen is put
     * on the back stack, so that back returns here.
     */
    @Override
    public void onComplete(Model model) {
        // The reply can arrive after the user has left this screen; without this check
        // getResources and getFragmentManager would run on a detached fragment.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // A null model counts as no connection; a failed status or a reply of another type counts
        // as a server error.
        if (model == null) {
            Util.showToastMessage(mContext, getResources().getString(R.string.please_check_internet_connection));
        } else if (!model.getStatus() || !(model instanceof GenerateOTPModel)) {
            Util.showToastMessage(mContext, getResources().getString(R.string.server_error));
        } else {
            // Shared preferences keep these values across restarts of the app.
            Util.setSharedPrefString(mContext, Util.CUSTOMER_NAME_PREF, name);
            Util.setSharedPrefString(mContext, Util.CUSTOMER_MOBILE_NO_PREF, mobileNumber);
            VerificationFragment verificationFragment = new VerificationFragment();
            Bundle args = new Bundle();
            // Also passed as arguments, so the next screen gets them with the fragment itself.
            args.putString("firstName", name);
            args.putString("phoneNumber", mobileNumber);
            verificationFragment.setArguments(args);
            getFragmentManager().beginTransaction().replace(R.id.container, verificationFragment)
                    .addToBackStack(null).commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs the login screen to analytics each time it starts.
        AppAnalytics.getInstance().addScreen(AppAnalytics.SCREEN_LOGIN);
    }
}
