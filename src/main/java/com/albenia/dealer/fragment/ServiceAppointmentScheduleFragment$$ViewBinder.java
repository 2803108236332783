/*
 * Connects a ServiceAppointmentScheduleFragment to the views of its inflated layout. bind looks up
 * each required view by resource id, casts it to the type of the matching field, stores it on the
 * fragment, and routes taps on six of those views to fragment methods. unbind later sets every one
 * of the forty view fields back to null. The calls must come in that order: bind after the layout
 * exists so the finder can search it, and unbind once the views are no longer used. The finder
 * supplies the lookup, so the same code serves whatever kind of source object holds the views.
 */
package com.albenia.dealer.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albenia.dealer.R;
import com.albenia.dealer.customview.CirclePageIndicator;
import com.albenia.dealer.customview.MyNestedScrollView;

/**
 * Generic over T so that a subclass of the fragment can be bound by the same code. Every field
 * written here is assigned directly as target.field, so none of them can be private to the
 * fragment.
 */
public class ServiceAppointmentScheduleFragment$$ViewBinder<T extends ServiceAppointmentScheduleFragment>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Fails fast: findRequiredView throws when an id is absent from source, and castView throws when
   * the found view is not of the expected class. The quoted description names the field and
   * handler in that error message, and the strings have no other effect. Assignments run top to
   * bottom, so a failure part way leaves the fields above it set and the ones below it untouched.
   */
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.textAddress = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.txtaddress, "field 'textAddress'"), R.id.txtaddress, "field 'textAddress'"));
    // For a view that is both a field and a click target, the uncast View is kept in a local so
    // the listener can be attached to it after the cast. The description names both the field and
    // the handler, so an error points at either use.
    View editView = (View)finder.findRequiredView(source, R.id.edit_button, "field 'editButton' and method 'editServices'");
    target.editButton = ((ImageView)finder.castView(editView, R.id.edit_button, "field 'editButton'"));
    // DebouncingOnClickListener filters quick repeated taps, so a double tap does not call
    // editServices twice. The anonymous class captures target, which is why that parameter is
    // final.
    editView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.editServices();
      }
    });
    target.txtDistance = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.txt_distance, "field 'txtDistance'"), R.id.txt_distance, "field 'txtDistance'"));
    View mapView = (View)finder.findRequiredView(source, R.id.view_map, "field 'viewMap' and method 'showMap'");
    target.viewMap = ((TextView)finder.castView(mapView, R.id.view_map, "field 'viewMap'"));
    mapView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.showMap();
      }
    });
    target.txtAddressCity = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.txtaddresscity, "field 'txtAddressCity'"), R.id.txtaddresscity, "field 'txtAddressCity'"));
    target.textViewEnterDate = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.textView_enter_date, "field 'textViewEnterDate'"), R.id.textView_enter_date, "field 'textViewEnterDate'"));
    target.textViewDate = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.textview_date, "field 'textViewDate'"), R.id.textview_date, "field 'textViewDate'"));
    target.toggleRequirePickup = ((ToggleButton)finder.castView((View)finder.findRequiredView(source, R.id.toggle_require_pickup, "field 'toggleRequirePickup'"), R.id.toggle_require_pickup, "field 'toggleRequirePickup'"));
    View scheduleView = (View)finder.findRequiredView(source, R.id.btn_schedule, "field 'btnSchedule' and method 'scheduleServices'");
    target.btnSchedule = ((Button)finder.castView(scheduleView, R.id.btn_schedule, "field 'btnSchedule'"));
    // As with the other click targets, the listener is attached only after the cast to Button
    // succeeds, so a wrong widget type in the layout throws before any handler is set.
    scheduleView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.scheduleServices();
      }
    });
    // The whole date row, a RelativeLayout, is the tap target rather than the text inside it, so a
    // tap anywhere in rl_date calls selectDate.
    View dateView = (View)finder.findRequiredView(source, R.id.rl_date, "field 'rlDate' and method 'selectDate'");
    target.rlDate = ((RelativeLayout)finder.castView(dateView, R.id.rl_date, "field 'rlDate'"));
    dateView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.selectDate();
      }
    });
    target.txtKm = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.txt_km, "field 'txtKm'"), R.id.txt_km, "field 'txtKm'"));
    target.imageTop = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.image_top, "field 'imageTop'"), R.id.image_top, "field 'imageTop'"));
    target.llEditPlace = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_editPlace, "field 'llEditPlace'"), R.id.ll_editPlace, "field 'llEditPlace'"));
    target.tvCurrentPlace = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_current_place, "field 'tvCurrentPlace'"), R.id.tv_current_place, "field 'tvCurrentPlace'"));
    target.addressText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_addressText, "field 'addressText'"), R.id.tv_addressText, "field 'addressText'"));
    target.rlAddress = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress'"), R.id.rl_address, "field 'rlAddress'"));
    // locate_map must be an ImageButton in the layout. Its tap runs locateMap, which is a separate
    // handler from the view_map text above, whose tap runs showMap.
    View locateMapView = (View)finder.findRequiredView(source, R.id.locate_map, "field 'imageButtonLocateMap' and method 'locateMap'");
    target.imageButtonLocateMap = ((ImageButton)finder.castView(locateMapView, R.id.locate_map, "field 'imageButtonLocateMap'"));
    locateMapView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.locateMap();
      }
    });
    target.linearLayoutOuter = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_outer, "field 'linearLayoutOuter'"), R.id.ll_outer, "field 'linearLayoutOuter'"));
    target.progressBar = ((ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.progress_bar_distance, "field 'progressBar'"), R.id.progress_bar_distance, "field 'progressBar'"));
    target.llService = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.llService, "field 'llService'"), R.id.llService, "field 'llService'"));
    target.mToolbarFragment = ((Toolbar)finder.castView((View)finder.findRequiredView(source, R.id.toolbar_fragment, "field 'mToolbarFragment'"), R.id.toolbar_fragment, "field 'mToolbarFragment'"));
    target.collapsingToolbarLayout = ((CollapsingToolbarLayout)finder.castView((View)finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'"), R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'"));
    target.viewPager = ((ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'"));
    target.circlePageIndicator = ((CirclePageIndicator)finder.castView((View)finder.findRequiredView(source, R.id.circleIndicator, "field 'circlePageIndicator'"), R.id.circleIndicator, "field 'circlePageIndicator'"));
    // dummyView is not cast; it is kept as a plain View. Tapping it calls simpleClicking.
    target.dummyView = (View)finder.findRequiredView(source, R.id.dummyView, "field 'dummyView' and method 'simpleClicking'");
    // Here the listener is set through the field just assigned instead of through a local. Because
    // there is no cast, any kind of View at dummyView is accepted.
    target.dummyView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.simpleClicking();
      }
    });
    target.scrollView = ((MyNestedScrollView)finder.castView((View)finder.findRequiredView(source, R.id.scroll, "field 'scrollView'"), R.id.scroll, "field 'scrollView'"));
    target.tvConfirmedServiceCancel = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvConfirmedServicecancel, "field 'tvConfirmedServiceCancel'"), R.id.tvConfirmedServicecancel, "field 'tvConfirmedServiceCancel'"));
    target.tvRequestedServiceCancel = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvRequestedServicecancel, "field 'tvRequestedServiceCancel'"), R.id.tvRequestedServicecancel, "field 'tvRequestedServiceCancel'"));
    target.rlServiceConfirmed = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_service_confirmed, "field 'rlServiceConfirmed'"), R.id.rl_service_confirmed, "field 'rlServiceConfirmed'"));
    // The view at rl_service_delivered must be a LinearLayout, while rl_service_confirmed above
    // must be a RelativeLayout. In every cast the declared field type, not the id, decides which
    // class the layout has to use there.
    target.rlServiceDelivered = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_service_delivered, "field 'rlServiceDelivered'"), R.id.rl_service_delivered, "field 'rlServiceDelivered'"));
    target.llServiceCarCheckedIn = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_service_CarCheckedIn, "field 'llServiceCarCheckedIn'"), R.id.ll_service_CarCheckedIn, "field 'llServiceCarCheckedIn'"));
    target.llServiceCancelled = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_service_cancelled, "field 'llServiceCancelled'"), R.id.ll_service_cancelled, "field 'llServiceCancelled'"));
    target.llOuterRating = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_outer_rating, "field 'llOuterRating'"), R.id.ll_outer_rating, "field 'llOuterRating'"));
    target.llInnerRating = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_inner_rating, "field 'llInnerRating'"), R.id.ll_inner_rating, "field 'llInnerRating'"));
    target.llServiceComplete = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_service_complete, "field 'llServiceComplete'"), R.id.ll_service_complete, "field 'llServiceComplete'"));
    target.rlServiceRequested = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_service_requested, "field 'rlServiceRequested'"), R.id.rl_service_requested, "field 'rlServiceRequested'"));
    // userRating must be a RatingBar. Like the status panels around it, it is only stored here,
    // and this binder attaches no listener to it.
    target.userRating = ((RatingBar)finder.castView((View)finder.findRequiredView(source, R.id.userRating, "field 'userRating'"), R.id.userRating, "field 'userRating'"));
    target.textviewbillamount = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_view_bill_amount, "field 'textviewbillamount'"), R.id.text_view_bill_amount, "field 'textviewbillamount'"));
    target.tvServiceCancelled = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_service_cancelled, "field 'tvServiceCancelled'"), R.id.tv_service_cancelled, "field 'tvServiceCancelled'"));
    // appBarLayout is bound last, so any exception thrown above leaves it unset.
    target.appBarLayout = ((AppBarLayout)finder.castView((View)finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'"), R.id.app_bar_layout, "field 'appBarLayout'"));
  }
  
  /**
   * Clears the same forty fields that bind set, in the same order, so the fragment stops holding
   * references to its views. It does not touch the views themselves: the click listeners set in
   * bind stay on those views and still capture target. Any fragment method that reads these fields
   * after unbind will get null.
   */
  public void unbind(T target)
  {
    target.textAddress = null;
    target.editButton = null;
    target.txtDistance = null;
    target.viewMap = null;
    target.txtAddressCity = null;
    target.textViewEnterDate = null;
    target.textViewDate = null;
    target.toggleRequirePickup = null;
    target.btnSchedule = null;
    target.rlDate = null;
    target.txtKm = null;
    target.imageTop = null;
    target.llEditPlace = null;
    target.tvCurrentPlace = null;
    target.addressText = null;
    target.rlAddress = null;
    target.imageButtonLocateMap = null;
    target.linearLayoutOuter = null;
    target.progressBar = null;
    target.llService = null;
    target.mToolbarFragment = null;
    target.collapsingToolbarLayout = null;
    target.viewPager = null;
    target.circlePageIndicator = null;
    // dummyView is nulled like the rest, even though its listener was attached through this field
    // rather than through a local.
    target.dummyView = null;
    target.scrollView = null;
    target.tvConfirmedServiceCancel = null;
    target.tvRequestedServiceCancel = null;
    target.rlServiceConfirmed = null;
    target.rlServiceDelivered = null;
    target.llServiceCarCheckedIn = null;
    target.llServiceCancelled = null;
    target.llOuterRating = null;
    target.llInnerRating = null;
    target.llServiceComplete = null;
    target.rlServiceRequested = null;
    target.userRating = null;
    target.textviewbillamount = null;
    target.tvServiceCancelled = null;
    target.appBarLayout = null;
  }
}
