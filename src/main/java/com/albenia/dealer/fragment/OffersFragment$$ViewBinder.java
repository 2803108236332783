/*
 * Binds the fragment's appBarLayout field to the view with id app_bar_layout inside the given
 * source, and clears that field again in unbind.
 */
package com.albenia.dealer.fragment;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.albenia.dealer.R;

public class OffersFragment$$ViewBinder<T extends com.albenia.dealer.fragment.OffersFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
  }

  /**
   * Nulls the field so the fragment keeps no view reference after unbinding.
   */
  @Override public void unbind(T target) {
    target.appBarLayout = null;
  }
}
