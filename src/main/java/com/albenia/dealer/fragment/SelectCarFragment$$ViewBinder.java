/*
 * Wires SelectCarFragment to its inflated layout through ButterKnife. bind looks up each required
 * view by id and casts it into the matching field of the target. It also attaches debounced click
 * listeners: a tap on the next button calls goToRegister and a tap on the skip text calls
 * skipClick. unbind nulls the same four fields so the fragment no longer holds references to its
 * views.
 */
package com.albenia.dealer.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albenia.dealer.R;

public class SelectCarFragment$$ViewBinder<T extends SelectCarFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One findRequiredView call supplies the view for both the field and the click listener, so
    // the button is looked up only once.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'goToRegister'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToRegister();
      }
    });
    target.txtMarutiCar = finder.castView(finder.findRequiredView(source, R.id.txt_variant_name, "field 'txtMarutiCar'"), R.id.txt_variant_name, "field 'txtMarutiCar'");
    target.txtDetail = finder.castView(finder.findRequiredView(source, R.id.txt_detail, "field 'txtDetail'"), R.id.txt_detail, "field 'txtDetail'");
    view = finder.findRequiredView(source, R.id.txt_skip, "field 'txtSkip' and method 'skipClick'");
    target.txtSkip = finder.castView(view, R.id.txt_skip, "field 'txtSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.skipClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnNext = null;
    target.txtMarutiCar = null;
    target.txtDetail = null;
    target.txtSkip = null;
  }
}
