/*
 * Shows a certificate image full screen from a URI string passed in the fragment arguments, with a
 * share button and a back button. onCreateView binds the views, parses the URI and sets the click
 * listeners. A share click sends the image as PNG through an ACTION_SEND intent started from the
 * host activity, and a back click pops the back stack. The share button stops being clickable when
 * clicked and becomes clickable again in onResume. onStart records the screen with the app's
 * analytics.
 */
package com.albenia.dealer.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albenia.dealer.R;
import com.albenia.dealer.util.AppAnalytics;

public class CertificateImageZoomed extends Fragment implements View.OnClickListener {
    /**
     * Key read in onCreateView; the fragment expects its arguments to hold a URI string under this
     * key.
     */
    public static final String IMAGE_INSURANCE_URI_KEY = "imageUri";
    public Uri uri;
    @Bind(R.id.zoomed_rl)
    RelativeLayout zoomedRelativeLayout;
    @Bind(R.id.zoomedImage)
    ImageView zoomedImage;
    @Bind(R.id.share_image)
    ImageView shareImage;
    @Bind(R.id.back_image)
    ImageView backImage;
    static final int REQUEST_CODE_SHARE = 10;

    public void enableButtons(boolean value){
        shareImage.setClickable(value);
    }

    @Override
    public void onClick(View v) {
        // A share disables the share button until the next resume, so it is not started twice.
        if (v.getId() == R.id.share_image)
            enableButtons(false);
        switch (v.getId()){
            case R.id.share_image:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/png");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // Started from the activity rather than the fragment, so the result for
                // REQUEST_CODE_SHARE goes to the activity's onActivityResult.
                getActivity().startActivityForResult(share,REQUEST_CODE_SHARE);
                break;

            case R.id.back_image:
                getFragmentManager().popBackStack();
                break;
        }
    }

    public CertificateImageZoomed() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_certificate_image_zoomed, container, false);
        ButterKnife.bind(this,v);
        uri = Uri.parse(getArguments().getString(IMAGE_INSURANCE_URI_KEY));
        zoomedImage.setImageURI(uri);
        // The root layout gets this listener as well, but onClick has no case for its id, so taps
        // on the background are handled with no effect.
        zoomedRelativeLayout.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on return from the share target, which makes the share button clickable again
        // after onClick disabled it.
        enableButtons(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        AppAnalytics.getInstance().addScreen("Screen_Certificate_Image_Zoom");
    }
}
