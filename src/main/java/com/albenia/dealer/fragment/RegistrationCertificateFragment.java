/*
 * Fragment that only reports its screen name to analytics each time it starts; it defines no view
 * of its own.
 */
package com.albenia.dealer.fragment;

import android.support.v4.app.Fragment;

import com.albenia.dealer.util.AppAnalytics;

public class RegistrationCertificateFragment extends Fragment {

    @Override
    public void onStart() {
        super.onStart();
        AppAnalytics.getInstance().addScreen("Screen_Registration_Certificate");
    }
}
