/*
 * Connects ServiceAppointmentDelivered to its layout through ButterKnife. bind finds each required
 * view by id and casts it into the matching field: the rating bar, the submit button, the comment
 * box, the car, service-type, date and bill text views, and the delivery layout. Only the delivery
 * layout gets a debounced click listener here, which calls simpleClicking. The submit button is
 * bound only as a field, and its click handling is set up by the fragment itself. unbind clears
 * all eight fields so the fragment no longer holds its views.
 */
package com.albenia.dealer.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albenia.dealer.R;

public class ServiceAppointmentDelivered$$ViewBinder<T extends ServiceAppointmentDelivered> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.ratingBar = finder.castView(finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'"), R.id.rating_bar, "field 'ratingBar'");
    target.btnSubmit = finder.castView(finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'"), R.id.btn_submit, "field 'btnSubmit'");
    target.comment = finder.castView(finder.findRequiredView(source, R.id.edt_submit_rating, "field 'comment'"), R.id.edt_submit_rating, "field 'comment'");
    target.carModel = finder.castView(finder.findRequiredView(source, R.id.text_view_car_name, "field 'carModel'"), R.id.text_view_car_name, "field 'carModel'");
    target.seviceType = finder.castView(finder.findRequiredView(source, R.id.text_view_service_type, "field 'seviceType'"), R.id.text_view_service_type, "field 'seviceType'");
    target.serviceDate = finder.castView(finder.findRequiredView(source, R.id.text_view_date, "field 'serviceDate'"), R.id.text_view_date, "field 'serviceDate'");
    target.tvBillAmount = finder.castView(finder.findRequiredView(source, R.id.text_view_bill_amount, "field 'tvBillAmount'"), R.id.text_view_bill_amount, "field 'tvBillAmount'");
    // One lookup feeds both the field cast and the click listener.
    view = finder.findRequiredView(source, R.id.ll_deliver, "field 'linearLayout' and method 'simpleClicking'");
    target.linearLayout = finder.castView(view, R.id.ll_deliver, "field 'linearLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.simpleClicking();
      }
    });
  }

  /**
   * After this the fields are null, so the fragment must not use them until bind runs again.
   */
  @Override public void unbind(T target) {
    target.ratingBar = null;
    target.btnSubmit = null;
    target.comment = null;
    target.carModel = null;
    target.seviceType = null;
    target.serviceDate = null;
    target.tvBillAmount = null;
    target.linearLayout = null;
  }
}
