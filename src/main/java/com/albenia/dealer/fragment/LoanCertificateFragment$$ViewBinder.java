/*
 * Connects the views of LoanCertificateFragment to its @Bind fields. ButterKnife calls bind when
 * the fragment binds its inflated layout: for each of the 18 fields it finds the view by resource
 * id in the source and casts it to the field's declared type. unbind clears the same 18 fields, so
 * the fragment keeps no references to those views afterwards.
 */
package com.albenia.dealer.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.albenia.dealer.R;

public class LoanCertificateFragment$$ViewBinder<T extends com.albenia.dealer.fragment.LoanCertificateFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if the id is missing from the layout, and castView throws if the
   * view's class doesn't match the field. The quoted text names the field in that error message,
   * so a layout change shows which field broke instead of failing later with a
   * NullPointerException.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until its field is
    // set.
    View view;
    view = finder.findRequiredView(source, R.id.btn_next_loan, "field 'btnNextLoan'");
    target.btnNextLoan = finder.castView(view, R.id.btn_next_loan, "field 'btnNextLoan'");
    view = finder.findRequiredView(source, R.id.cv_loan, "field 'cvLoan'");
    target.cvLoan = finder.castView(view, R.id.cv_loan, "field 'cvLoan'");
    view = finder.findRequiredView(source, R.id.txt_skip_loan, "field 'txtSkipLoan'");
    target.txtSkipLoan = finder.castView(view, R.id.txt_skip_loan, "field 'txtSkipLoan'");
    view = finder.findRequiredView(source, R.id.rl_loan_provider_spinner, "field 'rlLoanProvider'");
    target.rlLoanProvider = finder.castView(view, R.id.rl_loan_provider_spinner, "field 'rlLoanProvider'");
    view = finder.findRequiredView(source, R.id.textview_loan_provider, "field 'textViewLoanProvider'");
    target.textViewLoanProvider = finder.castView(view, R.id.textview_loan_provider, "field 'textViewLoanProvider'");
    view = finder.findRequiredView(source, R.id.label_loan_provider, "field 'labelLoanProvider'");
    target.labelLoanProvider = finder.castView(view, R.id.label_loan_provider, "field 'labelLoanProvider'");
    view = finder.findRequiredView(source, R.id.rl_expiry_date, "field 'rlExpiryDate'");
    target.rlExpiryDate = finder.castView(view, R.id.rl_expiry_date, "field 'rlExpiryDate'");
    // The id and field names differ here: the view with id textView_enter_expiry_date is stored in
    // labelExpiryDate. A layout edit has to keep that id.
    view = finder.findRequiredView(source, R.id.textView_enter_expiry_date, "field 'labelExpiryDate'");
    target.labelExpiryDate = finder.castView(view, R.id.textView_enter_expiry_date, "field 'labelExpiryDate'");
    view = finder.findRequiredView(source, R.id.textview_date, "field 'textViewExpiryDate'");
    target.textViewExpiryDate = finder.castView(view, R.id.textview_date, "field 'textViewExpiryDate'");
    view = finder.findRequiredView(source, R.id.emi_cost, "field 'editTextEmiCost'");
    target.editTextEmiCost = finder.castView(view, R.id.emi_cost, "field 'editTextEmiCost'");
    view = finder.findRequiredView(source, R.id.btn_upload_document, "field 'uploadButton'");
    target.uploadButton = finder.castView(view, R.id.btn_upload_document, "field 'uploadButton'");
    view = finder.findRequiredView(source, R.id.view_image, "field 'imageViewByteArray'");
    target.imageViewByteArray = finder.castView(view, R.id.view_image, "field 'imageViewByteArray'");
    view = finder.findRequiredView(source, R.id.size_textview, "field 'textViewSize'");
    target.textViewSize = finder.castView(view, R.id.size_textview, "field 'textViewSize'");
    view = finder.findRequiredView(source, R.id.date_textview, "field 'textViewDate'");
    target.textViewDate = finder.castView(view, R.id.date_textview, "field 'textViewDate'");
    view = finder.findRequiredView(source, R.id.delete_image_loan, "field 'deleteImageLoan'");
    target.deleteImageLoan = finder.castView(view, R.id.delete_image_loan, "field 'deleteImageLoan'");
    view = finder.findRequiredView(source, R.id.car_model, "field 'tvModelName'");
    target.tvModelName = finder.castView(view, R.id.car_model, "field 'tvModelName'");
    view = finder.findRequiredView(source, R.id.car_variant, "field 'tvVariantName'");
    target.tvVariantName = finder.castView(view, R.id.car_variant, "field 'tvVariantName'");
    view = finder.findRequiredView(source, R.id.loan_ll, "field 'loanLL'");
    target.loanLL = finder.castView(view, R.id.loan_ll, "field 'loanLL'");
  }

  /**
   * Every field assigned in bind is set back to null here, in the same order. A field added to
   * bind must be added here too, or the fragment keeps holding that view.
   */
  @Override public void unbind(T target) {
    target.btnNextLoan = null;
    target.cvLoan = null;
    target.txtSkipLoan = null;
    target.rlLoanProvider = null;
    target.textViewLoanProvider = null;
    target.labelLoanProvider = null;
    target.rlExpiryDate = null;
    target.labelExpiryDate = null;
    target.textViewExpiryDate = null;
    target.editTextEmiCost = null;
    target.uploadButton = null;
    target.imageViewByteArray = null;
    target.textViewSize = null;
    target.textViewDate = null;
    target.deleteImageLoan = null;
    target.tvModelName = null;
    target.tvVariantName = null;
    target.loanLL = null;
  }
}
