/*
 * Connects a ServiceAppointmentServiceDelivered fragment to its inflated views. bind looks up the
 * rating bar and the deliver row by id, stores the bar in the target, and sends row clicks to
 * simpleClick. unbind clears only the stored bar.
 */
package com.albenia.dealer.fragment;

import android.view.View;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albenia.dealer.R;

public class ServiceAppointmentServiceDelivered$$ViewBinder<T extends com.albenia.dealer.fragment.ServiceAppointmentServiceDelivered> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.ratingBar = (RatingBar) finder.castView((View) finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'"), R.id.rating_bar, "field 'ratingBar'");
        view = (View) finder.findRequiredView(source, R.id.ll_deliver, "method 'simpleClick'");
        // The debouncing listener ignores a repeat click that arrives before the first one has
        // been handled, so a double tap does not call simpleClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View paramView) {
                target.simpleClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ratingBar = null;
    }
}
