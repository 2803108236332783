/*
 * Looks up four views by id in a ServiceAppointmentDetailFragment's layout and assigns them to its
 * fields, and clears those fields again in unbind.
 */
package com.albenia.dealer.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albenia.dealer.R;

public class ServiceAppointmentDetailFragment$$ViewBinder<T extends com.albenia.dealer.fragment.ServiceAppointmentDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is fetched with findRequiredView, which fails with the quoted field description when
   * the id is absent. castView then converts the view to the field's declared type, so each field
   * needs at least package access for these direct assignments.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_textView, "field 'topTextView'");
    target.topTextView = finder.castView(view, R.id.top_textView, "field 'topTextView'");
    view = finder.findRequiredView(source, R.id.list_service_detail, "field 'listServiceDetail'");
    target.listServiceDetail = finder.castView(view, R.id.list_service_detail, "field 'listServiceDetail'");
    view = finder.findRequiredView(source, R.id.linearparent, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearparent, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.first_appointment, "field 'firstAppointment'");
    target.firstAppointment = finder.castView(view, R.id.first_appointment, "field 'firstAppointment'");
  }

  /**
   * Nulls the same four fields set in bind, dropping the target's references to those views.
   */
  @Override public void unbind(T target) {
    target.topTextView = null;
    target.listServiceDetail = null;
    target.linearLayout = null;
    target.firstAppointment = null;
  }
}
