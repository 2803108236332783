/*
 * Copies views from an inflated layout into the fields of a PollutionCertificateFragment, and
 * clears them again. bind looks up each view by its resource id and casts it to the field's
 * declared type, while unbind sets the same twelve fields back to null. ButterKnife calls bind
 * when the fragment binds its view, so the bind and unbind lists must stay in step with the
 * fragment's @Bind fields.
 */
package com.albenia.dealer.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.albenia.dealer.R;

public class PollutionCertificateFragment$$ViewBinder<T extends com.albenia.dealer.fragment.PollutionCertificateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_next_pollution, "field 'btnNextPollution'");
    target.btnNextPollution = finder.castView(view, R.id.btn_next_pollution, "field 'btnNextPollution'");
    view = finder.findRequiredView(source, R.id.txt_skip_pollution, "field 'txtSkipPollution'");
    target.txtSkipPollution = finder.castView(view, R.id.txt_skip_pollution, "field 'txtSkipPollution'");
    view = finder.findRequiredView(source, R.id.rl_expiry_date, "field 'rlExpiryDate'");
    target.rlExpiryDate = finder.castView(view, R.id.rl_expiry_date, "field 'rlExpiryDate'");
    view = finder.findRequiredView(source, R.id.textView_enter_expiry_date, "field 'labelExpiryDate'");
    target.labelExpiryDate = finder.castView(view, R.id.textView_enter_expiry_date, "field 'labelExpiryDate'");
    view = finder.findRequiredView(source, R.id.cv_polution, "field 'cvPollution'");
    target.cvPollution = finder.castView(view, R.id.cv_polution, "field 'cvPollution'");
    view = finder.findRequiredView(source, R.id.textview_date, "field 'textViewExpiryDate'");
    target.textViewExpiryDate = finder.castView(view, R.id.textview_date, "field 'textViewExpiryDate'");
    view = finder.findRequiredView(source, R.id.btn_upload_document, "field 'uploadButton'");
    target.uploadButton = finder.castView(view, R.id.btn_upload_document, "field 'uploadButton'");
    view = finder.findRequiredView(source, R.id.size_textview, "field 'textViewSize'");
    target.textViewSize = finder.castView(view, R.id.size_textview, "field 'textViewSize'");
    view = finder.findRequiredView(source, R.id.date_textview, "field 'textViewDate'");
    target.textViewDate = finder.castView(view, R.id.date_textview, "field 'textViewDate'");
    view = finder.findRequiredView(source, R.id.delete_button_pollution, "field 'deleteButtonPollution'");
    target.deleteButtonPollution = finder.castView(view, R.id.delete_button_pollution, "field 'deleteButtonPollution'");
    view = finder.findRequiredView(source, R.id.car_model, "field 'tvModelName'");
    target.tvModelName = finder.castView(view, R.id.car_model, "field 'tvModelName'");
    view = finder.findRequiredView(source, R.id.car_variant, "field 'tvVariantName'");
    target.tvVariantName = finder.castView(view, R.id.car_variant, "field 'tvVariantName'");
  }

  @Override
  public void unbind(T target) {
    target.btnNextPollution = null;
    target.txtSkipPollution = null;
    target.rlExpiryDate = null;
    target.labelExpiryDate = null;
    target.cvPollution = null;
    target.textViewExpiryDate = null;
    target.uploadButton = null;
    target.textViewSize = null;
    target.textViewDate = null;
    target.deleteButtonPollution = null;
    target.tvModelName = null;
    target.tvVariantName = null;
  }
}
