/*
 * A dialog that cannot be cancelled, showing a message and counting down three seconds before it
 * dismisses itself and calls the callback. setParam must be called before the view is created, as
 * onCreateView reads the message then; the timer starts with the view and is cancelled when the
 * view is destroyed.
 */
package com.albenia.dealer.customview;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albenia.dealer.R;

/**
 * Shows a success message with a short countdown, then closes itself and tells its caller.
 */
public class CountDownDialog extends DialogFragment {

    private static final int SECONDS = 3;

    public interface OnCountDownFinish {
        void onCountFinish();
    }

    private String message;
    private OnCountDownFinish onCountDownFinish;
    private CountDownTimer countDownTimer;

    public void setParam(String message, OnCountDownFinish onCountDownFinish) {
        this.message = message;
        this.onCountDownFinish = onCountDownFinish;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_countdown, container, false);
        ((TextView) view.findViewById(R.id.countdown_message)).setText(message);
        final TextView count = (TextView) view.findViewById(R.id.countdown_count);
        setCancelable(false);
        // Ticks once a second over three seconds, with the first tick at start.
        countDownTimer = new CountDownTimer(SECONDS * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the count starts at 3; e.g. 2999 ms left gives (2999 + 999) / 1000
                // = 3, not 2.
                count.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // Allowing state loss lets the dialog close even after the host has saved its
                // state.
                dismissAllowingStateLoss();
                // The callback is skipped once the fragment is detached from its activity.
                if (onCountDownFinish != null && getActivity() != null) {
                    onCountDownFinish.onCountFinish();
                }
            }
        }.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer so that onFinish cannot run after the view is gone.
        countDownTimer.cancel();
    }
}
