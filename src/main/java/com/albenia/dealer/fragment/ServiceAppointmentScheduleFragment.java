/*
 * Drives the screen for booking, viewing and rescheduling one vehicle service appointment. The
 * user picks service types from a paged grid, a workshop from a distance-sorted list, a date and
 * an optional pickup address, and scheduleServices checks these and posts them to the server.
 * Location flows from the Google API client through onConnected into OnGPSTurnedOn, which sorts
 * workshops by distance and preselects the nearest, and onListReceived refines that once distances
 * arrive. When opened for an existing appointment, its status picks which status panel shows, and
 * updateAppointmentDetail fills the form from the stored record, locking it unless the status is
 * Requested. On a successful post, onComplete writes the appointment to the local database,
 * switches to the list tab and resets the form state, including the public static
 * isFromDetailFragment and detailId shared by every instance.
 */
package com.albenia.dealer.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albenia.dealer.ApiConstants;
import com.albenia.dealer.R;
import com.albenia.dealer.activity.AutocompleteActivity;
import com.albenia.dealer.adapter.CarAdapter;
import com.albenia.dealer.adapter.PopupListAdapter;
import com.albenia.dealer.adapter.ServiceAppointmentViewPagerAdapter;
import com.albenia.dealer.asynctask.ServerRequestAsync;
import com.albenia.dealer.customview.CirclePageIndicator;
import com.albenia.dealer.customview.MyNestedScrollView;
import com.albenia.dealer.db.DatabaseHelper;
import com.albenia.dealer.interfaces.AsyncCallerInterface;
import com.albenia.dealer.interfaces.EditAppointmentInterface;
import com.albenia.dealer.interfaces.LocationInterface;
import com.albenia.dealer.interfaces.ServiceCentreUpdatedInterface;
import com.albenia.dealer.model.Model;
import com.albenia.dealer.model.MyVehicleModel;
import com.albenia.dealer.model.PostServiceModel;
import com.albenia.dealer.model.ServiceAppointmentPagerModel;
import com.albenia.dealer.model.ServiceAppointmentParentModel;
import com.albenia.dealer.model.ServiceCenterModel;
import com.albenia.dealer.model.ServiceHistoryModel;
import com.albenia.dealer.parser.PostServiceParser;
import com.albenia.dealer.util.AppAnalytics;
import com.albenia.dealer.util.DateTimeUtil;
import com.albenia.dealer.util.DistanceManager;
import com.albenia.dealer.util.ImageUtil;
import com.albenia.dealer.util.LanguageUtil;
import com.albenia.dealer.util.NetworkUtil;
import com.albenia.dealer.util.Util;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own listener for app bar scrolling, server replies, location and workshop-list
 * callbacks, Google API connection events and the location settings check, so each of those
 * results comes back to a method of this class rather than to a separate object.
 */
public class ServiceAppointmentScheduleFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener,
        AsyncCallerInterface, LocationInterface, ServiceCentreUpdatedInterface, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult> {

    /**
     * Static, so the flag outlives the instance and is seen by every instance. While true,
     * onCreate skips the launch arguments and onCreateView loads the record for detailId instead.
     * onDestroyView and onComplete set it back to false, and modifyThePreviousAppointment clears
     * it before updating the row.
     */
    public static boolean isFromDetailFragment = false;
    /**
     * Static id of the appointment being shown or edited. It keys the database lookups and the
     * cancel screen, is sent as the service id when it exists for the current car, is overwritten
     * with the server's id on a successful post, and is then reset to 0 in onComplete.
     */
    public static int detailId = 0;
    /**
     * Request code for the pickup address picker. The picker is started through the activity, so
     * the activity receives the result under this code.
     */
    public static final int REQUEST_CODE_AUTOCOMPLETE_ACTIVITY = 2;
    /**
     * Request code handed to startResolutionForResult when the location settings check asks the
     * user to change settings.
     */
    private static final int REQUEST_CHECK_SETTINGS = 3;
    /**
     * Location updates are requested every 10 seconds and accepted no faster than every 5 seconds;
     * both feed createLocationRequest and so also the settings request built from it.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.circleIndicator)
    CirclePageIndicator circlePageIndicator;
    @Bind(R.id.dummyView)
    View dummyView;
    /**
     * Device location, set by onConnected or its update listener. onActivityResult overwrites its
     * latitude and longitude with the picked pickup point, so later map links and the posted
     * geo_loc_url use that point.
     */
    Location mCurrentLocation;
    @Bind(R.id.view_map)
    TextView viewMap;
    @Bind(R.id.userRating)
    RatingBar userRating;
    @Bind(R.id.tv_current_place)
    TextView tvCurrentPlace;
    @Bind(R.id.tvRequestedServicecancel)
    TextView tvRequestedServiceCancel;
    @Bind(R.id.tvConfirmedServicecancel)
    TextView tvConfirmedServiceCancel;
    @Bind(R.id.scroll)
    MyNestedScrollView scrollView;
    @Bind(R.id.rl_service_confirmed)
    RelativeLayout rlServiceConfirmed;
    @Bind(R.id.rl_service_requested)
    RelativeLayout rlServiceRequested;
    @Bind(R.id.llService)
    LinearLayout llService;
    @Bind(R.id.rl_service_delivered)
    LinearLayout rlServiceDelivered;
    @Bind(R.id.ll_outer_rating)
    LinearLayout llOuterRating;
    @Bind(R.id.ll_inner_rating)
    LinearLayout llInnerRating;
    @Bind(R.id.txt_distance)
    TextView txtDistance;
    @Bind(R.id.rl_address)
    RelativeLayout rlAddress;
    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @Bind(R.id.image_top)
    ImageView imageTop;
    @Bind(R.id.ll_service_complete)
    LinearLayout llServiceComplete;
    @Bind(R.id.ll_service_CarCheckedIn)
    LinearLayout llServiceCarCheckedIn;
    @Bind(R.id.ll_service_cancelled)
    LinearLayout llServiceCancelled;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.toolbar_fragment)
    Toolbar mToolbarFragment;
    @Bind(R.id.txtaddress)
    TextView textAddress;
    @Bind(R.id.txtaddresscity)
    TextView txtAddressCity;
    @Bind(R.id.edit_button)
    ImageView editButton;
    @Bind(R.id.progress_bar_distance)
    ProgressBar progressBar;
    @Bind(R.id.rl_date)
    RelativeLayout rlDate;
    @Bind(R.id.textview_date)
    TextView textViewDate;
    @Bind(R.id.ll_editPlace)
    LinearLayout llEditPlace;
    @Bind(R.id.toggle_require_pickup)
    ToggleButton toggleRequirePickup;
    @Bind(R.id.locate_map)
    ImageButton imageButtonLocateMap;
    @Bind(R.id.ll_outer)
    LinearLayout linearLayoutOuter;
    @Bind(R.id.btn_schedule)
    Button btnSchedule;
    @Bind(R.id.text_view_bill_amount)
    TextView textviewbillamount;
    @Bind(R.id.tv_service_cancelled)
    TextView tvServiceCancelled;
    @Bind(R.id.textView_enter_date)
    TextView textViewEnterDate;
    @Bind(R.id.txt_km)
    TextView txtKm;
    @Bind(R.id.tv_addressText)
    TextView addressText;
    Context mContext;
    Dialog dialog;
    /**
     * Pickup address text, chosen in the address picker or loaded from the stored appointment.
     * Scheduling with pickup on is refused while it is null or empty, and the toggle listener
     * empties it when pickup is turned off.
     */
    String message;
    private View rootView;
    private LocationManager mLocationManager;
    private DrawerLayout drawerLayout;
    /**
     * Pages of the service type pager, three types per page, rebuilt by updateParentList from
     * pagerArrayList.
     */
    private List<ServiceAppointmentParentModel> serviceAppointmentParentModels;
    private Toolbar mToolbarHome;

    /**
     * Every service type shown in the pager together with its selected state; setServiceTypeString
     * joins the selected names for posting and saving.
     */
    private ArrayList<ServiceAppointmentPagerModel> pagerArrayList;
    private LocationRequest mLocationRequest;

    private ServiceAppointmentViewPagerAdapter serviceAppointmentViewPagerAdapter;
    private boolean mIsTheTitleVisible = false;
    View mTitleContainer;
    View mFrameParallax;
    TextView tvTitle;
    private boolean mIsTheTitleContainerVisible = true;
    private AsyncCallerInterface caller;
    /**
     * Workshop list, ordered by distance once distances are calculated. Each load path filters it
     * to workshops through setOnlyWorkshopsInSortedList, and both the edit dialog and the
     * preselection of the nearest workshop read from it.
     */
    ArrayList<ServiceCenterModel> serviceCenterModelList_Sorted = null;
    private SQLiteDatabase database;

    /**
     * Stored record of the appointment being shown; only its first entry is used. It is null after
     * onDestroyView or a successful post.
     */
    private ArrayList<ServiceHistoryModel> serviceHistoryModelArrayList = new ArrayList<ServiceHistoryModel>();
    /**
     * Two-digit month and day text built in onDateSet; month index 2 becomes 03 and day 5 becomes
     * 05.
     */
    String string_monthOfYear = "";
    String string_dayOfMonth = "";
    boolean isRequirePickupTrue = false;
    /**
     * Chosen date in yyyy-MM-dd form, as sent in service_date and stored locally; dateOfService
     * holds the same date formatted for display, and an empty dateOfService blocks scheduling.
     */
    String date_of_pickup = "";
    String dateOfService = "";

    /**
     * Workshop the appointment is booked at; its outlet id is posted and its fields are saved.
     * Several paths assign it an entry of serviceCenterModelList_Sorted itself, so setters called
     * on it also change that entry.
     */
    ServiceCenterModel selectedServiceCenter = new ServiceCenterModel();

    /**
     * Selected service type names, each followed by a comma, rebuilt by setServiceTypeString just
     * before validation.
     */
    private String service_type_selected = "";
    /**
     * Status of the shown appointment; empty for a new booking. It chooses the status panel in
     * onCreateView and the toolbar mode in onResume.
     */
    private String serviceStatus = "";
    private float rating = 0;
    private int billAmount = 0;
    private String cancelReason = "";
    /**
     * The customer's cars from the local car table, in row order; the car picker lists them and
     * looks them up by position.
     */
    ArrayList<MyVehicleModel> arrayListVehicleData;

    private ServiceCentreUpdatedInterface serviceCentreUpdatedInterface;

    /**
     * Non-null when the launch arguments carried isFromLocateUS; the workshop then comes from
     * Util.getServiceCenterModelSelected instead of the nearest one.
     */
    private String isFromLocateUS = null;
     private String uriString;
     String cityName=null;
     String stateName=null;
    /**
     * Reverse-geocoded place text, or the picked pickup address, passed to the address picker as
     * its starting place.
     */
    private String currentPlaceName = null;
    /**
     * Last flag received in onListReceived, telling whether distances were calculated.
     */
    private boolean isCalculated = false;

    /**
     * Service type names of the stored appointment, split from its comma-separated
     * service_lang_id.
     */
    private List<String> serviceDetailsObj;
    private EditAppointmentInterface editAppointmentInterface;

    /**
     * Fills the form from the first stored appointment: workshop name and address, distance,
     * pickup toggle and address, date and selected service types. The distance comes from the
     * sorted-list entry with the same outlet id, compared with ==; when no entry matches, the
     * stored record's own distance stays. Unless the stored status is exactly Requested, the form
     * becomes read-only. Nothing happens when the record list is null or empty.
     */
    private void updateAppointmentDetail() {

        if (serviceHistoryModelArrayList != null && serviceHistoryModelArrayList.size() != 0) {
            String outletName = serviceHistoryModelArrayList.get(0).getServiceCenterModel().getOutlet_name();
            // From here on the stored workshop is the one posted if the user reschedules without
            // picking another.
            selectedServiceCenter = serviceHistoryModelArrayList.get(0).getServiceCenterModel();
            selectedServiceCenter.setOutlet_id(serviceHistoryModelArrayList.get(0).getServiceCenterModel().getOutlet_id());

            textAddress.setText(outletName);
            txtAddressCity.setText(serviceHistoryModelArrayList.get(0).getServiceCenterModel().getAddress_line_1()
                    + " " + serviceHistoryModelArrayList.get(0).getServiceCenterModel().getAddress_line_2() + " " + serviceHistoryModelArrayList.get(0).getServiceCenterModel().getCity());

            // take the distance from the matching entry of the sorted list
            if(serviceCenterModelList_Sorted != null && serviceCenterModelList_Sorted.size() > 0) {
                // Stops at the first entry with a matching outlet id.
                for(int i = 0; i < serviceCenterModelList_Sorted.size(); i++) {
                    if(selectedServiceCenter.getOutlet_id() == serviceCenterModelList_Sorted.get(i).getOutlet_id()) {
                        selectedServiceCenter.setDistance(serviceCenterModelList_Sorted.get(i).getDistance());
                        break;
                    }
                }
            }
            float distance = selectedServiceCenter.getDistance();
            // A distance of exactly 0 hides the distance, unit and map link rather than showing
            // 0.0.
            if (distance == 0) {
                txtKm.setVisibility(View.GONE);
                txtDistance.setVisibility(View.GONE);
                viewMap.setVisibility(View.GONE);
            } else {
                txtKm.setVisibility(View.VISIBLE);
                viewMap.setVisibility(View.VISIBLE);
                txtDistance.setVisibility(View.VISIBLE);
                txtDistance.setText(Float.toString(distance));
            }

            // A stored pickup value of 1 turns pickup on; any other value leaves it off. On calls
            // made after the toggle listener is attached, setting the toggle here also runs that
            // listener.
            isRequirePickupTrue = serviceHistoryModelArrayList.get(0).getRequire_pickup() == 1;
            toggleRequirePickup.setChecked(isRequirePickupTrue);
            if (isRequirePickupTrue) {
                llEditPlace.setVisibility(View.VISIBLE);
                tvCurrentPlace.setText(serviceHistoryModelArrayList.get(0).getPickup_address());
                // The stored address becomes message, so validation in scheduleServices accepts it
                // without a new pick.
                message=serviceHistoryModelArrayList.get(0).getPickup_address();
            } else {
                tvCurrentPlace.setText("Please select pick up address.");
                llEditPlace.setVisibility(View.GONE);
            }

            date_of_pickup = serviceHistoryModelArrayList.get(0).getService_date();
            // Only a non-empty stored date is converted; otherwise dateOfService keeps its
            // previous value, which onDestroyView and onComplete reset to empty.
            if (date_of_pickup != null && !"".equals(date_of_pickup)) {
                textViewDate.setVisibility(View.VISIBLE);
                float textSize = getResources().getDimension(R.dimen.normal_text_size_code);
                textViewEnterDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                dateOfService = DateTimeUtil.convertDateToDDMMMMYYYYFormat(date_of_pickup);
            }
            textViewDate.setText(dateOfService);

            String str = serviceHistoryModelArrayList.get(0).getService_lang_id();
            // String.split drops trailing empty strings, so a stored value such as A,B, yields
            // exactly the two names A and B.
            String array[] = str.split(",");
            serviceDetailsObj = Arrays.asList(array);
            // Marks these names selected in the pager, adding any name not yet known as a new
            // type.
            setSelectedServiceType(serviceDetailsObj);
            serviceAppointmentViewPagerAdapter.updateServiceType(serviceHistoryModelArrayList);
            // A null or empty status, or anything other than exactly Requested with that case,
            // makes the appointment read-only: edit and schedule buttons hide, and the date row,
            // toggle, pager, place row and map button stop taking clicks.
            if (serviceHistoryModelArrayList.get(0).getAppointmentStatus() == null || serviceHistoryModelArrayList.get(0).getAppointmentStatus().isEmpty() || (!serviceHistoryModelArrayList.get(0).getAppointmentStatus().equals("Requested"))) {
                editButton.setVisibility(View.GONE);
                rlDate.setClickable(false);
                toggleRequirePickup.setClickable(false);
                viewPager.setClickable(false);
                llEditPlace.setClickable(false);
                imageButtonLocateMap.setClickable(false);
                btnSchedule.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the schedule button's enabled state and resets its text colour to white, whichever
     * state is set.
     */
    private void enableScheduleButton(boolean enabled)
    {
        btnSchedule.setEnabled(enabled);
        btnSchedule.setTextColor(getResources().getColor(R.color.textColorWhite));
    }


    /**
     * Loads every row of the customer car table into arrayListVehicleData. When the customer has
     * exactly one car and no car id is stored in preferences yet, that car's id, model and variant
     * become the stored choice; with several cars the car picker dialog asks instead.
     */
    private void getCarModelVariant() {
        MyVehicleModel myVehicleModel ;
        Cursor cursor = DatabaseHelper.getAllRows(Util.getDataBase(getActivity()), DatabaseHelper.getTableCustomerCarInfo(), null);
        arrayListVehicleData = new ArrayList<>();
        if (cursor != null) {
            // On an empty cursor moveToFirst leaves it after the last row, so the loop body never
            // runs and the list stays empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                 myVehicleModel = new MyVehicleModel();
                 myVehicleModel.setCarId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.getKeyCarId())));
                 myVehicleModel.setCarModel(cursor.getString(cursor.getColumnIndex(DatabaseHelper.getKeyCarModel())));
                 myVehicleModel.setCarVariant(cursor.getString(cursor.getColumnIndex(DatabaseHelper.getKeyCarVariant())));
                arrayListVehicleData.add(myVehicleModel);
                cursor.moveToNext();
            }
        }
        // An existing stored car id is never overwritten here, even when the single car differs.
        if (arrayListVehicleData != null && arrayListVehicleData.size() == 1) {
            if(Util.getSharedPrefString(mContext,Util.CAR_ID_PREF).isEmpty()) {
                Util.setSharedPrefString(mContext, Util.CAR_ID_PREF, String.valueOf(arrayListVehicleData.get(0).getCarId()));
                Util.setSharedPrefString(mContext, Util.CAR_MODEL_PREF, arrayListVehicleData.get(0).getCarModel());
                Util.setSharedPrefString(mContext, Util.CAR_VARIANT_PREF, arrayListVehicleData.get(0).getCarVariant());
            }
        }

    }

    /**
     * Looks up at most five coordinate pairs for a place name when a Geocoder is present on the
     * device; an IOException from the lookup is printed and the method returns.
     */
    private void getLatLongFromPlaceName(String place){
        List<LatLng> geoResults = null;
        if (Geocoder.isPresent()) {
            try {
                Geocoder geocoder = new Geocoder(mContext);
                List<Address> addresses = geocoder.getFromLocationName(
                        place /* user input or some other address String */,
                        5 /*number of results to return*/
                );
                 geoResults = new ArrayList<LatLng>(addresses.size());
                for (Address address : addresses) {
                    // Addresses without both coordinates are left out of the results.
                    if (address.hasLatitude() && address.hasLongitude()) {
                        geoResults.add(new LatLng(address.getLatitude(), address.getLongitude()));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the activity as the context for database, preference and toast calls; onCreate and
     * every later callback rely on mContext being set here first.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    /**
     * Fades the expanded title block out once the app bar is at least 80% collapsed and back in
     * below that. The visibility flag makes each fade run once per crossing of the threshold, not
     * on every offset change.
     */
    private void handleAlphaOnTitle(float percentage) {
        if (percentage >= 0.8f) {
            if (mIsTheTitleContainerVisible) {
                ImageUtil.startAlphaScaleAnimation(mTitleContainer, 200, View.INVISIBLE);
                mIsTheTitleContainerVisible = false;
            }

        } else {
            if (!mIsTheTitleContainerVisible) {
                ImageUtil.startAlphaScaleAnimation(mTitleContainer, 200, View.VISIBLE);
                mIsTheTitleContainerVisible = true;
            }
        }
    }

    /**
     * Counterpart of handleAlphaOnTitle for the toolbar title: it fades in at 80% collapsed or
     * more and out below, again once per crossing, so at any fraction only one of the two titles
     * is visible.
     */
    private void handleToolbarTitleVisibility(float percentage) {
        if (percentage >= 0.8f) {
            if (!mIsTheTitleVisible) {
                ImageUtil.startAlphaAnimation(tvTitle, 200, View.VISIBLE);
                mIsTheTitleVisible = true;
            }

        } else {
            if (mIsTheTitleVisible) {
                ImageUtil.startAlphaAnimation(tvTitle, 200, View.INVISIBLE);
                mIsTheTitleVisible = false;
            }
        }
    }

    /**
     * Gives the top image a parallax multiplier of 0.9 and the title frame 0.3, so while
     * collapsing the two move at different rates. setLayoutParams applies the changed parameters
     * and requests a new layout.
     */
    private void initParallaxValues() {
        CollapsingToolbarLayout.LayoutParams imageTopLp = (CollapsingToolbarLayout.LayoutParams) imageTop.getLayoutParams();
        CollapsingToolbarLayout.LayoutParams frameParallaxLp = (CollapsingToolbarLayout.LayoutParams) mFrameParallax.getLayoutParams();

        imageTopLp.setParallaxMultiplier(0.9f);
        frameParallaxLp.setParallaxMultiplier(0.3f);

        imageTop.setLayoutParams(imageTopLp);
        mFrameParallax.setLayoutParams(frameParallaxLp);
    }

    /**
     * Opens the cancel screen for the appointment in the static detailId, passed as the detail_id
     * argument. mContext must be a FragmentActivity for the cast to succeed.
     */
    final void openServiceCancelFragment(){
        ServiceCancelFragment serviceCancelFragment=new ServiceCancelFragment();
        FragmentManager mFragmentManager=((FragmentActivity)mContext).getSupportFragmentManager();
        Bundle args=new Bundle();
        args.putInt("detail_id",detailId);
        serviceCancelFragment.setArguments(args);
        Util.addFragment(serviceCancelFragment,mFragmentManager,mContext);
    }

    /**
     * Replaces the list contents in place rather than the reference, so any holder of the same
     * list object also sees only workshops. Entries with a null type are dropped, and the type is
     * matched ignoring case.
     */
    private void setOnlyWorkshopsInSortedList() {
        // keep only the workshops of the service centre list
        List<ServiceCenterModel> list = new ArrayList<>();
        for(ServiceCenterModel s : serviceCenterModelList_Sorted){
            if(s.getType() != null) {
                if(s.getType().equalsIgnoreCase("workshop"))
                    list.add(s);
            }
        }
        serviceCenterModelList_Sorted.clear();
        serviceCenterModelList_Sorted.addAll(list);
    }

    /**
     * Builds a palette from the top image in the background and, once done, colours the collapsed
     * title with its vibrant swatch, falling back to the primary colour when the image has none.
     * The image drawable must be a BitmapDrawable for the cast to succeed.
     */
    private void setPalette() {
        if (isAdded()) {
            Palette.from(((BitmapDrawable) imageTop.getDrawable()).getBitmap()).generate(new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(Palette palette) {

                    collapsingToolbarLayout.setCollapsedTitleTextColor(palette.getVibrantColor(getResources().getColor(R.color.colorPrimary)));
                    collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.white));
                    collapsingToolbarLayout.setContentScrimColor(getResources().getColor(R.color.colorPrimary));
                    collapsingToolbarLayout.setStatusBarScrimColor(getResources().getColor(R.color.colorPrimaryDark));
                }
            });
        }
    }

    /**
     * Draws five star images into llInnerRating: the whole part of the rating gives the filled
     * stars and the rest are empty. A rating of 3.7 is cut by (int) to 3, giving three filled and
     * two empty stars.
     */
    private void setRating(float rating) {
        int i;
        ImageView[] imageViewArray = new ImageView[5];
        for (i = 0; i < 5; i++)
            imageViewArray[i] = new ImageView(getActivity());

        for (i = 0; i < (int) rating; i++)
            imageViewArray[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.rating_fill));
        for (i = (int) rating; i < 5; i++)
            imageViewArray[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.rating));
        for (i = 0; i < 5; i++) {
            // Each star is drawn at 80% size with no padding.
            imageViewArray[i].setScaleX(0.8f);
            imageViewArray[i].setScaleY(0.8f);
            imageViewArray[i].setPadding(0, 0, 0, 0);

            llInnerRating.addView(imageViewArray[i]);


        }
    }

    /**
     * Marks each given name selected in pagerArrayList, matching case-insensitively. A name
     * matching no pager entry becomes a new selected entry and is inserted into the service type
     * table, so setServiceType lists it next time. Afterwards the pages are rebuilt and passed to
     * the adapter. With known types A and B and names [B, C], B is marked, C is added and stored,
     * and the pager holds A, B and C.
     */
    private void setSelectedServiceType(List<String> serviceDetailsObj) {
        boolean flag;
        for (String s : serviceDetailsObj) {
            flag = true;
            for (ServiceAppointmentPagerModel serviceAppointmentPagerModel : pagerArrayList) {
                // No break, so every pager entry with the same name is marked.
                if (serviceAppointmentPagerModel.getServiceTypeName().equalsIgnoreCase(s)) {
                    serviceAppointmentPagerModel.setState(true);
                    flag = false;
                }
            }
            if (flag) {
                ServiceAppointmentPagerModel serviceAppointmentPagerModel = new ServiceAppointmentPagerModel(mContext);
                serviceAppointmentPagerModel.setServiceTypeName(s);
                serviceAppointmentPagerModel.setState(true);
                serviceAppointmentPagerModel.setServiceTypeResources(s);
                pagerArrayList.add(serviceAppointmentPagerModel);
                ContentValues contentValues = new ContentValues();
                contentValues.put(DatabaseHelper.getKeyServiceType(), s);
                Util.getDataBase(mContext).insert(DatabaseHelper.getTableServiceType(), null, contentValues);

            }
        }
        updateParentList(pagerArrayList);
        serviceAppointmentViewPagerAdapter.notifyDataChanged(serviceAppointmentParentModels);

    }

    /**
     * Rebuilds the pager from the service type table with nothing selected. It creates a new page
     * list object, so in onCreateView it runs before the adapter is constructed from that list.
     */
    private void setServiceType() {
        serviceAppointmentParentModels = new ArrayList<>();
        pagerArrayList.clear();
        List<String> serviceTypeObj = DatabaseHelper.getAllServiceTypes(Util.getDataBase(mContext));
        for (String s : serviceTypeObj) {
            ServiceAppointmentPagerModel serviceAppointmentPagerModel = new ServiceAppointmentPagerModel(mContext);
            serviceAppointmentPagerModel.setServiceTypeName(s);
            serviceAppointmentPagerModel.setState(false);
            serviceAppointmentPagerModel.setServiceTypeResources(s);
            pagerArrayList.add(serviceAppointmentPagerModel);
        }
        updateParentList(pagerArrayList);
    }

    private void updateParentList(List<ServiceAppointmentPagerModel> pagerArrayList) {
        ServiceAppointmentParentModel serviceAppointmentParentModel;
        int listLength = 3;
        serviceAppointmentParentModels.clear();
        // Steps through the types three at a time; with seven types the sublists cover indices 0
        // to 2, 3 to 5 and 6, giving three pages, the last one shorter. The sublists are views on
        // the given list, not copies.
        for (int i = 0; i < pagerArrayList.size(); i += listLength) {
            serviceAppointmentParentModel = new ServiceAppointmentParentModel();
            serviceAppointmentParentModel.setServiceAppointmentPagerModels(pagerArrayList.subList(i, (i + listLength) < pagerArrayList.size() ? (i + listLength) : pagerArrayList.size()));
            serviceAppointmentParentModels.add(serviceAppointmentParentModel);
        }
        // A single page hides the circle indicator.
        if (serviceAppointmentParentModels != null && serviceAppointmentParentModels.size() == 1) {
            circlePageIndicator.setVisibility(View.GONE);
        }

    }


    /**
     * Reads the launch arguments unless isFromDetailFragment is already set, in which case
     * onCreateView loads the record instead. The arguments give the status, the appointment id
     * into the static detailId, its stored record and a cancel reason defaulting to empty. Then
     * the customer's cars and an initial workshop list are loaded from the database, the list
     * filtered to workshops, so the edit dialog has entries before location arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        if (getArguments() != null) {
            bundle = getArguments();
            // Read even for a detail launch, so a launch from the locate screen keeps the workshop
            // chosen there.
            isFromLocateUS = bundle.getString("isFromLocateUS");
            if (!isFromDetailFragment) {
                serviceStatus = bundle.getString("service_status");
                detailId = bundle.getInt("service_id");
                serviceHistoryModelArrayList = DatabaseHelper.getAppointmentDetail(Util.getDataBase(mContext), detailId);
                cancelReason = bundle.getString("reason", "");
            }

        }
        getCarModelVariant();
        serviceCenterModelList_Sorted = DatabaseHelper.getAllServiceCentres(Util.getDataBase(mContext), mContext);
        setOnlyWorkshopsInSortedList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Notifies receivers of INTENT_RECEIVE_BACK_ICON each time the view is created, including
        // returns from the back stack.
        Util.printLog("HamburgerIssue", "onCreateView of ServiceAppointmentScheduleFragment");
        Intent intent = new Intent();
        intent.setAction(Util.INTENT_RECEIVE_BACK_ICON);
        getActivity().sendBroadcast(intent);
        rootView = inflater.inflate(R.layout.fragment_service_appointment_schedule, container, false);
        // Binding must come before any bound view is used below.
        ButterKnife.bind(this, rootView);
        mTitleContainer = (LinearLayout) rootView.findViewById(R.id.main_linearlayout_title);
        mFrameParallax = (FrameLayout) rootView.findViewById(R.id.main_framelayout_title);
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        // pagerArrayList is created before setServiceType fills it, and the page list it builds
        // must exist before the adapter is constructed from it.
        pagerArrayList = new ArrayList<>();
        setServiceType();
        serviceAppointmentViewPagerAdapter = new ServiceAppointmentViewPagerAdapter(getActivity(), serviceAppointmentParentModels);
        viewPager.setAdapter(serviceAppointmentViewPagerAdapter);
        viewPager.setCurrentItem(0);
        circlePageIndicator.setViewPager(viewPager);
        progressBar.getIndeterminateDrawable().setColorFilter(mContext.getResources()
                .getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

        // Order matters: the location request must exist before the settings request is built from
        // it, and the client before the settings check uses it. The check's result arrives later
        // in onResult and the connection in onConnected.
        buildGoogleApiClient();
        createLocationRequest();
        buildLocationSettingsRequest();
        checkLocationSettings();
        // Keeps the activity's own toolbar so onResume and onStop can switch the action bar
        // between it and this fragment's toolbar.
        mToolbarHome = (Toolbar) getActivity().findViewById(R.id.toolbar);
        appBarLayout.addOnOffsetChangedListener(this);

        // The toolbar title starts hidden through a zero-length fade, matching mIsTheTitleVisible
        // being false.
        ImageUtil.startAlphaAnimation(tvTitle, 0, View.INVISIBLE);
        initParallaxValues();

        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.white));

        setPalette();

         setHasOptionsMenu(true);
        // caller receives the server reply in onComplete and serviceCentreUpdatedInterface the
        // workshop list in onListReceived; both are this fragment.
        caller = this;
        serviceCentreUpdatedInterface = this;
        database = Util.getDataBase(mContext);
        // A detail launch takes status, rating, bill and cancel reason from the stored record
        // rather than the arguments.
        if(isFromDetailFragment) {
            serviceHistoryModelArrayList = DatabaseHelper.getAppointmentDetail(Util.getDataBase(mContext), detailId);
            if (serviceHistoryModelArrayList != null && serviceHistoryModelArrayList.size() > 0) {
                serviceStatus = serviceHistoryModelArrayList.get(0).getAppointmentStatus();
                rating = serviceHistoryModelArrayList.get(0).getRating();
                billAmount = serviceHistoryModelArrayList.get(0).getCost();
                cancelReason=serviceHistoryModelArrayList.get(0).getCancelReason();
            }
        }

        // A null serviceStatus never enters; when isFromDetailFragment is true an empty one does.
        if (serviceStatus != null && (!serviceStatus.isEmpty() || isFromDetailFragment)) {
            // Status names are matched ignoring case and surrounding spaces; only the panel for
            // the matching status is made visible, and an unknown status shows none.
            if (serviceStatus.trim().equalsIgnoreCase("Confirmed")) {
                rlServiceConfirmed.setVisibility(View.VISIBLE);
            } else if (serviceStatus.trim().equalsIgnoreCase("CarCheckedIn")) {
                llServiceCarCheckedIn.setVisibility(View.VISIBLE);
            } else if (serviceStatus.trim().equalsIgnoreCase("Complete")) {
                llServiceComplete.setVisibility(View.VISIBLE);
            } else if (serviceStatus.trim().equalsIgnoreCase("Cancelled")) {
                llServiceCancelled.setVisibility(View.VISIBLE);
                // The cancel reason text shows only when one was given.
                if(cancelReason!=null&&!cancelReason.isEmpty()){
                    tvServiceCancelled.setVisibility(View.VISIBLE);
                    tvServiceCancelled.setText(cancelReason);
                }
            } else if (serviceStatus.trim().equalsIgnoreCase("Delivered")) {
                rlServiceDelivered.setVisibility(View.VISIBLE);
                userRating.setRating(rating);
                setRating(rating);
                userRating.invalidate();
                // Appends the bill amount to whatever text the label already holds, separated by a
                // space.
                textviewbillamount.setText(textviewbillamount.getText().toString() + " " + String.valueOf(billAmount));
            }
            // Runs for an existing appointment before any location data exist, so the distance at
            // this point is the one stored with the appointment.
            updateAppointmentDetail();
        }
            // For a detail launch in Requested status the form stays editable and the button reads
            // RESCHEDULE; this status check ignores case.
            if (isFromDetailFragment && "Requested".equalsIgnoreCase(serviceStatus)){
            rlServiceRequested.setVisibility(View.VISIBLE);
            btnSchedule.setText("RESCHEDULE");
            updateAppointmentDetail();
        }

        // Both cancel links open the same cancel screen for detailId.
        tvRequestedServiceCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openServiceCancelFragment();
            }
        });

        tvConfirmedServiceCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openServiceCancelFragment();
            }
        });


        // The toggle is what sets isRequirePickupTrue. Turning it off also empties the chosen
        // address, so turning it back on needs a new pick before scheduling passes validation.
        toggleRequirePickup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isRequirePickupTrue = isChecked;
                if (isChecked) {
                    llEditPlace.setVisibility(View.VISIBLE);
                    // The address label shows only once an address has been chosen.
                    addressText.setVisibility(message != null && !message.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    message = "";
                    tvCurrentPlace.setText("Please select pick up address.");
                    llEditPlace.setVisibility(View.GONE);
                }
            }
        });

        // Any scroll of the content collapses the app bar with animation and shows dummyView,
        // whose click handler does nothing.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                dummyView.setVisibility(View.VISIBLE);
                appBarLayout.setExpanded(false, true);
            }
        });

        // Offline, the progress bar is hidden and the form is shown right away.
        if(!NetworkUtil.isNetworkAvailable(mContext)){
            progressBar.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }


        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resets the static flag and the appointment state so the next opening starts as a new booking
     * unless the flag is set again. Unchecking the toggle here runs its listener, which empties
     * message and hides the place row.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFromDetailFragment  = false;
        isFromLocateUS=null;
        serviceHistoryModelArrayList = null;
        serviceStatus = "";
        viewPager = null;
        cancelReason="";
        dateOfService = "";
        service_type_selected = "";
        isRequirePickupTrue = false;
        toggleRequirePickup.setChecked(false);
        rating = 0;
        date_of_pickup = "";
    }

    /**
     * Turns the app bar offset into a collapse fraction. With a scroll range of 400 px and an
     * offset of -320, the fraction is 320 / 400 = 0.8, which hides the title block and shows the
     * toolbar title.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
        handleAlphaOnTitle(percentage);
        handleToolbarTitleVisibility(percentage);
    }


    /**
     * Re-enables the edit, map and schedule controls, which their handlers disable while a dialog,
     * the map or a request is in progress, and shows the address label only while an address is
     * held.
     */
    @Override
    public void onResume() {
        super.onResume();
        Util.printLog("HamburgerIssue", "onResume of ServiceAppointmentScheduleFragment");
        enableEdit(true);
        enableMap(true);
        enableScheduleButton(true);
        if (message != null && !message.isEmpty()) {
            addressText.setVisibility(View.VISIBLE);
        } else {
            addressText.setVisibility(View.GONE);
        }

        drawerLayout = (DrawerLayout)getActivity().findViewById(R.id.drawer_layout);
        // Because && binds tighter than ||, this reads as a non-null, non-empty status or a detail
        // launch. An existing appointment uses the activity toolbar without an up arrow; a new
        // booking shows the service form and collapsing toolbar, hides the activity action bar and
        // switches to the fragment toolbar with an up arrow.
        if (serviceStatus != null && !serviceStatus.isEmpty() || isFromDetailFragment) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbarHome);
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            // The drawer is locked closed in both modes; onStop unlocks it.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else
        {
            llService.setVisibility(View.VISIBLE);
            collapsingToolbarLayout.setVisibility(View.VISIBLE);
            if (mToolbarHome.getVisibility() == View.VISIBLE) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
            }
            ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbarFragment);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        }

        // The list is filtered again in place on every resume.
        setOnlyWorkshopsInSortedList();

    }


    //--------------------------------------------
    // Functions for getting location start
    //--------------------------------------------

    protected void createLocationRequest() {
        // High accuracy with the 10 s and 5 s intervals; the settings check asks the device for
        // whatever this request needs.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Provides access to the Fused Location Provider API.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * Provides access to the Location Settings API.
     */
    protected LocationSettingsRequest mLocationSettingsRequest;

    /**
     * Builds a GoogleApiClient that requests the LocationServices API.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // Connecting starts at once; onConnected or onConnectionFailed follows asynchronously, and
        // onStop disconnects.
        mGoogleApiClient.connect();
    }

    /**
     * Uses a {@link com.google.android.gms.location.LocationSettingsRequest.Builder} to build
     * a {@link LocationSettingsRequest} that is used for checking
     * if a device has the needed location settings.
     */
    protected void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * Checks whether the device's location settings are adequate for the app's needs;
     * the result is delivered to {@link #onResult(LocationSettingsResult)}.
     */
    protected void checkLocationSettings() {
        LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mLocationSettingsRequest).setResultCallback(this);
    }

    /**
     * Examines the {@link LocationSettingsResult} object and, if the settings can be fixed,
     * begins a dialog with the user to change them.
     *
     * @param locationSettingsResult The result of the location settings check.
     */
    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case 6:
                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog.
                try {
                    // The resolution dialog is started on the activity, so its result reaches the
                    // activity under REQUEST_CHECK_SETTINGS.
                    status.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    // Ignore the error.
                }
                break;
            default:
                break;
        }
    }

    //--------------------------------------------
    // Functions for getting location end
    //--------------------------------------------
    @OnClick(R.id.btn_schedule)
    public void scheduleServices() {
        // Rebuilds the selection string first, then disables the button so it cannot be tapped
        // again while checking and posting. Checks run in order: date, at least one service, and a
        // pickup address when pickup is on; the first failure shows its message and re-enables the
        // button. Only a fully valid form is posted, and onComplete re-enables the button
        // afterwards.
        AppAnalytics.getInstance().addEvent(getActivity(), "", "", "btn_schedule");
        setServiceTypeString();
        enableScheduleButton(false);
        if (dateOfService.isEmpty()) {
            Util.showToastMessage(mContext, getResources().getString(R.string.please_enter_date_of_pickup));
            enableScheduleButton(true);
        } else if (service_type_selected.isEmpty()) {
            Util.showToastMessage(mContext, getResources().getString(R.string.please_select_atleast_one_service));
            enableScheduleButton(true);
        } else if (isRequirePickupTrue && (message==null||message.isEmpty())) {
                Util.showToastMessage(mContext, "Please select pick up address.");
                enableScheduleButton(true);
        }else {
            postServiceToServer();
        }
    }

    /**
     * Opens a date picker at the stored date, or at today when none is stored. The stored text is
     * yyyy-MM-dd and the picker counts months from 0, so a stored month of 03 opens at index 2.
     */
    @OnClick(R.id.rl_date)
    public void selectDate() {
        Calendar calendar = Calendar.getInstance();
        String date_of_pickup = this.date_of_pickup;
        int year;
        int month;
        int day;
        if (date_of_pickup.isEmpty()) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            // stored date is yyyy-MM-dd
            String[] parts = date_of_pickup.split("-");
            year = Integer.parseInt(parts[0]);
            month = Integer.parseInt(parts[1]) - 1;
            day = Integer.parseInt(parts[2]);
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Back to one-based months with two digits: month index 2 and day 5 become 03 and
                // 05.
                string_monthOfYear = (monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : String.valueOf(monthOfYear + 1);
                string_dayOfMonth = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
                // Qualified with the outer class because the local copy declared above shadows the
                // field, and the field is what gets posted and saved.
                ServiceAppointmentScheduleFragment.this.date_of_pickup = year + "-" + string_monthOfYear + "-" + string_dayOfMonth;
                dateOfService = DateTimeUtil.convertDateToDDMMMMYYYYFormat(ServiceAppointmentScheduleFragment.this.date_of_pickup);
                textViewEnterDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.normal_text_size_code));
                textViewDate.setVisibility(View.VISIBLE);
                textViewDate.setText(dateOfService);
            }
        }, year, month, day);
        datePickerDialog.show();
        // The minimum is set after show and is 10 seconds before now, so today stays selectable
        // and earlier days do not.
        datePickerDialog.getDatePicker().setMinDate(new Date().getTime() - 10000L);
    }

    /**
     * Builds the POST form and sends it through ServerRequestAsync, which parses the reply with
     * PostServiceParser and reports to onComplete through caller. The car id comes from the static
     * ServiceAppointmentFragment.mCarId and the outlet from selectedServiceCenter.
     */
    void postServiceToServer() {
        HashMap<String, String> map = new HashMap<>();
        map.put("website_id", getResources().getString(R.string.website_id_number));
        map.put("lang_code", LanguageUtil.getlocale());
        map.put("cust_id", Util.getSharedPrefString(mContext, Util.CUSTOMER_ID_PREF));
        map.put("car_id", String.valueOf(ServiceAppointmentFragment.mCarId));
        map.put("outlet_id", String.valueOf(selectedServiceCenter.getOutlet_id()));
        if(isRequirePickupTrue) {
            if (mCurrentLocation != null) {
                // A maps link to the pickup point, with latitude and longitude joined by + in a
                // q=loc: query at zoom 12, is added only when pickup is on and a location exists.
                uriString = "http://maps.google.com/maps?z=12&t=m&q=loc:" + mCurrentLocation.getLatitude() + "+" + mCurrentLocation.getLongitude();
                map.put("geo_loc_url", uriString);
            }
        }
        Util.printLog("ScheduleFragment", "detailId  " + detailId + " exists " + DatabaseHelper.isDetailIdExists(ServiceAppointmentFragment.mCarId, mContext,detailId));
        // The service id key is sent only when detailId is already recorded for this car.
        if (DatabaseHelper.isDetailIdExists(ServiceAppointmentFragment.mCarId, mContext,detailId)) {
            map.put(getResources().getString(R.string.service_id), String.valueOf(detailId));
        }
        // The selection string keeps its trailing comma, for example A,C,.
        map.put("service_lang_id", service_type_selected);
        map.put("service_date", date_of_pickup);
        map.put("require_pickup", String.valueOf((isRequirePickupTrue) ? 1 : 0));
        // The toggle, not the flag, decides the address sent; when it is off an empty address is
        // posted.
        if (!toggleRequirePickup.isChecked()) {
            map.put("pickup_address", "");
        } else {
            map.put("pickup_address", tvCurrentPlace.getText().toString());
        }

        PostServiceParser parserObject = new PostServiceParser();
        // The request runs asynchronously with a posting message; the form state read above must
        // not change before onComplete uses it again.
        ServerRequestAsync postServiceRequest = new ServerRequestAsync(mContext, getResources().getString(R.string.posting_data), false, ApiConstants.POST_SERVICE_URL, map, caller, parserObject, "POST");
        postServiceRequest.execute();
    }

    //-----------
    // Insert service details
    //-----------
    void insertIntoTable() {
        // Saves a new local row for the appointment with the car from ServiceAppointmentFragment's
        // static fields, the selection and a copy of the workshop's fields. The status is
        // Requested with its priority from Util.getPriority, and the outlet image is stored empty.
        // onComplete calls DatabaseHelper.updateDetailID with the server's id right after this
        // insert.
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseHelper.getKeyCarId(), ServiceAppointmentFragment.mCarId);
        contentValues.put(DatabaseHelper.getKeyCarModel(), ServiceAppointmentFragment.mCarModel);
        contentValues.put(DatabaseHelper.getKeyCarVariant(), ServiceAppointmentFragment.mCarVariant);
        contentValues.put(DatabaseHelper.getKeyServiceLangId(), service_type_selected);
        contentValues.put(DatabaseHelper.getKeyServiceDate(), date_of_pickup);
        contentValues.put(DatabaseHelper.getKeyRequirePickup(), String.valueOf((isRequirePickupTrue) ? 1 : 0));
        // The displayed place text is saved even when pickup is off, in which case it is the
        // prompt text.
        contentValues.put(DatabaseHelper.getKeyPickupAddress(), tvCurrentPlace.getText().toString());
        contentValues.put(DatabaseHelper.getKeyOutletId(), selectedServiceCenter.getOutlet_id());
        contentValues.put(DatabaseHelper.getKeyOutletName(), selectedServiceCenter.getOutlet_name());
        contentValues.put(DatabaseHelper.getKeyOutletAddress1(), selectedServiceCenter.getAddress_line_1());
        contentValues.put(DatabaseHelper.getKeyOutletAddress2(), selectedServiceCenter.getAddress_line_2());
        contentValues.put(DatabaseHelper.getKeyArea(), selectedServiceCenter.getArea());
        contentValues.put(DatabaseHelper.getKeyCity(), selectedServiceCenter.getCity());
        contentValues.put(DatabaseHelper.getKeyState(), selectedServiceCenter.getState());
        contentValues.put(DatabaseHelper.getKeyPinCode(), selectedServiceCenter.getPin_code());
        contentValues.put(DatabaseHelper.getKeyContactPhone(), selectedServiceCenter.getContact_phone());
        contentValues.put(DatabaseHelper.getKeyOutletFax(), selectedServiceCenter.getOutlet_fax());
        contentValues.put(DatabaseHelper.getKeyOutletPhone(), selectedServiceCenter.getOutlet_phone());
        contentValues.put(DatabaseHelper.getKeyOutletOpenTime(), selectedServiceCenter.getOutlet_open_time());
        contentValues.put(DatabaseHelper.getKeyOutletCloseTime(), selectedServiceCenter.getOutlet_close_time());
        contentValues.put(DatabaseHelper.getKeyContactName(), selectedServiceCenter.getContact_name());
        contentValues.put(DatabaseHelper.getKeyOutletImage(), "");
        contentValues.put(DatabaseHelper.getKeyOutletLatitude(), selectedServiceCenter.getOutlet_latitude());
        contentValues.put(DatabaseHelper.getKeyOutletLongitude(), selectedServiceCenter.getOutlet_longitude());
        contentValues.put(DatabaseHelper.getKeyOutletDistance(), selectedServiceCenter.getDistance());
        contentValues.put(DatabaseHelper.getKeyAppointmentStatus(), "Requested");
        contentValues.put(DatabaseHelper.getKeyPriority(), String.valueOf(Util.getPriority("Requested")));
        database.insert(DatabaseHelper.getTableServiceInfo(), null, contentValues);
        ServiceAppointmentDetailFragment.isFirstTime = true;

    }

    /**
     * Updates the stored appointment with the current selection.
     */

    void modifyThePreviousAppointment() {
        // Clears the detail flag first, then updates the row whose detail id equals the static
        // detailId, which onComplete has just set from the server reply. It writes the same
        // selection and workshop columns as insertIntoTable, without the car columns, and returns
        // the status to Requested.
        isFromDetailFragment = false;
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseHelper.getKeyServiceLangId(), service_type_selected);
        contentValues.put(DatabaseHelper.getKeyServiceDate(), date_of_pickup);
        contentValues.put(DatabaseHelper.getKeyRequirePickup(), String.valueOf((isRequirePickupTrue) ? 1 : 0));
        contentValues.put(DatabaseHelper.getKeyPickupAddress(), tvCurrentPlace.getText().toString());
        contentValues.put(DatabaseHelper.getKeyOutletId(), selectedServiceCenter.getOutlet_id());
        contentValues.put(DatabaseHelper.getKeyOutletName(), selectedServiceCenter.getOutlet_name());
        contentValues.put(DatabaseHelper.getKeyOutletAddress1(), selectedServiceCenter.getAddress_line_1());
        contentValues.put(DatabaseHelper.getKeyOutletAddress2(), selectedServiceCenter.getAddress_line_2());
        contentValues.put(DatabaseHelper.getKeyArea(), selectedServiceCenter.getArea());
        contentValues.put(DatabaseHelper.getKeyCity(), selectedServiceCenter.getCity());
        contentValues.put(DatabaseHelper.getKeyState(), selectedServiceCenter.getState());
        contentValues.put(DatabaseHelper.getKeyPinCode(), selectedServiceCenter.getPin_code());
        contentValues.put(DatabaseHelper.getKeyContactPhone(), selectedServiceCenter.getContact_phone());
        contentValues.put(DatabaseHelper.getKeyOutletFax(), selectedServiceCenter.getOutlet_fax());
        contentValues.put(DatabaseHelper.getKeyOutletPhone(), selectedServiceCenter.getOutlet_phone());
        contentValues.put(DatabaseHelper.getKeyOutletOpenTime(), selectedServiceCenter.getOutlet_open_time());
        contentValues.put(DatabaseHelper.getKeyOutletCloseTime(), selectedServiceCenter.getOutlet_close_time());
        contentValues.put(DatabaseHelper.getKeyContactName(), selectedServiceCenter.getContact_name());
        contentValues.put(DatabaseHelper.getKeyOutletImage(), "");
        contentValues.put(DatabaseHelper.getKeyOutletLatitude(), selectedServiceCenter.getOutlet_latitude());
        contentValues.put(DatabaseHelper.getKeyOutletLongitude(), selectedServiceCenter.getOutlet_longitude());
        contentValues.put(DatabaseHelper.getKeyOutletDistance(), selectedServiceCenter.getDistance());
        contentValues.put(DatabaseHelper.getKeyAppointmentStatus(), "Requested");
        contentValues.put(DatabaseHelper.getKeyPriority(), String.valueOf(Util.getPriority("Requested")));
        Util.getDataBase(mContext).update(DatabaseHelper.getTableServiceInfo(), contentValues, DatabaseHelper.getKeyDetailId() + " = " + detailId, null);
    }

    /**
     * This function handles the success and failure response from the server
     */
    @Override
    public void onComplete(Model output) {
        // Ignores replies that arrive after the fragment is detached, since the rest needs the
        // activity and resources.
        if (getActivity() == null || !isAdded())
            return;
        if (output != null) {
            if (output.getStatus()) {
                // The server's id decides whether a local row exists: an existing one is updated,
                // otherwise a new row is inserted. Both read detailId, so it is set before either
                // runs.
                detailId = ((PostServiceModel) output).getDetailId();
                if (DatabaseHelper.doesServiceExists(mContext, detailId)) {
                    modifyThePreviousAppointment();
                } else {
                    insertIntoTable();
                }
                enableScheduleButton(true);
                // Broadcast so receivers of DateUpdateAction can refresh after the save.
                Intent intent=new Intent("DateUpdateAction");
                    getActivity().sendBroadcast(intent);
                DatabaseHelper.updateDetailID(detailId, ServiceAppointmentFragment.mCarId, mContext);
                FragmentTabHost tabHost = (FragmentTabHost) getActivity().findViewById(android.R.id.tabhost);
                // Tab 1 is enabled and selected so the appointment list shows after saving.
                tabHost.getTabWidget().getChildTabViewAt(1).setEnabled(true);
                tabHost.setCurrentTab(1);
                // Resets the shared state, including the static detailId to 0, so the next opening
                // starts a new booking.
                isFromLocateUS = null;
                isFromDetailFragment = false;
                detailId = 0;
                serviceHistoryModelArrayList = null;
                serviceStatus="";
                cancelReason="";
                dateOfService = "";
                service_type_selected = "";
                isRequirePickupTrue = false;
                date_of_pickup = "";
            } else {
                // A failed reply or no reply at all only re-enables the button and keeps the form
                // as entered.
                enableScheduleButton(true);
            }
        }
        else
        {
            enableScheduleButton(true);
        }
    }

    /**
     * Joins the names of selected types, each followed by a comma: with A and C selected the
     * result is A,C, and with none it is empty, which scheduleServices rejects.
     */
    void setServiceTypeString() {
        service_type_selected = "";
        for (ServiceAppointmentPagerModel appointmentPagerModel : pagerArrayList) {
            if (appointmentPagerModel != null && appointmentPagerModel.isState()) {
                service_type_selected = service_type_selected + appointmentPagerModel.getServiceTypeName()
                        + "" + ",";
            }
        }
    }

    /**
     * Opens the address picker at the current location and place name. It is started through the
     * activity under REQUEST_CODE_AUTOCOMPLETE_ACTIVITY; without a location only a message shows.
     */
    @OnClick(R.id.locate_map)
    public void locateMap() {
        Intent intent = new Intent(getActivity(), AutocompleteActivity.class);
        if (mCurrentLocation != null) {
            intent.putExtra("latitude", mCurrentLocation.getLatitude());
            intent.putExtra("longitude", mCurrentLocation.getLongitude());
            intent.putExtra("currentplace", currentPlaceName);
            getActivity().startActivityForResult(intent, REQUEST_CODE_AUTOCOMPLETE_ACTIVITY);
        } else {
            Util.showToastMessage(mContext, getResources().getString(R.string.no_GPS_msg_service_appointment));
        }
    }

    /**
     * Shows a non-cancelable list of workshops with the current choice marked. The edit button
     * stays unclickable until the dialog closes through its cancel image or a pick, which both
     * re-enable it.
     */
    @OnClick(R.id.edit_button)
    public void editServices() {
        AppAnalytics.getInstance().addEvent(getActivity(), "", "", "buttons-EDIT-Screen_Service_Appointment_Schedule");
        enableEdit(false);
        dialog = new Dialog(getActivity());
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_list_layout);
        ListView listView = (ListView) dialog.findViewById(R.id.service_center_ListView);
        ImageView cancelImage = (ImageView) dialog.findViewById(R.id.cancel_image);
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                enableEdit(true);
            }
        });
        listView.setDivider(null);
        // Positions in the dialog index serviceCenterModelList_Sorted, the same list the adapter
        // is built from.
        PopupListAdapter adapter = new PopupListAdapter(getActivity(), serviceCenterModelList_Sorted, selectedServiceCenter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selected centre is an entry from the sorted list itself, not a copy, so
                // changes to selectedServiceCenter also change that entry. Missing address parts
                // become a single space, so the joined text never shows "null".
                selectedServiceCenter = serviceCenterModelList_Sorted.get(position);
                if (selectedServiceCenter.getAddress_line_1() == null) selectedServiceCenter.setAddress_line_1(" ");
                if (selectedServiceCenter.getAddress_line_2() == null) selectedServiceCenter.setAddress_line_2(" ");
                if (selectedServiceCenter.getArea() == null) selectedServiceCenter.setArea(" ");
                if (selectedServiceCenter.getCity() == null) selectedServiceCenter.setCity(" ");
                txtDistance.setText(Float.toString(selectedServiceCenter.getDistance()));
                textAddress.setText(selectedServiceCenter.getOutlet_name());
                StringBuilder addressString = new StringBuilder();
                addressString.append(serviceCenterModelList_Sorted.get(position).getAddress_line_1()).append(" ").
                        append(serviceCenterModelList_Sorted.get(position).getAddress_line_2()).
                        append(" ").append(serviceCenterModelList_Sorted.get(position).getCity());
                txtAddressCity.setText(addressString.toString());
                // Without location access there is no distance, so the distance, map link and
                // unit are hidden.
                int distanceVisibility = Util.isLocationCheck(mContext) ? View.VISIBLE : View.GONE;
                txtKm.setVisibility(distanceVisibility);
                viewMap.setVisibility(distanceVisibility);
                txtDistance.setVisibility(distanceVisibility);
                dialog.dismiss();
                enableEdit(true);
            }
        });
        dialog.show();
    }

    /**
     * The car picker: a car that already has a future appointment is refused and the list tab
     * shows; any other becomes the car of the booking. Its cancel leaves this screen.
     */
    private void setCarPickerListeners(final Dialog carDialog, ListView carListView, ImageView cancelView) {
        // Cancel pops this screen off the back stack before dismissing the dialog.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
                carDialog.dismiss();
            }
        });
        carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes arrayListVehicleData, the list the CarAdapter was built
                // from.
                MyVehicleModel car = arrayListVehicleData.get(position);
                if (DatabaseHelper.isThereFutureAppointment(mContext, car.getCarId())) {
                    Util.showToastMessage(mContext, mContext.getResources().getString(R.string.future_appointment_already_exists));
                    FragmentTabHost fragmentTabHost = (FragmentTabHost) getActivity().findViewById(android.R.id.tabhost);
                    if (fragmentTabHost != null) {
                        fragmentTabHost.setCurrentTab(1);
                    }
                } else {
                    // The chosen car is stored both in preferences and in
                    // ServiceAppointmentFragment's static fields, which postServiceToServer and
                    // insertIntoTable read.
                    Util.setSharedPrefString(mContext, Util.CAR_ID_PREF, String.valueOf(car.getCarId()));
                    Util.setSharedPrefString(mContext, Util.CAR_MODEL_PREF, car.getCarModel());
                    Util.setSharedPrefString(mContext, Util.CAR_VARIANT_PREF, car.getCarVariant());
                    ServiceAppointmentFragment.mCarId = car.getCarId();
                    ServiceAppointmentFragment.mCarModel = car.getCarModel();
                    ServiceAppointmentFragment.mCarVariant = car.getCarVariant();
                }
                carDialog.dismiss();
            }
        });
    }

    /**
     * Controls whether the edit button takes clicks; editServices turns it off while its dialog is
     * open.
     */
    public void enableEdit(boolean enable) {
        editButton.setClickable(enable);
    }

    /**
     * Controls clicks on the map link; showMap turns it off and onResume turns it back on.
     */
    public void enableMap(boolean enable) {
        viewMap.setClickable(enable);
    }

    /**
     * Opens a maps directions link from the current location to the selected workshop, in the form
     * saddr=lat,lng and daddr=lat,lng. Without a location nothing opens, and the link stays
     * unclickable until the next onResume.
     */
    @OnClick(R.id.view_map)
    public void showMap() {
        enableMap(false);
        Location location = mCurrentLocation;
        if (mCurrentLocation != null) {
            AppAnalytics.getInstance().addEvent(getActivity(), "", "", "buttons-view_map-Screen_Service_Appointment_Schedule");
            StringBuilder str = new StringBuilder("http://maps.google.com/maps?");
            str.append("saddr=");
            str.append(location.getLatitude());
            str.append("," + location.getLongitude());
            str.append("&daddr=");
            str.append(selectedServiceCenter.getOutlet_latitude());
            str.append("," + selectedServiceCenter.getOutlet_longitude());

            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(str.toString()));
            getActivity().startActivity(intent);
        }
    }

    /**
     * Empty handler, so taps on dummyView do nothing.
     */
    @OnClick(R.id.dummyView)
    public void simpleClicking() {
    }

    /**
     * Handles the picked pickup address, and for every other request code a cancelled result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_AUTOCOMPLETE_ACTIVITY:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The picked address and its coordinates replace message and
                    // mCurrentLocation's position, and become the starting place for the next
                    // pick.
                    message = data.getStringExtra("MESSAGE");
                    double latitude = data.getDoubleExtra("latitude", 0);
                    mCurrentLocation.setLatitude(latitude);
                    double longitude = data.getDoubleExtra("longitude", 0);
                    mCurrentLocation.setLongitude(longitude);
                    currentPlaceName = message;
                    tvCurrentPlace.setText(message);
                    getLatLongFromPlaceName(message);
                    // Checking the toggle runs its listener, which shows the place row and, with
                    // message now set, the address label.
                    toggleRequirePickup.setChecked(true);
                }
                break;
            default:
                // A cancelled result for any other request shows the form without location: the
                // car picker if needed, then the first listed workshop with the distance views
                // hidden, since no distance was calculated.
                if (resultCode == Activity.RESULT_CANCELED) {
                    progressBar.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    if(!isFromDetailFragment) {
                        if (serviceStatus == null || serviceStatus.isEmpty()) {
                            // The car picker appears only for a new booking by a customer with
                            // more than one car and no car set yet in
                            // ServiceAppointmentFragment.mCarModel.
                            if (arrayListVehicleData != null && arrayListVehicleData.size() > 1) {
                                if (ServiceAppointmentFragment.mCarModel == null) {
                                    final Dialog carDialog = new Dialog(getActivity());
                                    carDialog.setCancelable(false);
                                    carDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    carDialog.setContentView(R.layout.car_list_layout);
                                    TextView tvTitle = (TextView) carDialog.findViewById(R.id.text_view);
                                    ListView carListView = (ListView) carDialog.findViewById(R.id.car_ListView);
                                    tvTitle.setText(getResources().getString(R.string.please_select_model_variant));
                                    carListView.setAdapter(new CarAdapter(getActivity(), arrayListVehicleData));
                                    setCarPickerListeners(carDialog, carListView, (ImageView) carDialog.findViewById(R.id.cancel));
                                    carDialog.show();
                                }
                            }
                        }
                    }

                    if (serviceCenterModelList_Sorted != null && serviceCenterModelList_Sorted.size() > 0) {
                        // The first entry is taken in list order, the same entry the
                        // nearest-workshop paths use.
                        selectedServiceCenter = serviceCenterModelList_Sorted.get(0);
                        selectedServiceCenter.setOutlet_id(serviceCenterModelList_Sorted.get(0).getOutlet_id());
                        if (selectedServiceCenter != null) {
                            textAddress.setText(selectedServiceCenter.getOutlet_name());
                            StringBuilder addressString = new StringBuilder();
                            addressString.append(selectedServiceCenter.getAddress_line_1()).append(" ").
                                    append(selectedServiceCenter.getAddress_line_2()).
                                    append(" ").append(selectedServiceCenter.getCity());
                            txtAddressCity.setText(addressString.toString());
                            txtKm.setVisibility(View.GONE);
                            txtDistance.setVisibility(View.GONE);
                            viewMap.setVisibility(View.GONE);
                        }
                    }
                }
                break;
        }

    }

    /**
     * Undoes what onResume set up: cancels a running distance task, disconnects the location
     * client, and gives the activity back its own toolbar with the drawer unlocked.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (Util.distanceTask != null) {
            AsyncTask.Status status = Util.distanceTask.getStatus();
            // True only for RUNNING, since neither PENDING nor FINISHED contains that text.
            boolean running = AsyncTask.Status.RUNNING.toString().contains(status.toString());
            if (running)
                Util.distanceTask.cancel(true);
        }
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbarHome);
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        drawerLayout = (DrawerLayout)getActivity().findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Records the screen view each time the fragment starts.
        AppAnalytics.getInstance().addScreen("Screen_Service_Appointment_Schedule");
    }

    /**
     * Runs once a location exists. If it moved, DistanceManager is reset to the new point. The
     * workshop list is fetched from Util, filtered, and with a network sent for sorting by
     * distance, which also gets this fragment as list callback and the progress bar. The first
     * workshop is preselected with null address parts replaced by a space; a detail launch then
     * shows the stored workshop and a locate-screen launch the one chosen there. Finally an
     * existing appointment refills the form.
     */
    @Override
    public void OnGPSTurnedOn() {

        if (DistanceManager.getInstance().hasLocationChanged(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude())) {
            DistanceManager.getInstance().reset();
            DistanceManager.getInstance().setLatitude(mCurrentLocation.getLatitude());
            DistanceManager.getInstance().setLongitude(mCurrentLocation.getLongitude());
        }

        serviceCenterModelList_Sorted = Util.getServiceCenterList();

        setOnlyWorkshopsInSortedList();

        if (NetworkUtil.isNetworkAvailable(mContext) && serviceCenterModelList_Sorted != null && serviceCenterModelList_Sorted.size() != 0) {
            // The returned list replaces the field, so it is filtered again.
            serviceCenterModelList_Sorted = Util.calculateSortedDistance(mContext, serviceCenterModelList_Sorted, serviceCentreUpdatedInterface, mCurrentLocation, progressBar);

            setOnlyWorkshopsInSortedList();
        }

        if (serviceCenterModelList_Sorted != null && serviceCenterModelList_Sorted.size() > 0) {
            selectedServiceCenter = serviceCenterModelList_Sorted.get(0);
            selectedServiceCenter.setOutlet_id(serviceCenterModelList_Sorted.get(0).getOutlet_id());
            selectedServiceCenter.setAddress_line_1(serviceCenterModelList_Sorted.get(0).getAddress_line_1() != null ? serviceCenterModelList_Sorted.get(0).getAddress_line_1() : " ");
            selectedServiceCenter.setAddress_line_2(serviceCenterModelList_Sorted.get(0).getAddress_line_2() != null ? serviceCenterModelList_Sorted.get(0).getAddress_line_2() : " ");
            selectedServiceCenter.setArea(serviceCenterModelList_Sorted.get(0).getArea() != null ? serviceCenterModelList_Sorted.get(0).getArea() : " ");
            selectedServiceCenter.setCity(serviceCenterModelList_Sorted.get(0).getCity() != null ? serviceCenterModelList_Sorted.get(0).getCity() : " ");
            selectedServiceCenter.setDistance(serviceCenterModelList_Sorted.get(0).getDistance());
            selectedServiceCenter.setOutlet_latitude(serviceCenterModelList_Sorted.get(0).getOutlet_latitude());
            selectedServiceCenter.setOutlet_longitude(serviceCenterModelList_Sorted.get(0).getOutlet_longitude());
            textAddress.setText(selectedServiceCenter.getOutlet_name());
            StringBuilder addressString = new StringBuilder();
            addressString.append(selectedServiceCenter.getAddress_line_1()).append(" ").
                    append(selectedServiceCenter.getAddress_line_2()).
                    append(" ").append(selectedServiceCenter.getCity());
            txtAddressCity.setText(addressString.toString());
            txtDistance.setVisibility(View.VISIBLE);
            viewMap.setVisibility(View.VISIBLE);
            txtKm.setVisibility(View.VISIBLE);

            txtDistance.setText(" " + selectedServiceCenter.getDistance());
            // A detail launch overwrites the displayed workshop with the stored one, while
            // selectedServiceCenter stays the preselected entry until updateAppointmentDetail runs
            // below.
            if (isFromDetailFragment && (serviceHistoryModelArrayList != null && serviceHistoryModelArrayList.size() > 0)) {
                String outletName = serviceHistoryModelArrayList.get(0).getServiceCenterModel().getOutlet_name();
                textAddress.setText(outletName);
                txtAddressCity.setText(serviceHistoryModelArrayList.get(0).getServiceCenterModel().getAddress_line_1()
                        + " " + serviceHistoryModelArrayList.get(0).getServiceCenterModel().getAddress_line_2() + " " + serviceHistoryModelArrayList.get(0).getServiceCenterModel().getCity());
                float distance=serviceHistoryModelArrayList.get(0).getServiceCenterModel().getDistance();
                txtKm.setVisibility(View.VISIBLE);
                txtDistance.setText(Float.toString(distance));

            }
            // A locate-screen launch that is not a detail launch keeps the workshop chosen there,
            // replacing the preselected nearest one.
            if(isFromLocateUS!=null&&!isFromDetailFragment){
                selectedServiceCenter = Util.getServiceCenterModelSelected();
                if(textAddress!=null){
                    textAddress.setText(selectedServiceCenter.getOutlet_name());
                }
                if(txtAddressCity!=null){
                    txtAddressCity.setText(selectedServiceCenter.getAddress_line_1()+", "+selectedServiceCenter.getAddress_line_2()+" "+selectedServiceCenter.getCity());
                }
                if(txtDistance!=null){
                    txtDistance.setText(" " + selectedServiceCenter.getDistance());
                }
            }


        }
        // Same precedence as in onResume: a non-empty status or a detail launch refills the form,
        // overriding the workshop shown above.
        if (serviceStatus != null && !serviceStatus.isEmpty()  || isFromDetailFragment)
            updateAppointmentDetail();

    }

    @Override
    public void OnGPSTurnedOff() {

    }


    /**
     * Uses the last known location at once when there is one; otherwise asks for updates with a
     * default request and continues from the first non-null fix. Either way the place is
     * reverse-geocoded and OnGPSTurnedOn runs.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Util.printLog("onconnected");
        mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mCurrentLocation != null) {
            getCurrentPlaceName();
            // The prompt text is set except for a detail launch with pickup already on, which
            // keeps its stored address, and only after geocoding has set both cityName and
            // stateName.
            if(!((isFromDetailFragment)&&(isRequirePickupTrue))){
                if(cityName!=null&&stateName!=null){
                    tvCurrentPlace.setText("Please select pick up address.");
                }

            }
            OnGPSTurnedOn();
        } else {
            LocationRequest locationRequest = LocationRequest.create();
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, new com.google.android.gms.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Null fixes are skipped, so OnGPSTurnedOn always sees a location here.
                    if (location == null) {
                        return;
                    }
                    mCurrentLocation = location;
                    getCurrentPlaceName();
                    if(!((isFromDetailFragment)&&(isRequirePickupTrue))){
                        if(cityName!=null&&stateName!=null){
                            tvCurrentPlace.setText("Please select pick up address.");
                        }

                    }
                    OnGPSTurnedOn();
                }
            });
        }

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Receives the workshop list with a flag telling whether distances were calculated, and
     * reveals the form. A new booking with several cars and no car chosen gets the car picker
     * first. The list replaces the field and is filtered, the workshop is chosen, and distance
     * views show only for a calculated, non-zero distance. An existing appointment then refills
     * the form.
     */
    @Override
    public void onListReceived(ArrayList<ServiceCenterModel> list, boolean isCalculated) {
        if (getActivity() == null || !isAdded())
            return;
        this.isCalculated = isCalculated;
        scrollView.setVisibility(View.VISIBLE);
        if (!isFromDetailFragment) {
            if (serviceStatus == null || serviceStatus.isEmpty()) {
                if (arrayListVehicleData != null && arrayListVehicleData.size() > 1) {
                    if (ServiceAppointmentFragment.mCarModel == null) {
                        final Dialog carDialog = new Dialog(getActivity());
                        carDialog.setCancelable(false);
                        carDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        carDialog.setContentView(R.layout.car_list_layout);
                        TextView tvTitle = (TextView) carDialog.findViewById(R.id.text_view);
                        ListView carListView = (ListView) carDialog.findViewById(R.id.car_ListView);
                        ImageView cancelView = (ImageView) carDialog.findViewById(R.id.cancel);
                        tvTitle.setText(getResources().getString(R.string.please_select_model_variant));
                        carListView.setAdapter(new CarAdapter(getActivity(), arrayListVehicleData));
                        setCarPickerListeners(carDialog, carListView, cancelView);
                        carDialog.show();
                    }
                }
            }
        }
        // The field now refers to the received list itself, so the filtering below changes that
        // list in place.
        serviceCenterModelList_Sorted = list;

        setOnlyWorkshopsInSortedList();

        // Arriving from the locate screen keeps the centre chosen there. Otherwise the nearest
        // workshop, the first entry of the sorted list, is preselected. An empty list after
        // filtering preselects none.
        if(isFromLocateUS != null){
            selectedServiceCenter=Util.getServiceCenterModelSelected();
        }
        else if (!serviceCenterModelList_Sorted.isEmpty()) {
            selectedServiceCenter = serviceCenterModelList_Sorted.get(0);
            selectedServiceCenter.setOutlet_id(serviceCenterModelList_Sorted.get(0).getOutlet_id());
        }
        // All three distance views show or hide together; a zero distance hides them even when
        // calculated.
        if (isCalculated && selectedServiceCenter != null && selectedServiceCenter.getDistance()!=0.0f) {
            txtDistance.setVisibility(View.VISIBLE);
            txtDistance.setText(" " + selectedServiceCenter.getDistance());
            viewMap.setVisibility(View.VISIBLE);
            txtKm.setVisibility(View.VISIBLE);
        }
        else
        {
            txtDistance.setVisibility(View.GONE);
            viewMap.setVisibility(View.GONE);
            txtKm.setVisibility(View.GONE);
        }

        if (serviceStatus != null && !serviceStatus.isEmpty() || isFromDetailFragment)
            updateAppointmentDetail();

    }

    /**
     * Reverse-geocodes the current location into the first result's first two address lines,
     * stored as cityName and stateName and joined with " , " into currentPlaceName. It runs only
     * with a network and a location, the lookup runs on the calling thread, and an IOException is
     * printed while the previous values stay.
     */
    public void getCurrentPlaceName(){
        if(NetworkUtil.isNetworkAvailable(mContext) && mCurrentLocation != null) {
            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
            List<Address> addresses;
            try {
                addresses = geocoder.getFromLocation(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude(), 1);

                // With no result the names and place text keep their previous values.
                if (addresses != null && !addresses.isEmpty()) {
                    cityName = addresses.get(0).getAddressLine(0);
                    stateName = addresses.get(0).getAddressLine(1);
                    currentPlaceName=cityName+" , "+stateName;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
