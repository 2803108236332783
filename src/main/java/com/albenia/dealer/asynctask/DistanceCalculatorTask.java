/*
 * Asks a directions web service for the driving distance from the user's location to one service
 * centre. The distance is written into that centre's model and into a shared distance map. The
 * entry to measure comes from the execute argument, while the index and size given at construction
 * decide which task hides the progress bar and reports to the listener. The list is shared by
 * reference, and the task whose position is the list's last entry sorts it. Without a known origin
 * no request is made, and the empty response counts as a failure.
 */
package com.albenia.dealer.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.albenia.dealer.interfaces.ServiceCentreUpdatedInterface;
import com.albenia.dealer.model.ServiceCenterModel;
import com.albenia.dealer.util.DistanceManager;
import com.albenia.dealer.util.MapUtil;
import com.albenia.dealer.util.Util;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistanceCalculatorTask extends
        AsyncTask<Integer, Integer, String> implements LocationListener {

    /**
     * Replaced by the caller's list in the constructor, so all tasks built with the same list read
     * and sort one shared object.
     */
    private ArrayList<ServiceCenterModel> mServiceCentreListLocal = new ArrayList<ServiceCenterModel>();

    private Location mCurrentLocation;
    private int size, index;
    private Context mContext;
    /**
     * Origin for the request. It stays null when the constructor gets no location, and then
     * doInBackground returns an empty string.
     */
    private LatLng mLatitudeLongitude = null;
    private LocationManager mLocationManager;
    private Dialog progressDialog;
    private int position = 0;
    /** The centre whose distance this task measures, kept when another task sorts the list. */
    private ServiceCenterModel model;
    private ServiceCentreUpdatedInterface serviceCentreInterfaceCaller;
    private ProgressBar progressBar;
    /**
     * Each new task starts with this false, so onPreExecute makes the bar visible for every task
     * that starts.
     */
    private boolean isShown = false;

    /**
     * Constructor
     *
     * @param context               = context.
     * @param serviceCentreList     = service centre list.
     * @param indexValue            = DistanceCalculator index
     * @param sizeValue             = size of service center list
     * @param caller                = interface
     * @param mCurrentLocationValue = current user location
     * @param progressBar           = progress bar
     */
    public DistanceCalculatorTask(Context context, ArrayList<ServiceCenterModel> serviceCentreList, int indexValue, int sizeValue,
                                  ServiceCentreUpdatedInterface caller, Location mCurrentLocationValue, ProgressBar progressBar) {
        this.mContext = context;
        this.mServiceCentreListLocal = serviceCentreList;
        this.index = indexValue;
        this.size = sizeValue;
        this.mCurrentLocation = mCurrentLocationValue;
        if (mCurrentLocation != null)
            mLatitudeLongitude = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
        this.serviceCentreInterfaceCaller = caller;
        this.progressBar = progressBar;
    }

    @Override
    protected String doInBackground(Integer... params) {
        Util.printLog("RS", "locationError doInBackground");

        Util.printLog("RS", "onConnected calling doInBackground: " + mCurrentLocation);

        // params[0] must be a valid position in the list, or get throws before any request is
        // made.
        position = params[0];
        model = mServiceCentreListLocal.get(position);
        String response = "";

        // The query appended to DISTANCE_URL has the form
        // origin=lat,lng&destination=lat,lng&sensor=false&units=metric&mode=driving, with the
        // outlet coordinates as destination.
        StringBuilder url = new StringBuilder(MapUtil.DISTANCE_URL);
        if (mLatitudeLongitude != null) {
            url.append("origin=").append(mLatitudeLongitude.latitude);
            url.append(",").append(mLatitudeLongitude.longitude);
            url.append("&destination=").append(model.getOutlet_latitude());
            url.append(",").append(model.getOutlet_longitude());
            url.append("&sensor=false&units=metric&mode=driving");
            MapUtil mapUtil = new MapUtil();
            // MapUtil performs the HTTP request, and its result becomes the string passed to
            // onPostExecute.
            response = mapUtil.getHTTPData(url.toString());
        }
        return response;
    }

    @Override
    protected void onCancelled() {
        // A cancelled task always hides the bar and reports failure, whatever its index, so the
        // listener can hear from more than one task.
        super.onCancelled();
        isShown = false;
        progressBar.setVisibility(View.GONE);
        serviceCentreInterfaceCaller.onListReceived(mServiceCentreListLocal, false);
    }

    @Override
    public void onLocationChanged(Location location) {
        Util.printLog("RS", "locationError onLocationChanged");

        // Replaces the origin only for URLs built afterwards, and a URL already built in
        // doInBackground keeps the old one.
        if (location != null) {
            mLatitudeLongitude = new LatLng(location.getLatitude(), location.getLongitude());
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // An empty string means there was no origin, so no request was made. It is reported as a
        // failure only by the last-index task.
        if (!"".equalsIgnoreCase(result)) {
            try {
                // Takes the first route and its first leg. An empty routes array makes get(0)
                // throw JSONException, which is handled below.
                JSONArray jsonResponseArray = (JSONArray) new JSONObject(result).get("routes");

                if (jsonResponseArray != null) {
                    JSONArray jsonLegArray = ((JSONObject) jsonResponseArray.get(0)).getJSONArray("legs");
                    if (jsonLegArray != null) {
                        // metres to kilometres, truncated to one decimal place
                        float distance = ((JSONObject) jsonLegArray.get(0)).getJSONObject("distance").getInt("value") / 100 / 10f;

                        // The distance above divides as integers first. A value of 12345 metres
                        // gives 12345 / 100 = 123, then 123 / 10f = 12.3 km, so 12399 metres also
                        // gives 12.3.
                        model.setDistance(distance);
                        // Stored by outlet id in the singleton DistanceManager map, as well as on
                        // the model.
                        DistanceManager.getInstance().putInDistanceMap(model.getOutlet_id(), distance);

                        // Sorting uses ServiceCenterModel's natural ordering and happens only in
                        // the task whose position is the list's last entry. Reporting below
                        // depends on index instead.
                        if (position == mServiceCentreListLocal.size() - 1)
                            Collections.sort(mServiceCentreListLocal);

                        // Only the task built with index size - 1 reports success. For size 5,
                        // that is index 4.
                        if (index == size - 1) {
                            isShown = false;
                            progressBar.setVisibility(View.GONE);
                            serviceCentreInterfaceCaller.onListReceived(mServiceCentreListLocal, true);
                        }
                    }
                }
            } catch (JSONException ex) {
                // JSON errors, such as a missing routes, legs or distance key, report failure only
                // from the last-index task. Other tasks just print the stack trace.
                if (index == size - 1) {
                    isShown = false;
                    progressBar.setVisibility(View.GONE);
                    serviceCentreInterfaceCaller.onListReceived(mServiceCentreListLocal, false);
                }
                ex.printStackTrace();
            } catch (NullPointerException e) {
                // A NullPointerException during parsing takes the same path as a JSON error.
                if (index == size - 1) {
                    isShown = false;
                    progressBar.setVisibility(View.GONE);
                    serviceCentreInterfaceCaller.onListReceived(mServiceCentreListLocal, false);
                }
                e.printStackTrace();
            }
        } else {
            if (index == size - 1) {
                isShown = false;
                progressBar.setVisibility(View.GONE);
                serviceCentreInterfaceCaller.onListReceived(mServiceCentreListLocal, false);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Every instance starts with isShown false, so this branch runs for each task started.
        if (!isShown) {
            isShown = true;
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        // The location provider callbacks only write to the log.
        Util.printLog("RS", "locationError onProviderDisabled");
    }

    @Override
    public void onProviderEnabled(String provider) {
        Util.printLog("RS", "locationError onProviderEnabled");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Util.printLog("RS", "locationError onStatusChanged");
    }

}
