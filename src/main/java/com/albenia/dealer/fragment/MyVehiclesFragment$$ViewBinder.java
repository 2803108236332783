/*
 * Wires the five view fields of MyVehiclesFragment to views in its layout, and clears them again.
 * bind finds each id in source through the Finder and casts it to the field's type. unbind nulls
 * the same five fields, so the fragment keeps no view references once its view is gone.
 */
package com.albenia.dealer.fragment;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.albenia.dealer.R;

public class MyVehiclesFragment$$ViewBinder<T extends com.albenia.dealer.fragment.MyVehiclesFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, so a required view that is missing can be
    // reported against that field.
    view = finder.findRequiredView(source, R.id.btn_add_car, "field 'btnAddCar'");
    target.btnAddCar = finder.castView(view, R.id.btn_add_car, "field 'btnAddCar'");
    view = finder.findRequiredView(source, R.id.llMyVehicles, "field 'llMyVehicles'");
    target.llMyVehicles = finder.castView(view, R.id.llMyVehicles, "field 'llMyVehicles'");
    view = finder.findRequiredView(source, R.id.image_top, "field 'imageTop'");
    target.imageTop = finder.castView(view, R.id.image_top, "field 'imageTop'");
    view = finder.findRequiredView(source, R.id.llDummy, "field 'llDummy'");
    target.llDummy = finder.castView(view, R.id.llDummy, "field 'llDummy'");
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
  }

  /**
   * This must clear exactly the fields that bind sets, so add or remove a field in both methods
   * together.
   */
  @Override public void unbind(T target) {
    target.btnAddCar = null;
    target.llMyVehicles = null;
    target.imageTop = null;
    target.llDummy = null;
    target.appBarLayout = null;
  }
}
