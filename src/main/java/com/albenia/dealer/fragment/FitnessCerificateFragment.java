/*
 * Hosts the fitness certificate screen as a framework android.app.Fragment, unlike
 * FeedbackFragment and MyProfileFragment, which use the support Fragment. onCreateView inflates
 * fragment_fitness_cerificate and binds its thirteen views through ButterKnife. onDestroyView
 * unbinds them, so the bound fields hold views only between those two calls.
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

public class FitnessCerificateFragment extends Fragment {


    @Bind(R.id.car_model)
    TextView carModel;
    @Bind(R.id.car_variant)
    TextView carVariant;
    @Bind(R.id.txt_enter_expiry_date)
    TextView textViewExpiryDate;
    @Bind(R.id.textview_date)
    TextView textViewDate;
    @Bind(R.id.txt_skip_fitness)
    TextView textViewSkip;
    @Bind(R.id.rl_expiry_date)
    RelativeLayout relativeLayoutExpiryDate;
    @Bind(R.id.btn_upload_document)
    Button buttonUploadDocument;
    @Bind(R.id.cv_fitness)
    CardView cardViewFitness;
    @Bind(R.id.view_image)
    ImageView imageViewZoom;
    @Bind(R.id.size_textview)
    TextView textViewSize;
    @Bind(R.id.date_textview)
    TextView textViewDates;
    @Bind(R.id.delete_button_fitness)
    ImageView imageViewDelete;
    @Bind(R.id.btn_next_fitness)
    Button buttonNext;


    public FitnessCerificateFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fitness_cerificate, container, false);
        // Binding has to happen before any bound field is used; onDestroyView unbinds them.
        ButterKnife.bind(this, view);
        // The view is returned to the framework for attaching, since attachToRoot was false when
        // it was inflated.
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, so code that runs after the view is destroyed
        // must not touch them.
        ButterKnife.unbind(this);
    }

}
