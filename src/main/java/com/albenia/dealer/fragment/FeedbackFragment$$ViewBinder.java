/*
 * Copies views from an inflated layout into the six view fields of a FeedbackFragment, and clears
 * them again. bind looks up each view by id with findRequiredView and casts it to the field's type
 * with castView. The quoted field text is what ButterKnife puts in its error if a view is missing
 * or has the wrong type. unbind sets the same six fields to null, so the fields cannot be used
 * again until bind runs once more.
 */
package com.albenia.dealer.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.albenia.dealer.R;

public class FeedbackFragment$$ViewBinder<T extends com.albenia.dealer.fragment.FeedbackFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused, and each lookup overwrites it before its cast result is stored.
    View view;
    view = finder.findRequiredView(source, R.id.et_name_feedback, "field 'etNameFeedback'");
    target.etNameFeedback = finder.castView(view, R.id.et_name_feedback, "field 'etNameFeedback'");
    view = finder.findRequiredView(source, R.id.et_mail_feedback, "field 'etMailFeedback'");
    target.etMailFeedback = finder.castView(view, R.id.et_mail_feedback, "field 'etMailFeedback'");
    view = finder.findRequiredView(source, R.id.et_number_feedback, "field 'etNumberFeedback'");
    target.etNumberFeedback = finder.castView(view, R.id.et_number_feedback, "field 'etNumberFeedback'");
    view = finder.findRequiredView(source, R.id.comments, "field 'etComments'");
    target.etComments = finder.castView(view, R.id.comments, "field 'etComments'");
    view = finder.findRequiredView(source, R.id.btn_sbmit_feedback, "field 'btnSubmitFeedback'");
    target.btnSubmitFeedback = finder.castView(view, R.id.btn_sbmit_feedback, "field 'btnSubmitFeedback'");
    view = finder.findRequiredView(source, R.id.relative_layout, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.relative_layout, "field 'relativeLayout'");
  }

  @Override 
  public void unbind(T target) {
    target.etNameFeedback = null;
    target.etMailFeedback = null;
    target.etNumberFeedback = null;
    target.etComments = null;
    target.btnSubmitFeedback = null;
    target.relativeLayout = null;
  }
}
