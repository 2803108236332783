/*
 * ButterKnife's view binder for RegisterCarFragment, which links six views of its layout to the
 * fragment's fields and clears them again. bind looks up each view by id in source and casts it to
 * the field's type. The quoted field text only labels the error raised when a view is missing or
 * has the wrong type. unbind nulls the same six fields.
 */
package com.albenia.dealer.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albenia.dealer.R;

public class RegisterCarFragment$$ViewBinder<T extends RegisterCarFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so the layout must contain all six ids or binding fails at the first
   * one missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_VIN, "field 'etVIN'");
    target.etVIN = (EditText) finder.castView(view, R.id.et_VIN, "field 'etVIN'");
    view = finder.findRequiredView(source, R.id.et_registeration_no, "field 'etRegistrationNo'");
    target.etRegistrationNo = (EditText) finder.castView(view, R.id.et_registeration_no, "field 'etRegistrationNo'");
    view = finder.findRequiredView(source, R.id.txt_skip, "field 'txtSkip'");
    target.txtSkip = (TextView) finder.castView(view, R.id.txt_skip, "field 'txtSkip'");
    view = finder.findRequiredView(source, R.id.txt_next, "field 'txtNext'");
    target.txtNext = (TextView) finder.castView(view, R.id.txt_next, "field 'txtNext'");
    view = finder.findRequiredView(source, R.id.txt_model, "field 'txtModel'");
    target.txtModel = (TextView) finder.castView(view, R.id.txt_model, "field 'txtModel'");
    view = finder.findRequiredView(source, R.id.txt_variant_name, "field 'txtVariantName'");
    target.txtVariantName = (TextView) finder.castView(view, R.id.txt_variant_name, "field 'txtVariantName'");
  }

  /**
   * Nulls exactly the fields bind set, so the fragment stops holding views once they are torn
   * down.
   */
  @Override public void unbind(T target) {
    target.etVIN = null;
    target.etRegistrationNo = null;
    target.txtSkip = null;
    target.txtNext = null;
    target.txtModel = null;
    target.txtVariantName = null;
  }
}
