/*
 * Shows the delivered-service screen with a rating bar. onCreateView inflates the layout and binds
 * the bar and the deliver row. It then keeps each rating change as text in ratedValue and logs it
 * out of five.
 */
package com.albenia.dealer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albenia.dealer.R;
import com.albenia.dealer.util.Util;

public class ServiceAppointmentServiceDelivered extends Fragment {

    @Bind(R.id.rating_bar)
    RatingBar ratingBar;
    /**
     * Holds the latest rating as text, so four stars gives "4.0". It stays null until the bar's
     * listener first fires.
     */
    String ratedValue;


    public ServiceAppointmentServiceDelivered() {

    }


    /**
     * The deliver row's clicks are bound here, and the method body is empty.
     */
    @OnClick(R.id.ll_deliver)
    public void simpleClick() {
    }

    /*
     * On create View method
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootview = inflater.inflate(R.layout.fragment_service_appointment_service_delivered, container, false);
        // This must run before the listener is set, because it assigns ratingBar; without it the
        // next line would throw a NullPointerException.
        ButterKnife.bind(this, rootview);



        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                System.out.println("Hwre");
                ratedValue = String.valueOf(ratingBar.getRating());
                Util.printLog("TAG", "Rating : " + ratedValue + "/5");
            }
        });

        return rootview;
    }

}
