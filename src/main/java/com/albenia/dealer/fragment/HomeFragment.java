/*
 * The receiver is registered in onCreateView and unregistered in onDestroyView, so it lives as
 * long as the view. Each broadcast and each view creation reads the latest future appointment from
 * the database again. The feedback button replaces this fragment through Util, onResume sends the
 * hamburger broadcast, and onStart logs the screen to analytics.
 */
package com.albenia.dealer.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.albenia.dealer.R;
import com.albenia.dealer.db.DatabaseHelper;
import com.albenia.dealer.util.AppAnalytics;
import com.albenia.dealer.util.DateTimeUtil;
import com.albenia.dealer.util.Util;

/**
 * The home screen: the customer's next service appointment, kept current through the
 * "DateUpdateAction" broadcast that a data sync or a booking sends, and the way to the feedback
 * form. While it shows, the toolbar carries the drawer's hamburger.
 */
public class HomeFragment extends Fragment {

    private Context mContext;
    private TextView textViewNextAppointment;
    private BroadcastReceiver dateUpdateReceiver;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity serves as the context for the database, the broadcasts and the receiver,
        // all of which run after attach.
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        textViewNextAppointment = (TextView) view.findViewById(R.id.txt_next_appointment);
        Button btnFeedback = (Button) view.findViewById(R.id.btn_feedback);
        btnFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.replaceFragment(new FeedbackFragment(), getActivity().getSupportFragmentManager(), mContext);
            }
        });
        dateUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showNextAppointment();
            }
        };
        // Paired with the unregister in onDestroyView; a recreated view registers a fresh receiver
        // after the old one was removed.
        mContext.registerReceiver(dateUpdateReceiver, new IntentFilter("DateUpdateAction"));
        // Shown once now, as a broadcast arrives only after a later change.
        showNextAppointment();
        return view;
    }

    private void showNextAppointment() {
        String serviceDate = DatabaseHelper.getLatestFutureAppointment(mContext);
        // A null or empty date means there is no upcoming appointment.
        if (serviceDate == null || serviceDate.isEmpty()) {
            textViewNextAppointment.setText(R.string.no_appointment);
        } else {
            textViewNextAppointment.setText(DateTimeUtil.convertDateToDDMMMMYYYYFormat(serviceDate));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on each resume, so returning from another screen brings the hamburger back.
        mContext.sendBroadcast(new Intent(Util.INTENT_RECEIVE_HAMBERGER_ICON));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContext.unregisterReceiver(dateUpdateReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        AppAnalytics.getInstance().addScreen(AppAnalytics.SCREEN_HOME);
    }
}
