/*
 * Fills the thirteen view fields of a FitnessCerificateFragment from an inflated layout, and
 * clears them again. bind finds each view by id with findRequiredView, which fails with the quoted
 * field text if the id is absent. castView then converts the view to the field's declared type, so
 * the layout must hold a view of a matching type for every id. unbind nulls the same thirteen
 * fields, and it is reached through the ButterKnife.unbind call in
 * FitnessCerificateFragment.onDestroyView.
 */
package com.albenia.dealer.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.albenia.dealer.R;

public class FitnessCerificateFragment$$ViewBinder<T extends com.albenia.dealer.fragment.FitnessCerificateFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The car model and variant labels come first, then the expiry-date text, the date text and
    // the skip label.
    view = finder.findRequiredView(source, R.id.car_model, "field 'carModel'");
    target.carModel = finder.castView(view, R.id.car_model, "field 'carModel'");
    view = finder.findRequiredView(source, R.id.car_variant, "field 'carVariant'");
    target.carVariant = finder.castView(view, R.id.car_variant, "field 'carVariant'");
    view = finder.findRequiredView(source, R.id.txt_enter_expiry_date, "field 'textViewExpiryDate'");
    target.textViewExpiryDate = finder.castView(view, R.id.txt_enter_expiry_date, "field 'textViewExpiryDate'");
    view = finder.findRequiredView(source, R.id.textview_date, "field 'textViewDate'");
    target.textViewDate = finder.castView(view, R.id.textview_date, "field 'textViewDate'");
    view = finder.findRequiredView(source, R.id.txt_skip_fitness, "field 'textViewSkip'");
    target.textViewSkip = finder.castView(view, R.id.txt_skip_fitness, "field 'textViewSkip'");
    // The expiry-date row and the upload button are cast to RelativeLayout and Button, the types
    // the fragment declares for them.
    view = finder.findRequiredView(source, R.id.rl_expiry_date, "field 'relativeLayoutExpiryDate'");
    target.relativeLayoutExpiryDate = finder.castView(view, R.id.rl_expiry_date, "field 'relativeLayoutExpiryDate'");
    view = finder.findRequiredView(source, R.id.btn_upload_document, "field 'buttonUploadDocument'");
    target.buttonUploadDocument = finder.castView(view, R.id.btn_upload_document, "field 'buttonUploadDocument'");
    // The card, the zoomable image, its size and date labels and then the delete icon are cast to
    // CardView, ImageView and TextView, as the fragment declares them.
    view = finder.findRequiredView(source, R.id.cv_fitness, "field 'cardViewFitness'");
    target.cardViewFitness = finder.castView(view, R.id.cv_fitness, "field 'cardViewFitness'");
    view = finder.findRequiredView(source, R.id.view_image, "field 'imageViewZoom'");
    target.imageViewZoom = finder.castView(view, R.id.view_image, "field 'imageViewZoom'");
    view = finder.findRequiredView(source, R.id.size_textview, "field 'textViewSize'");
    target.textViewSize = finder.castView(view, R.id.size_textview, "field 'textViewSize'");
    view = finder.findRequiredView(source, R.id.date_textview, "field 'textViewDates'");
    target.textViewDates = finder.castView(view, R.id.date_textview, "field 'textViewDates'");
    view = finder.findRequiredView(source, R.id.delete_button_fitness, "field 'imageViewDelete'");
    target.imageViewDelete = finder.castView(view, R.id.delete_button_fitness, "field 'imageViewDelete'");
    // The next button is the last lookup, so if any earlier lookup fails, this field and the
    // others after the failure are left unset.
    view = finder.findRequiredView(source, R.id.btn_next_fitness, "field 'buttonNext'");
    target.buttonNext = finder.castView(view, R.id.btn_next_fitness, "field 'buttonNext'");
  }

  @Override 
  public void unbind(T target) {
    // Fields are cleared in the same order as in bind, and every field set there is cleared here.
    target.carModel = null;
    target.carVariant = null;
    target.textViewExpiryDate = null;
    target.textViewDate = null;
    target.textViewSkip = null;
    target.relativeLayoutExpiryDate = null;
    target.buttonUploadDocument = null;
    target.cardViewFitness = null;
    target.imageViewZoom = null;
    target.textViewSize = null;
    target.textViewDates = null;
    target.imageViewDelete = null;
    target.buttonNext = null;
  }
}
