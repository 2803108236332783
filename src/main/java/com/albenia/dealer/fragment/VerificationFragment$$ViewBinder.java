/*
 * Binds VerificationFragment's three annotated views (the resend text, the submit button and the
 * info text) from the source view by id, and clears them in unbind. editTextOTP is not part of
 * this binder; the fragment finds it itself with findViewById.
 */
package com.albenia.dealer.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albenia.dealer.R;

public class VerificationFragment$$ViewBinder<T extends com.albenia.dealer.fragment.VerificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_resend, "field 'textSendAgain'");
    target.textSendAgain = finder.castView(view, R.id.txt_resend, "field 'textSendAgain'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.txt_info, "field 'textViewInfo'");
    target.textViewInfo = finder.castView(view, R.id.txt_info, "field 'textViewInfo'");
  }

  @Override public void unbind(T target) {
    target.textSendAgain = null;
    target.btnSubmit = null;
    target.textViewInfo = null;
  }
}
