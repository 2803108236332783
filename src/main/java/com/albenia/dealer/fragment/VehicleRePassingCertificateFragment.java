/*
 * Inflates the vehicle re-passing certificate layout and fills thirteen annotated view fields
 * through ButterKnife, using the generated binder in the same package. It sets no listeners or
 * data, so the fields are only usable after onCreateView has run. It extends the platform
 * android.app.Fragment rather than the support-library Fragment.
 */
package com.albenia.dealer.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albenia.dealer.R;

public class VehicleRePassingCertificateFragment extends Fragment {
    /**
     * Fields are package-private because the generated binder writes them directly; making them
     * private would stop it from assigning them.
     */
    @Bind(R.id.btn_upload_document)
    Button buttonUploadDocument;

    @Bind(R.id.rl_expiry_date)
    RelativeLayout relativeLayoutExpiryDate;

    @Bind(R.id.txt_enter_expiry_date)
    TextView textViewExpiryDate;

    @Bind(R.id.textview_date)
    TextView textViewDate;

    @Bind(R.id.txt_skip_vehicle_re_passing)
    TextView textViewSkip;

    @Bind(R.id.car_model)
    TextView carModel;

    @Bind(R.id.car_variant)
    TextView carVariant;

    @Bind(R.id.cv_vehicle_re_passing)
    CardView cardViewVehicleRePassing;

    @Bind(R.id.view_image)
    ImageView imageViewZoom;

    @Bind(R.id.size_textview)
    TextView textViewSize;

    @Bind(R.id.delete_button_vehicle_re_passing)
    ImageView imageViewDelete;

    @Bind(R.id.btn_next_vehicle_re_passing)
    Button buttonNext;

    @Bind(R.id.date_textview)
    TextView textViewDates;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View vehicleRePassingView = inflater.inflate(R.layout.fragment_vehicle_re_passing_certificate, container,
                false);

        // Has to run after inflation and before any bound field is read, since until then every
        // annotated field is null.
        ButterKnife.bind(this,vehicleRePassingView);



        return vehicleRePassingView;
    }
}
