/*
 * Lets the user pick a place in one of two ways and returns it to the caller. Typing in the text
 * field runs a Places autocomplete query on a background task and shows the predictions in a list.
 * Releasing a drag on the map reverse-geocodes the point under the fixed centre marker into an
 * address. Both paths end with selectedLocation set, plus latitude and longitude from
 * forward-geocoding that text, and submit hands these back through setResult. The isDragged and
 * isListItemClicked flags tell the TextWatcher whether a text change came from the user, a drag or
 * a list pick.
 */
package com.albenia.dealer.activity;

import android.content.Intent;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.albenia.dealer.R;
import com.albenia.dealer.adapter.AutoCompleteAdapter;
import com.albenia.dealer.customview.CustomMapFragment;
import com.albenia.dealer.customview.MapWrapperLayout;
import com.albenia.dealer.util.NetworkUtil;
import com.albenia.dealer.util.Util;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AutocompleteActivity extends FragmentActivity implements MapWrapperLayout.OnDragListener, GoogleApiClient.OnConnectionFailedListener {

    EditText edEnterLocation;
    /**
     * Results of the latest forward geocode in getLatLongFromPlaceName; callers read only the
     * first entry.
     */
    List<LatLng> listLatLong;
    /**
     * latitude and longitude are what submit returns. They come from geocoding the selected text,
     * not directly from the map point, and stay 0 until a forward geocode succeeds.
     */
    double latitude;
    double longitude;
    /**
     * Stays null until a list pick or a reverse geocode with at least one address line; submit
     * refuses to return while it is null or empty.
     */
    String selectedLocation;
    ListView listView;
    ArrayList<AutocompletePrediction> dataList;
    ProgressBar progress;
    /**
     * Only the most recent query task is kept; onTextChanged cancels it before afterTextChanged
     * starts the next one.
     */
    GetPredictionsTask getPredictionsTask;
    private AutoCompleteAdapter dataAdapter;
    private ImageView mMarkerImageView;
    private View mMarkerParentView;
    private ImageView backArrowImage;
    ImageView cancelImage;
    /**
     * Starting point from the launching intent; it centres the autocomplete bias bounds and the
     * first camera position.
     */
    private double currLatitude;
    private double currLongitude;
    private Button submit;
    GoogleMap googleMap;
    /**
     * Once a list item is picked, any prediction result that arrives later keeps the list hidden.
     */
    boolean isListItemClicked = false;
    boolean isDragged = false;

    /**
     * These stay -1 until onWindowFocusChanged measures the laid-out views; centerX and centerY
     * then give the marker's screen point.
     */
    private int imageParentWidth = -1;
    private int imageParentHeight = -1;
    private int imageHeight = -1;
    private int centerX = -1;
    private int centerY = -1;
    private final String TAG = "AutoComplete";
    private GoogleApiClient mGoogleApiClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.autocomplete_layout);


        // Construct a GoogleApiClient for the Places API, automatically managed by this activity
        // (client id 0, this activity as connection failure listener).
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, 0, this)
                .addApi(Places.GEO_DATA_API).build();

        // getMap may return null, hence the null checks on googleMap below.
        CustomMapFragment customMapFragment = (CustomMapFragment) getFragmentManager().findFragmentById(R.id.map);
        googleMap = customMapFragment.getMap();
        customMapFragment.setOnDragListener(this);
        if (googleMap != null) {
            googleMap.setMyLocationEnabled(false);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setCompassEnabled(true);
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(12));
        }

        //retrieve lat long from intent
        Intent intent = getIntent();
        // Missing extras fall back to 0, so the map starts at latitude 0, longitude 0.
        double lat = intent.getDoubleExtra("latitude", 0);
        double lng = intent.getDoubleExtra("longitude", 0);
        String placeName = intent.getStringExtra("currentplace");
        currLatitude = lat;
        currLongitude = lng;

        progress = (ProgressBar) findViewById(R.id.progress_bar);
        listView = (ListView) findViewById(R.id.listView1);
        submit = (Button) findViewById(R.id.btn_submit);
        edEnterLocation = (EditText) findViewById(R.id.edEnterLocation);
        backArrowImage = (ImageView) findViewById(R.id.backImage);
        mMarkerImageView = (ImageView) findViewById(R.id.marker_icon_view);
        mMarkerParentView = findViewById(R.id.marker_view_incl);
        cancelImage = (ImageView) findViewById(R.id.cancel_image);
        LatLng latLong = new LatLng(currLatitude, currLongitude);
        if (googleMap != null) {
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(12));
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLong));
        }
        // The TextWatcher is attached further down, so neither this reverse-geocoded text nor the
        // placeName set next starts a prediction query. placeName replaces the field text, while
        // selectedLocation keeps the reverse-geocoded address.
        updateLocation(latLong);
        edEnterLocation.setText(placeName);
        edEnterLocation.selectAll();

        cancelImage.setVisibility(View.VISIBLE);
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edEnterLocation.getText().clear();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes dataList, which onPostExecute stores together with the adapter
                // it builds from the same list, so rows and data match.
                selectedLocation = dataList.get(position).getDescription();
                //get latitude longitude on click of listview item
                getLatLongFromPlaceName(selectedLocation);
                // A failed lookup leaves listLatLong empty, so the coordinates of an earlier
                // place are not reused.
                if (listLatLong != null && listLatLong.size() > 0) {
                    latitude = listLatLong.get(0).latitude;
                    longitude = listLatLong.get(0).longitude;
                    LatLng location = new LatLng(latitude, longitude);
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(location));
                    updateLocation(location);
                }
                edEnterLocation.setText(selectedLocation);
                // The setText above fires afterTextChanged, which starts a new query and shows the
                // progress bar; both are hidden again here.
                progress.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                cancelImage.setVisibility(View.VISIBLE);
                // Set after setText, because the watcher callbacks from setText may clear it while
                // the field has focus. Setting it last makes the query started by setText keep the
                // list hidden when its result arrives.
                isListItemClicked = true;
            }
        });

        backArrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // close this activity
                finish();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no network nothing is returned, even if a place was already selected.
                if (!NetworkUtil.isNetworkAvailable(AutocompleteActivity.this)) {
                    Util.showToastMessage(AutocompleteActivity.this, getResources().getString(R.string.server_error));
                } else {
                    if (selectedLocation != null && !selectedLocation.isEmpty()) {
                        Intent intent = new Intent();
                        intent.putExtra("MESSAGE", selectedLocation);
                        intent.putExtra("latitude", latitude);
                        intent.putExtra("longitude", longitude);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Util.showToastMessage(AutocompleteActivity.this, "Please select location!");
                    }
                }
            }
        });

        // Reset isListItemClicked if the EditText field has focus
        if (edEnterLocation.hasFocus()) {
            isListItemClicked = false;
        }

        edEnterLocation.addTextChangedListener(new TextWatcher() {

            // Called after onTextChanged has cancelled the previous task, so each edit leaves at
            // most one query running.
            public void afterTextChanged(Editable s) {
                // if search location entered from the textview not from map drag drop view
                if (!isDragged) {
                    String address = edEnterLocation.getText().toString();
                    getPredictionsTask = new GetPredictionsTask();
                    getPredictionsTask.execute(address);
                    progress.setVisibility(View.VISIBLE);
                    cancelImage.setVisibility(View.GONE);
                } else {
                    // The drag flag covers only the first text change after a drag. updateLocation
                    // runs setText once when it finds an address, so that call uses up the flag;
                    // onDrag clears it when the reverse lookup finds nothing.
                    isDragged = false;
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reset isListItemClicked if the EditText field has focus
                if (edEnterLocation.hasFocus()) {
                    isListItemClicked = false;
                }
                if (edEnterLocation.getText().length() == 0) {
                    progress.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }

                // The three checks cover every AsyncTask status, so any existing task gets
                // cancel(true); on a finished task this has no effect. A cancelled task never
                // reaches onPostExecute, so an older query cannot replace the list of a newer one.
                if (getPredictionsTask != null && (getPredictionsTask.getStatus() == AsyncTask.Status.PENDING
                        || getPredictionsTask.getStatus() == AsyncTask.Status.RUNNING
                        || getPredictionsTask.getStatus() == AsyncTask.Status.FINISHED)) {
                    Util.printLog("progress_status : " + getPredictionsTask.getStatus());
                    getPredictionsTask.cancel(true);
                }
            }
        });
    }

    /**
     * Runs on the task's worker thread and blocks for up to 60 seconds. Returns null when the
     * client is not connected or the query fails, otherwise the predictions copied out of the
     * buffer.
     */
    private ArrayList<AutocompletePrediction> getAutocomplete(CharSequence constraint) {
        ArrayList<AutocompletePrediction> autocompletePredictions = null;
        if (mGoogleApiClient.isConnected()) {

            // The bias box spans 10 degrees on each side of the start point. For example, a start
            // at 41.3, 19.8 gives a south-west corner at 31.3, 9.8 and a north-east corner at
            // 51.3, 29.8. The null filter allows every prediction type.
            LatLngBounds bounds = new LatLngBounds(new LatLng(currLatitude - 10, currLongitude - 10), new LatLng(currLatitude + 10, currLongitude + 10));
            //executing below function in background so conevrted to task
            PendingResult<AutocompletePredictionBuffer> results =
                    Places.GeoDataApi.getAutocompletePredictions(mGoogleApiClient, constraint.toString(),
                            bounds, null);
            // Wait for predictions, set the timeout.
            AutocompletePredictionBuffer autocompletePredictionBuffer = results.await(60, TimeUnit.SECONDS);
            Status status = autocompletePredictionBuffer.getStatus();
            if (!status.isSuccess()) {
                Util.printLog("Error getting autocomplete prediction API call: " + status.toString());
                // The buffer is released on the failure path as well, since it is not passed to
                // freezeAndClose there.
                autocompletePredictionBuffer.release();
                return null;
            }

            Util.printLog("Query completed. Received " + autocompletePredictionBuffer.getCount()
                    + " predictions.");
            for (AutocompletePrediction prediction : autocompletePredictionBuffer) {
                Util.printLog("prediction: " + prediction.getDescription() + " " + prediction.getPlaceId());
            }

            // Freezes each prediction into a list and closes the buffer, so the results remain
            // usable on the UI thread after the buffer is gone.
            autocompletePredictions = DataBufferUtils.freezeAndClose(autocompletePredictionBuffer);
        } else {
            Util.printLog("Google API client is not connected for autocomplete query.");
        }

        return autocompletePredictions;
    }

    /**
     * Inner class, so onPostExecute can update the activity's views and fields directly on the UI
     * thread.
     */
    class GetPredictionsTask extends AsyncTask<String, Void, ArrayList<AutocompletePrediction>> {

        @Override
        protected ArrayList<AutocompletePrediction> doInBackground(String... value) {

            // value[0] is the full field text passed in by afterTextChanged.
            return getAutocomplete(value[0]);
        }

        @Override
        protected void onPostExecute(ArrayList<AutocompletePrediction> result) {
            super.onPostExecute(result);
            // A null result, from a failure or a disconnected client, becomes an empty list, so
            // the list hides and the adapter still gets a non-null list.
            if (result != null) {
                dataList = result;
            } else {
                dataList = new ArrayList<AutocompletePrediction>();
            }
            progress.setVisibility(View.GONE);
            cancelImage.setVisibility(View.VISIBLE);
            if (dataList.size() == 0) {
                listView.setVisibility(View.GONE);
            } else if (isListItemClicked) {
                // If a list item was already clicked the suggestions box should not be visible
                listView.setVisibility(View.GONE);

            } else {
                listView.setVisibility(View.VISIBLE);
            }
            // The adapter is rebuilt even when the list stays hidden, keeping it matched to
            // dataList for item clicks.
            dataAdapter = new AutoCompleteAdapter(AutocompleteActivity.this, dataList);
            listView.setAdapter(dataAdapter);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    /**
     * Synchronous forward geocode that asks for at most one match and replaces listLatLong. If no
     * Geocoder backend is present nothing is assigned, so listLatLong keeps whatever an earlier
     * call stored.
     */
    final void getLatLongFromPlaceName(String myPlace) {

        if (Geocoder.isPresent()) {
            try {
                Geocoder geocoder = new Geocoder(this);
                List<Address> addresses = geocoder.getFromLocationName(myPlace, 1);
                listLatLong = new ArrayList<LatLng>(addresses.size());
                for (Address address : addresses) {
                    // Matches lacking either coordinate are skipped, so the list can end up empty
                    // even when the geocoder found an address.
                    if (address.hasLatitude() && address.hasLongitude()) {
                        listLatLong.add(new LatLng(address.getLatitude(), address.getLongitude()));
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
                listLatLong = new ArrayList<LatLng>();
            }

        }

    }

    /**
     * Reverse-geocodes latlng into one address, puts its first four lines joined by commas into
     * the field and selectedLocation, then forward-geocodes that text to set latitude and
     * longitude. Without a network it only shows a toast.
     */
    final void updateLocation(LatLng latlng) {

        if (!NetworkUtil.isNetworkAvailable(this)) {
            Util.showToastMessage(this, getString(R.string.server_error));
        } else if (latlng != null) {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            // Starts empty, so an IOException leaves size 0 and nothing below is changed.
            List<Address> addresses = new ArrayList<Address>();
            try {
                addresses = geocoder.getFromLocation(latlng.latitude, latlng.longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (addresses != null && addresses.size() > 0) {
                String addr1 = null, addr2 = null, addr3 = null, addr4 = null, fulllocation = null;

                if (addresses.get(0).getAddressLine(0) != null) {
                    addr1 = addresses.get(0).getAddressLine(0);
                }
                if (addresses.get(0).getAddressLine(1) != null) {
                    addr2 = addresses.get(0).getAddressLine(1);
                }

                if (addresses.get(0).getAddressLine(2) != null) {
                    addr3 = addresses.get(0).getAddressLine(2);
                }


                if (addresses.get(0).getAddressLine(3) != null) {
                    addr4 = addresses.get(0).getAddressLine(3);
                }

                // Lines that are null are left out. For example, lines "12 Main St", null,
                // "Tirana", null give "12 Main St,Tirana".
                fulllocation = addr1;
                if (addr2 != null) {
                    fulllocation = fulllocation + "," + addr2;
                }

                if (addr3 != null) {
                    fulllocation = fulllocation + "," + addr3;
                }
                if (addr4 != null) {
                    fulllocation = fulllocation + "," + addr4;
                }
                // fulllocation stays null only when all four lines are null, and then the field,
                // selection and coordinates are left as they were.
                if (fulllocation != null) {
                    // This fires the TextWatcher. From onDrag isDragged is true, so the text is
                    // not sent for predictions; from onCreate no watcher is attached yet.
                    edEnterLocation.setText(fulllocation);
                    selectedLocation = fulllocation;
                    //get latitude longitude from location name
                    getLatLongFromPlaceName(selectedLocation);
                    if (listLatLong != null && listLatLong.size() != 0) {
                        latitude = listLatLong.get(0).latitude;
                        longitude = listLatLong.get(0).longitude;
                    }
                }
            }
        }
    }

    @Override
    public void onDrag(MotionEvent event) {

        int action = event.getAction();
        Projection projection = null;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                isDragged = true;
                if (googleMap != null) {
                    projection = googleMap.getProjection();
                }
                if (projection != null) {
                    // location under the marker at the center of the map
                    LatLng latlng = projection.fromScreenLocation(new Point(centerX, centerY));
                    updateLocation(latlng);
                }
                isDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        //initialize the calculation variables...
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        imageParentWidth = mMarkerParentView.getWidth();
        imageParentHeight = mMarkerParentView.getHeight();

        imageHeight = mMarkerImageView.getHeight();

        centerX = imageParentWidth / 2;
        // This is the bottom edge of the marker image when the image is centred in its parent. For
        // example, a parent 800 high with an image 60 high gives 400 + 30 = 430.
        centerY = imageParentHeight / 2 + imageHeight / 2;

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Util.printLog("Connection failed.!!");
    }
}
