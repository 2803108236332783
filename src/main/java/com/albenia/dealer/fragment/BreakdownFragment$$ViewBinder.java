/*
 * Binds six views of the breakdown screen's layout into fields of the target fragment, and clears
 * those fields again. bind looks up each required id under the given source through the finder,
 * then casts the view to the field's type. Each call passes a text naming the field, which the
 * finder can use when it reports a missing view or a wrong type. unbind sets the same six fields
 * to null.
 */
package com.albenia.dealer.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albenia.dealer.R;

public class BreakdownFragment$$ViewBinder<T extends BreakdownFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The `view` variable is reused for each lookup. The order of the six pairs does not matter,
   * because each id is looked up on its own.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_service_center_name, "field 'txtServiceCenterName'");
    target.txtServiceCenterName = (TextView) finder.castView(view, R.id.txt_service_center_name, "field 'txtServiceCenterName'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'nestedScrollView'");
    target.nestedScrollView = (NestedScrollView) finder.castView(view, R.id.scroll, "field 'nestedScrollView'");
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
    target.appBarLayout = (AppBarLayout) finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.breakdown_details, "field 'cvBreakdownDetail'");
    target.cvBreakdownDetail = (CardView) finder.castView(view, R.id.breakdown_details, "field 'cvBreakdownDetail'");
    view = finder.findRequiredView(source, R.id.ll_outer, "field 'linearLayoutOuter'");
    target.linearLayoutOuter = (LinearLayout) finder.castView(view, R.id.ll_outer, "field 'linearLayoutOuter'");
    view = finder.findRequiredView(source, R.id.progress_bar_distance, "field 'progressBarDistance'");
    target.progressBarDistance = (ProgressBar) finder.castView(view, R.id.progress_bar_distance, "field 'progressBarDistance'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the target keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.txtServiceCenterName = null;
    target.nestedScrollView = null;
    target.appBarLayout = null;
    target.cvBreakdownDetail = null;
    target.linearLayoutOuter = null;
    target.progressBarDistance = null;
  }
}
