/*
 * Reports the Screen_Driving_License screen to AppAnalytics each time the fragment starts.
 */
package com.albenia.dealer.fragment;

import android.support.v4.app.Fragment;

import com.albenia.dealer.util.AppAnalytics;

public class DrivingLicenseFragment extends Fragment {

    @Override
    public void onStart() {
        super.onStart();
        AppAnalytics.getInstance().addScreen("Screen_Driving_License");
    }

}
