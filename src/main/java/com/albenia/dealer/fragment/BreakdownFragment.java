/*
 * Shows a breakdown-assistance screen that finds the nearest workshop and lets the user text or
 * call it, dial a fixed number, email the current position, upload a picture or open breakdown
 * details. onCreateView binds the views, starts a Google Play services location client and a
 * location-settings check, and swaps the activity's toolbar for this screen's collapsing one. A
 * location from onConnected, from the update listener or from a satisfied settings check feeds
 * getSortedList. getSortedList either reuses the cached sorted list in Util, or narrows all
 * centres to workshops and hands them with the location to Util.calculateSortedDistance.
 * onListReceived takes a sorted list and fills in the centre name, distance and phone numbers.
 * onStop restores the activity's toolbar and drawer and disconnects the client, and onStart
 * reconnects it.
 */
package com.albenia.dealer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albenia.dealer.ApiConstants;
import com.albenia.dealer.R;
import com.albenia.dealer.asynctask.ServerUploadImageAsync;
import com.albenia.dealer.interfaces.ServiceCentreUpdatedInterface;
import com.albenia.dealer.model.ServiceCenterModel;
import com.albenia.dealer.util.AppAnalytics;
import com.albenia.dealer.util.ImageUtil;
import com.albenia.dealer.util.NetworkUtil;
import com.albenia.dealer.util.Util;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BreakdownFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener
    ,ServiceCentreUpdatedInterface, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult>{

    @Bind(R.id.txt_service_center_name) TextView txtServiceCenterName;

    /**
     * Shows the distance of entry 0 of the centre list; it is set both by getSortedList's cached
     * path and by onListReceived.
     */
    private TextView tvDistance;

    CollapsingToolbarLayout collapsingToolbarLayout;

    @Bind(R.id.scroll) NestedScrollView nestedScrollView;
    @Bind(R.id.app_bar_layout) AppBarLayout appBarLayout;
    @Bind(R.id.breakdown_details) CardView cvBreakdownDetail;
    @Bind(R.id.ll_outer) LinearLayout linearLayoutOuter;
    /**
     * Used for logging, and also passed to the upload task and the upload dialog.
     */
    private String TAG = "BreakdownFragment";
    private Toolbar mToolbarHome;
    private Toolbar mToolbarFragment;
    private LinearLayout linearUploadImage;
    private DrawerLayout drawerLayout;
    private TextView textViewShareLocation;
    private ImageView imgCamera;
    /**
     * Holds the last JPEG compressed in onActivityResult. onClick passes it to the upload dialog,
     * where it is still null if no picture has been processed yet.
     */
    private byte []imageByteArray;
    private ImageView imgCallButton;
    private CardView cardViewEmergencyCall;
    /**
     * Both numbers start empty, so getPhoneNumber falls back to the head-office number until a
     * nearest centre fills them.
     */
    private String contactPhoneNumber = "";
    private String outletPhoneNumber = "";
    @Bind(R.id.progress_bar_distance) ProgressBar progressBarDistance;
    private TextView textViewMessage;
    private ImageView imageTop;
    /**
     * Set by onConnected or by the update listener. While it is null, share location only shows a
     * toast and getSortedList does not sort.
     */
    Location mCurrentLocation;
    private Double latitude, longitude;
    View mFrameParallax;
    TextView tvTitle;
    View mTitleContainer;
    /**
     * Read from shared preferences in onResume, with 0 when the value does not parse, and sent
     * with each upload.
     */
    private int mCarId = 0;
    /**
     * Whichever list was set last: the Util cache, the filtered full list, the sort result, or the
     * list from onListReceived. Entry 0 is treated as the nearest centre.
     */
    private ArrayList<ServiceCenterModel> serviceCenterModelListSorted;

    /**
     * Request codes matched in onActivityResult. REQUEST_CHECK_SETTINGS is given to
     * startResolutionForResult, and since it has no case of its own, its result reaches the
     * default branch there.
     */
    private static final int RESULT_LOAD_IMG = 0;
    private static final int REQUEST_IMAGE_CAPTURE_FOR_APPOINTMENT_FRAGMENT = 1;
    private static final int REQUEST_CHECK_SETTINGS = 3;
    /**
     * Intervals for mLocationRequest. That request only feeds the settings check; onConnected asks
     * for updates with a separate default request.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000;


    // Google client to interact with Google API
    private GoogleApiClient mGoogleApiClient;

    // Stores the types of location services the client is interested in using. Used for checking
    // settings to determine if the device has optimal location settings.
    private LocationRequest mLocationRequest;

    // Settings request used to check the device's location settings
    private LocationSettingsRequest mLocationSettingsRequest;

    boolean processingClick = false;



    /**
     * Each flag records the state its fade last set, so a fade runs only when the collapse
     * percentage crosses 0.8, not on every offset event. The title starts hidden and its container
     * shown, matching the zero-length fade in onCreateView.
     */
    private boolean mIsTheTitleVisible          = false;
    private boolean mIsTheTitleContainerVisible = true;
    /**
     * Builds a GoogleApiClient for the LocationServices API and connects it.
     */
    private synchronized void buildGoogleApiClient()
    {
        // The fragment registers itself both for connection callbacks and as the failure listener.
        // connect() returns at once, and onConnected runs later.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    /**
     * Uses a {@link LocationSettingsRequest.Builder} to build a
     * {@link LocationSettingsRequest} that is used for checking
     * if a device has the needed location settings.
     */
    private void buildLocationSettingsRequest()
    {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        // mLocationRequest must already exist, so createLocationRequest has to run first.
        builder.addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * Checks if the device's location settings are adequate for the app's needs; the result
     * is delivered to {@link #onResult(LocationSettingsResult)}.
     */
    private void checkLocationSettings()
    {
        // This fragment is the ResultCallback, so the outcome arrives later at onResult.
        LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mLocationSettingsRequest).setResultCallback(this);
    }

    /*
     * Creating Location Request
     */
    private void createLocationRequest()
    {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        // high accuracy priority
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Returns the first usable number in this order: contact phone, outlet phone, head office. An
     * empty string and "0" both count as missing; for example, contact "0" with outlet "555"
     * returns "555".
     */
    private String getPhoneNumber() {
        if(!contactPhoneNumber.isEmpty() && !contactPhoneNumber.equals("0")) {
            return contactPhoneNumber;
        } else if(!outletPhoneNumber.isEmpty() && !outletPhoneNumber.equals("0")) {
            return outletPhoneNumber;
        } else {
            return getResources().getString(R.string.head_office_phone);
        }
    }

    /**
     * Loads the centre list in one of two ways. The cached path finishes here. The other path may
     * sort the list, with results reported back through onListReceived.
     */
    final void getSortedList() {
        // get sorted list from util
        if (Util.getServiceCenterListSorted()!=null && Util.getServiceCenterListSorted().size() != 0) {
            serviceCenterModelListSorted = Util.getServiceCenterListSorted();
            nestedScrollView.setVisibility(View.VISIBLE);
            progressBarDistance.setVisibility(View.GONE);
            tvDistance.setText(""+serviceCenterModelListSorted.get(0).getDistance());
        } else {
            // Without a cache, all centres are narrowed to workshops. If no location is known yet,
            // the filtered list stays unsorted until a later location event calls this method
            // again.
            serviceCenterModelListSorted = Util.getServiceCenterList();
            setOnlyWorkshopsInSortedList();

            if(serviceCenterModelListSorted != null && serviceCenterModelListSorted.size() != 0 && mCurrentLocation != null) {
                // The fragment is passed as the ServiceCentreUpdatedInterface, together with the
                // spinner. onListReceived handles a list delivered through that interface, and the
                // return value here replaces the field at once.
                serviceCenterModelListSorted = Util.calculateSortedDistance(getActivity(), serviceCenterModelListSorted,
                        this, mCurrentLocation,progressBarDistance);
            }
        }
    }

    private void handleAlphaOnTitle(float percentage) {
        // At 80 percent collapse or more, the title container fades out over 200 ms; below that it
        // fades back in. For example, an offset of -160 on a 200 px range gives 0.8 and hides it.
        if (percentage >= 0.8F) {
            if(mIsTheTitleContainerVisible) {
                ImageUtil.startAlphaScaleAnimation(mTitleContainer, 200L, View.INVISIBLE);
                mIsTheTitleContainerVisible = false;
            }

        } else {

            if (!mIsTheTitleContainerVisible) {
                ImageUtil.startAlphaScaleAnimation(mTitleContainer, 200L, View.VISIBLE);
                mIsTheTitleContainerVisible = true;
            }
        }
    }


    private void handleToolbarTitleVisibility(float percentage) {
        // Mirrors handleAlphaOnTitle at the same 0.8 threshold: the toolbar title fades in exactly
        // when the container fades out, and the reverse.
        if (percentage >= 0.8F) {
            if (!mIsTheTitleVisible) {
                ImageUtil.startAlphaAnimation(tvTitle, 200L, View.VISIBLE);
                mIsTheTitleVisible = true;
            }
        } else {
            if (mIsTheTitleVisible) {
                ImageUtil.startAlphaAnimation(tvTitle, 200L, View.INVISIBLE);
                mIsTheTitleVisible = false;
            }
        }
    }


    private void initParallaxValues()
    {
        // These casts require both views to sit directly inside a CollapsingToolbarLayout;
        // otherwise a ClassCastException is thrown.
        CollapsingToolbarLayout.LayoutParams imageTopLp = (CollapsingToolbarLayout.LayoutParams) imageTop.getLayoutParams();
        CollapsingToolbarLayout.LayoutParams frameParallaxLp = (CollapsingToolbarLayout.LayoutParams) mFrameParallax.getLayoutParams();


        // The two multipliers differ, so the image and the title frame move at different speeds
        // while the bar collapses.
        imageTopLp.setParallaxMultiplier(0.9F);
        frameParallaxLp.setParallaxMultiplier(0.3F);

        // Setting the params back applies the changed multipliers to the views.
        imageTop.setLayoutParams(imageTopLp);
        mFrameParallax.setLayoutParams(frameParallaxLp);
    }

    /**
     * Keeps entries whose type equals "workshop" in any letter case, and drops entries with a null
     * type. The loop finishes before clear(), so the list is never changed while it is being
     * iterated; the same list object is then refilled rather than replaced.
     */
    private void setOnlyWorkshopsInSortedList() {
        List<ServiceCenterModel> listFiltered = new ArrayList<>();
        for(ServiceCenterModel model : serviceCenterModelListSorted) {
            if (model.getType() != null) {
                if (model.getType().equalsIgnoreCase("workshop")) {
                    listFiltered.add(model);
                }
            }
        }

        serviceCenterModelListSorted.clear();
        serviceCenterModelListSorted.addAll(listFiltered);
    }

    /**
     * The palette is generated off the main thread from the top image's bitmap. The callback does
     * not read the palette; it sets both scrims to the theme's primary colours. The image drawable
     * must be a BitmapDrawable, or the cast fails.
     */
    private void setPalette() {
        Palette.PaletteAsyncListener callback = new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {

                int colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
                int colorPrimary = getResources().getColor(R.color.colorPrimary);

                collapsingToolbarLayout.setContentScrimColor(colorPrimary);
                collapsingToolbarLayout.setStatusBarScrimColor(colorPrimaryDark);

            }
        };

        BitmapDrawable bitmapDrawable = (BitmapDrawable) imageTop.getDrawable();
        Palette.from(bitmapDrawable.getBitmap()).generate(callback);
    }

    /**
     * Toggles only the share, call and message views. The upload view, the emergency card and the
     * details card keep their click state.
     */
    public void enableButtons(boolean clickable)
    {
        textViewShareLocation.setClickable(clickable);
        imgCallButton.setClickable(clickable);
        textViewMessage.setClickable(clickable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The gallery case ends with break. The camera case has none, so it continues into
        // default.
        switch(requestCode) {
            case RESULT_LOAD_IMG:
                if(resultCode == Activity.RESULT_OK){

                    // Loads the gallery image: the stream is decoded, closed, recompressed to JPEG
                    // at quality 60, then uploaded. A null data intent or a failed decode causes a
                    // NullPointerException, which is caught and shown as a toast.
                    Uri selectedImage = data.getData();

                    try {

                        FileInputStream imageStream = (FileInputStream) getActivity().getContentResolver().openInputStream(selectedImage);
                        Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                        imageStream.close();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);

                        imageByteArray = baos.toByteArray();

                        // The upload gets the break-picture URL, the website id, the stored
                        // customer id, TAG and the car id read in the last onResume.
                        new ServerUploadImageAsync(getActivity(),imageByteArray, null, null, null, null,
                                ApiConstants.UPLOAD_BREAK_PICTURES_URL,getResources().getString(R.string.website_id_number),Util.getSharedPrefString(getActivity(),Util.CUSTOMER_ID_PREF),TAG,mCarId,false).execute();

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        Util.showToastMessage(getActivity(), getResources().getString(R.string.image_size_too_large));
                    }catch (NullPointerException  e){
                        e.printStackTrace();
                        Util.showToastMessage(getActivity(),"Unable to load selected image.");
                    }

                }
                break;

            case REQUEST_IMAGE_CAPTURE_FOR_APPOINTMENT_FRAGMENT:

                if(resultCode == Activity.RESULT_OK) {

                    // For the camera case, the capture URI is read back from shared preferences;
                    // the image is then compressed at quality 90 and uploaded the same way as a
                    // gallery pick.
                    Uri uri = Uri.parse(Util.getSharedPrefString(getActivity(), Util.CAMERA_IMAGE_URI));

                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                        imageByteArray = baos.toByteArray();
                        new ServerUploadImageAsync(getActivity(), imageByteArray,null, null, null, null,
                                ApiConstants.UPLOAD_BREAK_PICTURES_URL,getResources().getString(R.string.website_id_number),Util.getSharedPrefString(getActivity(),Util.CUSTOMER_ID_PREF),TAG, mCarId,false).execute();
                        Util.printLog("byteArray value", String.valueOf(imageByteArray.length));
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        Util.showToastMessage(getActivity(), getResources().getString(R.string.image_size_too_large));
                    }

                    // Cleared after the attempt whether or not loading succeeded, so the next
                    // capture does not reuse this URI.
                    Util.setSharedPrefString(getActivity(), Util.CAMERA_IMAGE_URI, "");

                }

            // Reached by REQUEST_CHECK_SETTINGS, by unknown codes, and by camera results, since
            // the camera case has no break; a camera RESULT_OK does nothing here. A cancel hides
            // the spinner and shows the content, which then appears without a location; a gallery
            // cancel skips this branch.
            default:

                if (resultCode == Activity.RESULT_CANCELED) {
                    progressBarDistance.setVisibility(View.GONE);
                    nestedScrollView.setVisibility(View.VISIBLE);
                }

        }
    }

    @Override
    public void onClick(View view) {
        // All action buttons are disabled on every click to block repeats, and onResume re-enables
        // them. The share-location branch with no fix and the upload branch re-enable them at
        // once, because no other screen opens from there.
        enableButtons(false);
        Intent intent;
        Uri uri;
        switch(view.getId()) {
            case R.id.txt_message: {
                AppAnalytics.getInstance().addEvent(getActivity(), "", "", "buttons-message-Screen_Break_Down");
                // ACTION_SENDTO with an smsto URI opens a messaging app with the number filled in;
                // nothing is sent automatically.
                uri = Uri.parse("smsto:" + getPhoneNumber());
                intent = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(intent);
            }
            break;

            case R.id.img_Call_Button: {
                AppAnalytics.getInstance().addEvent(getActivity(), "", "", "buttons-Call_Button-Screen_Break_Down");
                // ACTION_DIAL only opens the dialer with the number filled in; the user places the
                // call.
                intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + getPhoneNumber()));
                startActivity(intent);
            }
            break;

            case R.id.txt_sharelocation: {
                AppAnalytics.getInstance().addEvent(getActivity(), "", "", "buttons-sharelocation-Screen_Break_Down");
                final String to = getActivity().getResources().getString(R.string.email_id);
                if (mCurrentLocation != null) {
                    latitude = mCurrentLocation.getLatitude();
                    longitude = mCurrentLocation.getLongitude();
                    // Appends latitude and longitude to a fixed map-link prefix, joined by "+";
                    // for example, 12.5 and 77.6 give "...loc:12.5+77.6". The link is the
                    // plain-text body of an email to the configured address, sent through a
                    // chooser.
                    String geoTag = new StringBuilder().append("http://maps.google.com/maps?z=12&t=m&q=loc:").append(latitude).append("+").append(longitude).toString();
                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                    email.setType("text/plain");

                    email.putExtra(Intent.EXTRA_TEXT, geoTag);
                    startActivity(Intent.createChooser(email, ""));
                    break;
                } else {
                    Util.showToastMessage(getActivity(), getActivity().getResources().getString(R.string.no_GPS_msg_service_appointment));
                    // With no location fix, no other screen opens, so the buttons are re-enabled
                    // here.
                    enableButtons(true);

                    break;
                }
            }

            case R.id.uploadimage: {
                AppAnalytics.getInstance().addEvent(getActivity(), "", "", "buttons-uploadimage-Screen_Break_Down");
                // Without a network, a toast is shown instead. Both paths re-enable the buttons,
                // because the dialog opens over this screen.
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    Util.showToastMessage(getActivity(), getResources().getString(R.string.server_error));
                    enableButtons(true);
                    break;
                }
                Util.showCustomDialog(getActivity(), imageByteArray, TAG);
                enableButtons(true);
            }
            break;

            case R.id.emergency_call: {
                AppAnalytics.getInstance().addEvent(getActivity(), "", "", "buttons-emergency_call-Screen_Break_Down");
                intent = new Intent(Intent.ACTION_DIAL);
                // "tel:" and the int 100 are joined into the dial URI.
                intent.setData(Uri.parse("tel:" + 100));
                startActivity(intent);
            }
            break;

            case R.id.breakdown_details: {
                AppAnalytics.getInstance().addEvent(getActivity(), "", "", "buttons-breakdown_details-Screen_Break_Down");
                // Replaces this screen with NotificationFragment, passing FLAGBREAKDOWN=true in
                // its arguments.
                NotificationFragment notificationFragment = new NotificationFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("FLAGBREAKDOWN", true);
                notificationFragment.setArguments(bundle);
                Util.replaceFragment(notificationFragment, getActivity().getSupportFragmentManager(),getActivity());

            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // getLastLocation can return null when there is no recent fix. In that case a default
        // request is registered, and each non-null update stores the location and runs
        // getSortedList again.
        mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(
                mGoogleApiClient);

        // Checking if the user's location was got
        if (mCurrentLocation != null) {
            getSortedList();

        } else {
            // init the location request
            LocationRequest request = LocationRequest.create();

            // ask for location updates
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, request,
                    new LocationListener() {

                        @Override
                        public void onLocationChanged(Location location) {
                            if (null != location) {
                                mCurrentLocation = location;
                                getSortedList();
                            }
                        }
                    });
        }

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Util.printLog("onCreate", TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // ButterKnife.bind must run before any @Bind field is used below.
        View view = inflater.inflate(R.layout.fragment_breakdown, container, false);
        ButterKnife.bind(this,view);

        // Order matters here: createLocationRequest sets mLocationRequest,
        // buildLocationSettingsRequest reads it, and checkLocationSettings sends the result.
        buildGoogleApiClient();
        createLocationRequest();
        buildLocationSettingsRequest();
        checkLocationSettings();

        mTitleContainer = (LinearLayout) view.findViewById(R.id.main_linearlayout_title);
        mFrameParallax  = (FrameLayout) view.findViewById(R.id.main_framelayout_title);

        tvTitle = (TextView) view.findViewById(R.id.tvTitle);

        //get the height of screen
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The minimum height below is the screen height minus the action bar height; for example,
        // 1920 px and 168 px give 1752 px.
        int height = displaymetrics.heightPixels;

        //calculate actionbar height
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // If the theme has no actionBarSize attribute, actionBarHeight stays 0 and the full screen
        // height is used.
        if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        //set the min height of linear layout outer the screen height minus actionbar height(so that in case content is less it occupy the remaining blank space)
        linearLayoutOuter.setMinimumHeight(height - actionBarHeight);

        // Tints the spinner's indeterminate drawable with the primary colour.
        progressBarDistance.getIndeterminateDrawable().setColorFilter(getActivity().getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);


        cardViewEmergencyCall = (CardView)view.findViewById(R.id.emergency_call);
        cardViewEmergencyCall.setOnClickListener(this);

        imgCallButton = (ImageView)view.findViewById(R.id.img_Call_Button);
        imgCallButton.setOnClickListener(this);

        textViewShareLocation =  (TextView)view.findViewById(R.id.txt_sharelocation);
        textViewShareLocation.setOnClickListener(this);

        linearUploadImage = (LinearLayout)view.findViewById(R.id.uploadimage);
        linearUploadImage.setOnClickListener(this);

        textViewMessage = (TextView)view.findViewById(R.id.txt_message);
        textViewMessage.setOnClickListener(this);

        imgCamera = (ImageView)view.findViewById(R.id.imagecamera);
        tvDistance = (TextView)view.findViewById(R.id.distance_textView);

        imageTop = (ImageView) view.findViewById(R.id.image_top);

        mToolbarHome = (Toolbar) getActivity().findViewById(R.id.toolbar);
        mToolbarFragment = (Toolbar) view.findViewById(R.id.toolbar_fragment);

        cvBreakdownDetail.setOnClickListener(this);

        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);

        setPalette();
        setHasOptionsMenu(true);

        // The activity's bar is hidden and this screen's toolbar installed. onResume repeats the
        // same steps, because onStop switches back to the home toolbar.
        if(mToolbarHome.getVisibility() == View.VISIBLE ) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        }

        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbarFragment);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // mCurrentLocation may still be null at this point, so this call shows the cached list or
        // only filters. The header is filled from entry 0 when a list exists.
        getSortedList();

        if(serviceCenterModelListSorted != null && serviceCenterModelListSorted.size() > 0) {
            txtServiceCenterName.setText("Nearest Service Center is "+serviceCenterModelListSorted.get(0).getOutlet_name());
            contactPhoneNumber = serviceCenterModelListSorted.get(0).getContact_phone();
            outletPhoneNumber = serviceCenterModelListSorted.get(0).getOutlet_phone();
        }


        imageTop.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

            }
        });


        // Registers onOffsetChanged. The zero-length fade then hides the title at once, matching
        // mIsTheTitleVisible = false.
        appBarLayout.addOnOffsetChangedListener(this);
        ImageUtil.startAlphaAnimation(tvTitle, 0, View.INVISIBLE);

        initParallaxValues();
        return  view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onListReceived(ArrayList<ServiceCenterModel> serviceCenterModelListSorted, boolean cache) {
        // The list can arrive after the fragment has left its activity; this check skips all view
        // updates in that case.
        if(getActivity() != null && isAdded()) {

            nestedScrollView.setVisibility(View.VISIBLE);

            // An empty or null list still reveals the content, but the previous name, distance and
            // numbers stay as they were.
            if(serviceCenterModelListSorted == null || serviceCenterModelListSorted.size() == 0) {
                return;
            }

            this.serviceCenterModelListSorted = serviceCenterModelListSorted;
            txtServiceCenterName.setText("Nearest Service Center is "+this.serviceCenterModelListSorted.get(0).getOutlet_name());

            tvDistance.setText(String.valueOf(this.serviceCenterModelListSorted.get(0).getDistance()));

            contactPhoneNumber = this.serviceCenterModelListSorted.get(0).getContact_phone();
            outletPhoneNumber = this.serviceCenterModelListSorted.get(0).getOutlet_phone();

            // Store the sorted list once a distance is known
            if (this.serviceCenterModelListSorted.get(0).getDistance() != 0) {
                Util.setServiceCenterListSorted(serviceCenterModelListSorted);
            }
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
    {
        int maxScroll = appBarLayout.getTotalScrollRange();
        // The percentage is the fraction of the bar collapsed. A range of 0 gives NaN or Infinity
        // rather than an exception; NaN fails the 0.8 tests, so the container shows and the title
        // hides.
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
        handleAlphaOnTitle(percentage);
        handleToolbarTitleVisibility(percentage);
    }

    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();

        // Any status code other than these two is ignored, and the list then waits for
        // onConnected.
        switch (status.getStatusCode()) {

            case 0:
                // All location settings are satisfied.
                getSortedList();

                break;

            case 6:
                // Settings can be fixed by asking the user.
                try {

                    // Starts the resolution dialog from the activity with REQUEST_CHECK_SETTINGS;
                    // if the intent cannot be sent, nothing else happens.
                    status.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    // Ignore the error.
                }
                break;

        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Re-enables the three views that onClick disabled before it opened another screen.
        enableButtons(true);

        if(mToolbarHome.getVisibility() == View.VISIBLE ) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        }

        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbarFragment);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);

        // lock the drawer
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        try {
            // The car id is parsed in base 10. An empty or non-numeric value throws
            // NumberFormatException and leaves 0.
            mCarId = Integer.parseInt(Util.getSharedPrefString(getActivity(),Util.CAR_ID_PREF),10);
        }catch (NumberFormatException  e){
            e.printStackTrace();
            mCarId = 0;
        }


    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Records the screen view with AppAnalytics.
        AppAnalytics.getInstance().addScreen("Screen_Break_Down");
        // Connects again after onStop has disconnected the client.
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }

    }

    @Override
    public void onStop()
    {
        super.onStop();

        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbarHome);
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // Runs the drawer fragment's setUp again with the home toolbar, which setSupportActionBar
        // has just reinstalled.
        DrawerLayout mDrawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);

        DrawerFragment drawerFragment = (DrawerFragment)
                getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer,mDrawerLayout,mToolbarHome);

        // Remove the Lock
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        // The location client is only disconnected while connected. onStart connects it again.
        if (mGoogleApiClient.isConnected()) {
            // Disconnects only a connected client; a later onStart connects it again through the
            // null and isConnected checks.
            mGoogleApiClient.disconnect();
        }

    }
}
