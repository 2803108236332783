/*
 * Hosts a two-tab FragmentTabHost with a hidden tab strip. Tab "tab1" (index 0) is
 * ServiceAppointmentScheduleFragment and tab "tab2" (index 1) is ServiceAppointmentDetailFragment.
 * The selected car travels through the public static mCarId, mCarModel and mCarVariant, which are
 * set from arguments in onCreate or by the detail screen and reset in onDestroyView. The tab host
 * and context are static too, so closeThisFragment and setTabPosition can be called without an
 * instance, but only after onCreateView and onAttach have run.
 */
package com.albenia.dealer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.dealer.R;
import com.albenia.dealer.activity.HomeActivity;
import com.albenia.dealer.db.DatabaseHelper;
import com.albenia.dealer.util.AppAnalytics;
import com.albenia.dealer.util.Util;

public class ServiceAppointmentFragment extends Fragment {

    private static Context mContext;
    public static String mCarModel = null;
    public static String mCarVariant = null;
    public static int mCarId = 0;
    private static FragmentTabHost mTabHost;
    private Bundle mBundle;
    /**
     * Returns false after moving to tab 1 when tab 0 is showing and a future appointment exists;
     * returns true in every other case. For example, on tab 0 with a future appointment it
     * switches to tab 1 and returns false, while on tab 1 it returns true without switching.
     */
    public static boolean closeThisFragment() {
        boolean isCloseFragment = true;
        Util.printLog("PG", "mTabHost: " + mTabHost);
        // Queried before the tab checks, using the context from the latest onAttach.
        boolean isThereAnyFutureAppointment = DatabaseHelper.isThereAnyFutureAppointment(mContext);
        if (mTabHost != null && mTabHost.getCurrentTab() == 0 && isThereAnyFutureAppointment) {
            mTabHost.setCurrentTab(1);
            isCloseFragment = false;
        }
        return isCloseFragment;
    }

    /**
     * mTabHost is null until onCreateView has run once.
     */
    public static void setTabPosition(int position) {
        mTabHost.setCurrentTab(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes results on to the fragment tagged "tab1"; that tab's fragment must already exist,
        // since findFragmentByTag returns null otherwise.
        getChildFragmentManager().findFragmentByTag("tab1").onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.printLog("HamburgerIssue", "onCreate of ServiceAppointmentFragment");

        // Arguments overwrite the static car fields. Without arguments those fields keep their
        // current values, and an empty bundle is passed to tab1.
        if(this.getArguments()!=null)
        {
            mBundle = this.getArguments();
            // getInt gives 0 and getString gives null for absent keys, matching the fields' reset
            // values.
            mCarId = mBundle.getInt("CARID");
            mCarModel = mBundle.getString("CARMODEL");
            mCarVariant = mBundle.getString("CARVARIANT");
        }else {
            mBundle = new Bundle();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_appointment, container, false);
        Util.printLog("HamburgerIssue", "onCreateView of ServiceAppointmentFragment");

        mTabHost = (FragmentTabHost) view.findViewById(android.R.id.tabhost);
        // setup must precede addTab; the child fragment manager makes both tabs children of this
        // fragment, which is why onActivityResult finds "tab1" there.
        mTabHost.setup(getActivity(), getChildFragmentManager());
        mTabHost.getTabWidget().setDividerDrawable(null);


        // mBundle becomes the schedule tab's arguments, so it receives the CARID, CARMODEL and
        // CARVARIANT passed to this fragment.
        mTabHost.addTab(mTabHost.newTabSpec("tab1").setIndicator(new MyLinearIndicator(getActivity(),
                getResources().getString(R.string.scheduleservice),
                getResources().getDrawable(R.drawable.tab_selector))), ServiceAppointmentScheduleFragment.class, mBundle);

        mTabHost.addTab(mTabHost.newTabSpec("tab2").setIndicator(new MyLinearIndicator(getActivity(),
                getResources().getString(R.string.servicedetail),
                getResources().getDrawable(R.drawable.tab_servicedetail_selector))), ServiceAppointmentDetailFragment.class, null);

        // The tab strip stays hidden; the tabs are switched from the screens themselves.
        mTabHost.getTabWidget().setVisibility(View.GONE);
        // Opens on the appointment list when any future appointment exists, otherwise on
        // scheduling.
        if (DatabaseHelper.isThereAnyFutureAppointment(getActivity())) {
            mTabHost.setCurrentTab(1);
        } else {
            mTabHost.setCurrentTab(0);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared car choice so a later instance starts with id 0 and null model and
        // variant unless arguments or the detail screen set them again.
        mCarId = 0;
        mCarModel = null;
        mCarVariant = null;
        Util.printLog("HamburgerIssue", "onDestroyView of ServiceAppointmentFragment");
    }



    @Override
    public void onResume() {
        super.onResume();
        // The action bar is shown only when hosted by HomeActivity; other hosts are left
        // unchanged.
        if (getActivity() instanceof HomeActivity) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        Util.printLog("HamburgerIssue", "onResume of ServiceAppointmentFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        AppAnalytics.getInstance().addScreen("Screen_Service_Appointment");
    }

    /**
     * Tab indicator built by inflating tab_bottom into itself and filling its label and icon.
     */
    private class MyLinearIndicator extends LinearLayout {
        public MyLinearIndicator(Context context, String text, Drawable d) {
            super(context);
            LayoutInflater inflater = LayoutInflater.from(context);

            View rootView = inflater.inflate(R.layout.tab_bottom, this);

            ImageView iconIV = (ImageView) rootView.findViewById(R.id.tabimage);
            TextView labelTV = (TextView) rootView.findViewById(R.id.txtview_tab_name);

            labelTV.setText(text);
            iconIV.setImageDrawable(d);
        }
    }
}
