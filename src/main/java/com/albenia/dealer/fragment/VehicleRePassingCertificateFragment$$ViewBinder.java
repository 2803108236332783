/*
 * Binds and releases the views of VehicleRePassingCertificateFragment through ButterKnife's
 * Finder. bind looks up each id in the source view with findRequiredView, casts the result and
 * assigns it to the matching package-private field of the target. unbind sets the same thirteen
 * fields back to null. Both methods have to stay in step with the @Bind fields of the fragment: a
 * field added there needs a lookup and cast in bind and a reset in unbind, or it stays unset.
 */
package com.albenia.dealer.fragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albenia.dealer.R;

public class VehicleRePassingCertificateFragment$$ViewBinder<T extends com.albenia.dealer.fragment.VehicleRePassingCertificateFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view passed to ButterKnife.bind. The quoted string names the field in
   * ButterKnife's error when a required id is missing from the layout or has the wrong view type,
   * so a layout without one of these ids fails here during binding rather than later at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is fetched by id and then cast to the type
    // of the field it is assigned to.
    View view;
    view = finder.findRequiredView(source, R.id.car_model, "field 'carModel'");
    target.carModel = finder.castView(view, R.id.car_model, "field 'carModel'");
    view = finder.findRequiredView(source, R.id.car_variant, "field 'carVariant'");
    target.carVariant = finder.castView(view, R.id.car_variant, "field 'carVariant'");
    view = finder.findRequiredView(source, R.id.txt_enter_expiry_date, "field 'textViewExpiryDate'");
    target.textViewExpiryDate = finder.castView(view, R.id.txt_enter_expiry_date, "field 'textViewExpiryDate'");
    view = finder.findRequiredView(source, R.id.textview_date, "field 'textViewDate'");
    target.textViewDate = finder.castView(view, R.id.textview_date, "field 'textViewDate'");
    view = finder.findRequiredView(source, R.id.txt_skip_vehicle_re_passing, "field 'textViewSkip'");
    target.textViewSkip = finder.castView(view, R.id.txt_skip_vehicle_re_passing, "field 'textViewSkip'");
    view = finder.findRequiredView(source, R.id.rl_expiry_date, "field 'relativeLayoutExpiryDate'");
    target.relativeLayoutExpiryDate = finder.castView(view, R.id.rl_expiry_date, "field 'relativeLayoutExpiryDate'");
    view = finder.findRequiredView(source, R.id.btn_upload_document, "field 'buttonUploadDocument'");
    target.buttonUploadDocument = finder.castView(view, R.id.btn_upload_document, "field 'buttonUploadDocument'");
    view = finder.findRequiredView(source, R.id.cv_vehicle_re_passing, "field 'cardViewVehicleRePassing'");
    target.cardViewVehicleRePassing = finder.castView(view, R.id.cv_vehicle_re_passing, "field 'cardViewVehicleRePassing'");
    view = finder.findRequiredView(source, R.id.view_image, "field 'imageViewZoom'");
    target.imageViewZoom = finder.castView(view, R.id.view_image, "field 'imageViewZoom'");
    view = finder.findRequiredView(source, R.id.size_textview, "field 'textViewSize'");
    target.textViewSize = finder.castView(view, R.id.size_textview, "field 'textViewSize'");
    view = finder.findRequiredView(source, R.id.date_textview, "field 'textViewDates'");
    target.textViewDates = finder.castView(view, R.id.date_textview, "field 'textViewDates'");
    view = finder.findRequiredView(source, R.id.delete_button_vehicle_re_passing, "field 'imageViewDelete'");
    target.imageViewDelete = finder.castView(view, R.id.delete_button_vehicle_re_passing, "field 'imageViewDelete'");
    view = finder.findRequiredView(source, R.id.btn_next_vehicle_re_passing, "field 'buttonNext'");
    target.buttonNext = finder.castView(view, R.id.btn_next_vehicle_re_passing, "field 'buttonNext'");
  }

  /**
   * Clears every reference that bind set, so the fragment holds no views after unbinding; the
   * target fragment itself is not touched otherwise.
   */
  @Override public void unbind(T target) {
    target.carModel = null;
    target.carVariant = null;
    target.textViewExpiryDate = null;
    target.textViewDate = null;
    target.textViewSkip = null;
    target.relativeLayoutExpiryDate = null;
    target.buttonUploadDocument = null;
    target.cardViewVehicleRePassing = null;
    target.imageViewZoom = null;
    target.textViewSize = null;
    target.textViewDates = null;
    target.imageViewDelete = null;
    target.buttonNext = null;
  }
}
