package com.albenia.dealer.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.albenia.dealer.R;
import com.albenia.dealer.adapter.ExpandableListAdapter;
import com.albenia.dealer.customview.AnimatedExpandableListView;
import com.albenia.dealer.db.DatabaseHelper;
import com.albenia.dealer.interfaces.ServiceCentreUpdatedInterface;
import com.albenia.dealer.model.ServiceCenterModel;
import com.albenia.dealer.util.AppAnalytics;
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
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/*
* @description:
* This is the Fragment implementation for "Locate Us" Feature.
* It is divided into 3 main modules i.e, 
* 	a map 
* 	expandabale list view
* 	and the sorting logic.
* All the three modules are linked loosely, hence data displayed in each of them
* is same.
*/


public class LocateUsFragment extends Fragment implements
		View.OnClickListener, ServiceCentreUpdatedInterface,
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener,
		ResultCallback<LocationSettingsResult>,
		GoogleMap.OnMarkerClickListener {

	
	// the inflated view is kept so that it can be detached from its old parent and reused
	private static View rootView;
	
	private MapFragment mapFragment;
	// instance of the context
	private Context mContext;
	private ExpandableListAdapter adapter;
	
	private LinearLayout linearLayoutProgressbar;

	private FragmentManager fm;

	GoogleMap mGoogleMap = null;
	LatLngBounds bounds;
	LatLng destination;

	/*current location coordinates*/
	LatLng mLatitudeLongitude = null;

	/*last known location of the device*/
	Location mCurrentLocation;

	private GoogleApiClient mGoogleApiClient;
	private LocationRequest mLocationRequest;
	private LocationSettingsRequest mLocationSettingsRequest;

	/*list which stores instances of marker*/
	ArrayList<Marker> mMarkerList = new ArrayList<>();
	
	BitmapDescriptor mServiceCenterBitMapDescriptor = null, mSelectedBitMapDescriptor = null, mWorkShopBitMapDescriptor = null
			,mWorkShopServiceCenterBitMap = null;

	int mMarkerHeight = 0;

	
	ImageView mCarImageView = null;
	
	private int mCurrentSelectedMarkerIndex = 0;
	
	int lastExpandedPosition = -1;
	private static final int REQUEST_CHECK_SETTINGS = 3;
	private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
	private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000;
	private ProgressBar progressBar;

	/*
	 * this expand-able list contains the list of outlet names and their
	 * distance from the current current-location
	 */
	AnimatedExpandableListView expandableList = null;

	/*
	 * list containing service centre object . we make use of this object to
	 * catch the position of the marker on the map and use it to get details of
	 * the particular location on which the user clicked. In short this is the
	 * global list.
	 */
	ArrayList<ServiceCenterModel> serviceCenterModelList_Sorted = null;

	/*
	 * outletName,distance,outletAddress,childItems all these array lists
	 * are globally declared so that when the sorted list arrives the call back
	 * can update these list
	 */
	private ArrayList<String> outletName = new ArrayList<String>();
	private ArrayList<String> distance = new ArrayList<String>();
	private ArrayList<String> outletAddress = new ArrayList<String>();
	private ArrayList<Object> childItems = new ArrayList<Object>();

	/*broad cast receiver which cancels the distance calculation*/
	private MyReceiver mMyReceiver;
	
	/*this is used to  update the UI*/
	private ServiceCentreUpdatedInterface serviceCentreUpdatedInterface;
	
	private  RelativeLayout relativeLayout;
	
	private  DrawerLayout drawerLayout;
	
	
	int selectedListItem = 0,lastSelectedListItem = 0;
	
	/*set once a group of the list has been expanded*/
	boolean isExpanded = false;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {

		Intent intent = new Intent();
		
		intent.setAction(Util.INTENT_RECEIVE_BACK_ICON);
		
		getActivity().sendBroadcast(intent);
		//here we are checking if view already exists
		if (null != rootView) {
			
			ViewGroup parent = (ViewGroup) rootView.getParent();
			
			if (null != parent) {
				
				parent.removeView(rootView);
			
			}
		
		}
		try {
			
			// If inflation fails, rootView keeps the earlier view or stays null, and the
			// findViewById calls below would then throw.
			rootView = inflater.inflate(R.layout.fragment_locate_us, container,	false);
		
		} catch (InflateException e) {

			e.printStackTrace();
		
		}
		fm = getFragmentManager();
		
		// Kick off the process of building a GoogleApiClient and requesting the LocationServices API.
		buildGoogleApiClient();
		// set the location request object
		createLocationRequest();
		// forms the location settings request
		buildLocationSettingsRequest();
		// Check the location setting of the device and updates the UI accordingly
		checkLocationSettings();
		
		//here we create a broadcast receiver and register it with the activity.
		mMyReceiver = new MyReceiver();
		// This receiver is unregistered in onDestroyView; it is registered on every onCreateView,
		// so the two calls must stay paired.
		getActivity().registerReceiver(mMyReceiver, new IntentFilter("CancelAsync"));
		
		
		//sets the drawer Lock mode.
		drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
		// The drawer stays locked closed while this screen is shown.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		
		serviceCentreUpdatedInterface = this;
		
		// This runs before the views below are looked up, so progressBar is still null on this
		// first call; mCurrentLocation is normally also null here, so the sorting branch is
		// skipped.
		getSortedList();
		
			mCarImageView = (ImageView) rootView.findViewById(R.id.carImageView);
			expandableList = (AnimatedExpandableListView) rootView.findViewById(R.id.expandable_list);
			progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar_distance);
			relativeLayout = (RelativeLayout) rootView.findViewById(R.id.map_rl);
			linearLayoutProgressbar  = (LinearLayout) rootView.findViewById(R.id.ll_progress_bar);
			
			progressBar.getIndeterminateDrawable().setColorFilter(mContext.getResources().getColor(R.color.colorPrimary),PorterDuff.Mode.SRC_ATOP);
			// here expandableList is the list view "ID"
			expandableList.setGroupIndicator(null);
			expandableList.setChildIndicator(null);
			expandableList.setClickable(true);
			expandableList.setDivider(new ColorDrawable(Color.LTGRAY));
			expandableList.setChildDivider(new ColorDrawable(Color.BLUE));
			expandableList.setDividerHeight(2);

			expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {

					if (serviceCenterModelList_Sorted != null	&& groupPosition < serviceCenterModelList_Sorted.size()) {
						/*
						 * if group item is expanded than collaps that group
						 * item otherwise expand it
						 */
						if (expandableList.isGroupExpanded(groupPosition)) 	expandableList.collapseGroupWithAnimation(groupPosition);
						else expandableList.expandGroupWithAnimation(groupPosition);
						return true;
					} else  return false;			}
			});
			//the lists are cleared so that no item is shown twice
			outletName.clear();
			outletAddress.clear();
			distance.clear();
			childItems.clear();
			mCarImageView.setVisibility(View.VISIBLE);

			serviceCenterModelList_Sorted = DatabaseHelper.getAllServiceCentres(Util.getDataBase(mContext),	mContext);
			
			if (serviceCenterModelList_Sorted != null && serviceCenterModelList_Sorted.size() != 0) {
				for (int i = 0; i < serviceCenterModelList_Sorted.size(); i++) {
					outletName.add(serviceCenterModelList_Sorted.get(i).getOutlet_name());
					outletAddress.add(serviceCenterModelList_Sorted.get(i).getAddress_line_1());
					distance.add(String.valueOf(serviceCenterModelList_Sorted.get(i).getDistance()));
				}
				// The child list here holds only address line 1; onListReceived later rebuilds it
				// with both address lines.
				childItems.add(outletAddress);
			}

				adapter = new ExpandableListAdapter(mContext, outletName,
					distance, childItems, serviceCenterModelList_Sorted, fm);

			adapter.setInflater((LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE), getActivity());

			expandableList.setAdapter(adapter);

			// the first outlet is the default destination
			if (serviceCenterModelList_Sorted != null && serviceCenterModelList_Sorted.size() > 0) {
				destination = new LatLng(serviceCenterModelList_Sorted.get(0).getOutlet_latitude(),serviceCenterModelList_Sorted.get(0).getOutlet_longitude());
				}

			expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

				@Override
				public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
					return false;
				}
			});
			expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

				@Override
				public void onGroupExpand(int groupPosition) {
					
					// mMarkerList is filled only by OnSortingCompleted, so a group expanded before the
					// markers are plotted changes nothing here.
					if (serviceCenterModelList_Sorted != null	&& groupPosition < serviceCenterModelList_Sorted.size()
							&& groupPosition < mMarkerList.size()) {

					/*
					 * assigns selected list item to expanded group position &
					 * set Is expanded to true since we already know what is
					 * within this expanded group
					 */
					selectedListItem = groupPosition;
					isExpanded = true;
					
					if(serviceCenterModelList_Sorted.get(0).getType().equalsIgnoreCase("workshop")){
						mMarkerList.get(0).setIcon(
								mWorkShopBitMapDescriptor);
					}else{
						mMarkerList.get(0).setIcon(
								mServiceCenterBitMapDescriptor);
					}
					
					/*we make sure that the previously expanded group is collapsed at this instant*/
					if (lastExpandedPosition != -1	&& groupPosition != lastExpandedPosition) {
						expandableList.collapseGroup(lastExpandedPosition);
					}
					
					/*set all the markers back to the service centre image*/
					
					for (Marker marker : mMarkerList) {
						marker.setIcon(
								mServiceCenterBitMapDescriptor);
					}
					// get the selected marker from the array list
					mMarkerList.get(groupPosition).setIcon(	mSelectedBitMapDescriptor);
					
						destination = new LatLng(serviceCenterModelList_Sorted
								.get(groupPosition).getOutlet_latitude(),
								serviceCenterModelList_Sorted.get(groupPosition)
										.getOutlet_longitude());
					
					mCarImageView.setVisibility(View.VISIBLE);

					// The previously expanded marker gets its type-specific icon back; a type
					// other than the three known ones keeps the generic icon.
					if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {

						if(serviceCenterModelList_Sorted.get(lastExpandedPosition).getType().equalsIgnoreCase("workshop")){
							mMarkerList.get(lastExpandedPosition).setIcon(mWorkShopBitMapDescriptor);
						}
						else if(serviceCenterModelList_Sorted.get(lastExpandedPosition).getType().equalsIgnoreCase("showroom")){
							mMarkerList.get(lastExpandedPosition).setIcon(mServiceCenterBitMapDescriptor);
						}else if(serviceCenterModelList_Sorted.get(lastExpandedPosition).getType().equalsIgnoreCase("BOTH")){
							mMarkerList.get(lastExpandedPosition).setIcon(mWorkShopServiceCenterBitMap);
						}
						
					}
					lastExpandedPosition = groupPosition;
					} 

				}

			});

			expandableList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

				@Override
				public void onGroupCollapse(int groupPosition) {
					
					destination = null;
					
					lastSelectedListItem = groupPosition;
					
					// the collapsed outlet stays the destination
					destination = new LatLng(serviceCenterModelList_Sorted.get(groupPosition).getOutlet_latitude(),serviceCenterModelList_Sorted.get(groupPosition).getOutlet_longitude());

				}
			});

			mGoogleMap = ((MapFragment) getActivity().getFragmentManager().findFragmentById(R.id.map)).getMap();

			if (mGoogleMap != null) {
				mGoogleMap.setMyLocationEnabled(true);
				mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
				mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
				mGoogleMap.animateCamera(CameraUpdateFactory.zoomBy(-30.0F));
			}

			/*
			 * loading all the marker icons
			 */

			mSelectedBitMapDescriptor = BitmapDescriptorFactory	.defaultMarker(BitmapDescriptorFactory.HUE_AZURE);
				mWorkShopBitMapDescriptor = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
				mWorkShopServiceCenterBitMap = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
			mServiceCenterBitMapDescriptor = BitmapDescriptorFactory.defaultMarker();
				
			//here we read the height of the marker image without decoding it
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(getResources(), R.drawable.current_location_marker, options);
			mMarkerHeight = options.outHeight;


			if (mGoogleMap != null) {
				// registers this fragment as the marker click listener
				mGoogleMap.setOnMarkerClickListener(this);

				GoogleMap.OnMapLoadedCallback mapLoadedCallback = new GoogleMap.OnMapLoadedCallback() {
					@Override

					public void onMapLoaded() {
						// The camera is fitted only after the map has loaded, because a bounds update
						// needs the map's size; the marker height is used as the padding so the edge
						// markers are not clipped. Before any markers are plotted there are no bounds.
						if (bounds != null)
							mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds,	mMarkerHeight));					
					}
				};
				// registers the map loaded callback
				mGoogleMap.setOnMapLoadedCallback(mapLoadedCallback);
			}
			
			
			
			mCarImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// A route opens when the last collapsed group matches the selected one, or
					// when any group has been expanded; both branches need a known location and
					// destination.
					if(selectedListItem == lastSelectedListItem ){
						
						if (mLatitudeLongitude != null && destination != null) {

							//opens the route between the current location and the destination
							
							String uri = "http://maps.google.com/maps?saddr=" + mLatitudeLongitude.latitude + "," + mLatitudeLongitude.longitude+""+"&daddr=" + destination.latitude + "," + destination.longitude + "";

							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
							startActivity(intent);
							
							}
						
						
					}else if(isExpanded){

						if (mLatitudeLongitude != null && destination != null) {

							//opens the route between the current location and the destination
							
							String uri = "http://maps.google.com/maps?saddr=" + mLatitudeLongitude.latitude + "," + mLatitudeLongitude.longitude+""+"&daddr=" + destination.latitude + "," + destination.longitude + "";

							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
							startActivity(intent);
							
							}
					
					}
					
				}
			});
		
        return rootView;
	}

	class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Util.cancelAsync(mContext);
		}
		
	}

	/**
	 * loads the outlets from the database, merges duplicates, plots them on the map
	 * and starts the distance based sorting relative to the current location
	 */
	
	final void getSortedList() {
		
		serviceCenterModelList_Sorted = DatabaseHelper
			 .getAllServiceCentres(Util.getDataBase(mContext),	 mContext);

		
		
		// Sorting needs a known location; until onConnected or a location update sets
		// mCurrentLocation, nothing is plotted or sorted here.
		if (serviceCenterModelList_Sorted != null
			 && serviceCenterModelList_Sorted.size() != 0
		 && mCurrentLocation != null) {

			//this method gives a list which might or might not contain the duplicate items. it is vital to filter the data. this function has this functionality.
			serviceCenterModelList_Sorted = filterList(serviceCenterModelList_Sorted);
			//OnSortingCompleted func() places the items of the list on the map
			
			onSortingCompleted();

			// the sorted list is delivered through onListReceived
			serviceCenterModelList_Sorted = Util.calculateSortedDistance(mContext, serviceCenterModelList_Sorted,serviceCentreUpdatedInterface, mCurrentLocation,progressBar);
			
		}
	
	}

	/*
	 * widens bounds which are too narrow in latitude or longitude
	 * so that the map is not zoomed in too far
	 */
	
	
	private LatLngBounds adjustBoundsForMaxZoomLevel(LatLngBounds bounds) {

		LatLng sw = bounds.southwest;
		LatLng ne = bounds.northeast;
		// Both spans are plain differences, so a longitude range that crosses the antimeridian
		// shows up as a large span here.
		double deltaLat = Math.abs(sw.latitude - ne.latitude) ;
		double deltaLon = Math.abs(sw.longitude- ne.longitude);

		final double zoomN = 0.002; // minimum zoom coefficient
		
		// Only one axis is widened, so a single point, with a span of 0 on both axes, only gets
		// its latitude widened.
		if (deltaLat < zoomN) {
		
			// Each side moves by zoomN minus half the current span. For example, a span of 0.001
			// moves each side by 0.0015, giving a final span of 0.004 degrees.
			sw = new LatLng(sw.latitude - (zoomN - deltaLat / 2), sw.longitude);
			ne = new LatLng(ne.latitude + (zoomN - deltaLat / 2), ne.longitude);

			bounds = new LatLngBounds(sw, ne);
		
		}
		else if (deltaLon < zoomN) {
			
			sw = new LatLng(sw.latitude, sw.longitude - (zoomN- deltaLon / 2));
			ne = new LatLng(ne.latitude, ne.longitude + (zoomN - deltaLon / 2));

			bounds = new LatLngBounds(sw, ne);
		
		}

	return bounds;
	
	}
/*
 * This method merges duplicate outlets into one item of type "BOTH".
 * Duplicates occur when two work shops or dealers are located in same location(lat and lng) .
 */
	
	private ArrayList<ServiceCenterModel> filterList(ArrayList<ServiceCenterModel> outletList) {

			// Pairs are compared by exact double equality of latitude and longitude, so outlets
			// that differ by even the smallest amount stay separate.
			for (int i = 0; i < outletList.size() - 1; i++) {

				for (int k = i + 1; k < outletList.size(); k++) {
					// These two constant strings never match, so this name-based branch is never
					// taken and only the coordinate branch runs.
					if ("flavor_one".equalsIgnoreCase("flavor_two")) {
						if (outletList.get(i).getOutlet_name().equalsIgnoreCase(outletList.get(k).getOutlet_name())) {
							ServiceCenterModel model;
							if (outletList.get(i).getType().equalsIgnoreCase("workshop")) {
								model = outletList.get(i);
							} else {
								model = outletList.get(k);
							}
							model.setType("BOTH");
							outletList.set(i, model);
							outletList.remove(k);
							// k is stepped back for the same reason as in the coordinate branch.
							k--;
						}
					} else if (outletList.get(i).getOutlet_latitude() == outletList.get(k).getOutlet_latitude()	&& outletList.get(i).getOutlet_longitude() == outletList.get(k).getOutlet_longitude()) {
						ServiceCenterModel model;
						// The workshop entry is kept when i is a workshop, otherwise entry k is
						// kept; either way it is marked BOTH and stored at index i.
						if (outletList.get(i).getType().equalsIgnoreCase("workshop")) {
							model = outletList.get(i);
						} else {
							model = outletList.get(k);
						}
						model.setType("BOTH");
						outletList.set(i, model);
						// Removing k shrinks the list, so k is stepped back to test the item that
						// moved into that slot.
						outletList.remove(k);
						// the next item has moved to index k
						k--;
					}
				}
			}
		return outletList;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		getActivity().unregisterReceiver(mMyReceiver);
		
	}

	@Override
	public void onListReceived(
			ArrayList<ServiceCenterModel> serviceCenterModelList_Sorted,
			boolean isSorted) {

		// The result can arrive after the fragment is detached, so UI work is skipped unless it is
		// still added to an activity.
		if (getActivity() != null && isAdded() && serviceCenterModelList_Sorted != null	&& serviceCenterModelList_Sorted.size() != 0) {
			
			/*steady the state of the UI*/
			
			relativeLayout.setVisibility(View.VISIBLE);
			expandableList.setVisibility(View.VISIBLE);
			linearLayoutProgressbar.setVisibility(View.GONE);
			this.serviceCenterModelList_Sorted = serviceCenterModelList_Sorted;
			// The delivered list is filtered again, because duplicates may still be present in
			// what the sorting returns.
			this.serviceCenterModelList_Sorted = filterList(this.serviceCenterModelList_Sorted);
			
			// Markers are rebuilt first so that marker indices match the new list order before the
			// adapter is refreshed.
			onSortingCompleted();
			
			outletName.clear();
			outletAddress.clear();
			distance.clear();
			childItems.clear();

			if (this.serviceCenterModelList_Sorted != null	&& this.serviceCenterModelList_Sorted.size() != 0) {
				
				destination = new LatLng(this.serviceCenterModelList_Sorted.get(0)
						.getOutlet_latitude(),
						this.serviceCenterModelList_Sorted.get(0)
								.getOutlet_longitude());

				for (int i = 0; i < this.serviceCenterModelList_Sorted.size(); i++) {
					outletName.add(this.serviceCenterModelList_Sorted.get(i)
							.getOutlet_name());
					outletAddress.add(this.serviceCenterModelList_Sorted.get(i)
							.getAddress_line_1()
							+ " "
							+ this.serviceCenterModelList_Sorted.get(i)
									.getAddress_line_2());
					distance.add(String.valueOf(this.serviceCenterModelList_Sorted
							.get(i).getDistance()));
				}
				// childItems holds the whole address list as a single element, the same shape the
				// adapter received in onCreateView.
				childItems.add(outletAddress);
			}

			if (adapter != null) {
				adapter.notifyDataChanged(outletName, distance, childItems,
						this.serviceCenterModelList_Sorted);
			}
		}
	}

	/**
	 * expands the list item belonging to the clicked marker and highlights the marker
	 */

	@Override
	public boolean onMarkerClick(Marker marker) {

			// The marker title is the list index set in OnSortingCompleted; a marker without a
			// numeric title would make parseInt throw.
			int position = Integer.parseInt(marker.getTitle());
			
			// lastExpandedPosition starts at -1 before any group has been opened.
			if (expandableList.isGroupExpanded(lastExpandedPosition)) {
				expandableList.collapseGroupWithAnimation(lastExpandedPosition);
			}
			lastExpandedPosition = position;
			
			/*reverting the marker of marker of markerlist*/
			for (Marker markerToRevert : mMarkerList) {
				// Every marker is reset to the service centre icon, so the workshop and BOTH icons
				// are lost after the first click.
				markerToRevert.setIcon(mServiceCenterBitMapDescriptor);
			}
			
			marker.setIcon(mSelectedBitMapDescriptor);
			expandableList.expandGroupWithAnimation(position);
			expandableList.setSelection(position);
			
			return true;
	
	}

	private synchronized void buildGoogleApiClient() {
		mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
		.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(LocationServices.API).build();
		mGoogleApiClient.connect();
	}

	private void createLocationRequest() {
		mLocationRequest = new LocationRequest();
		mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
		mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
		// high accuracy priority
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	}

	/**
	 * creating the settings
	 */
	private void buildLocationSettingsRequest() {
		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
		builder.addLocationRequest(mLocationRequest);
		builder.setAlwaysShow(true);
		mLocationSettingsRequest = builder.build();
	}

	private void checkLocationSettings() {
		LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mLocationSettingsRequest).setResultCallback(this);
	}

	@Override
	public void onConnected(Bundle bundle) {

		// The last known location can be null, for example right after location was turned on, so
		// one update is then requested instead.
		mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
		if (mCurrentLocation != null) {
			mLatitudeLongitude = new LatLng(mCurrentLocation.getLatitude(),
					mCurrentLocation.getLongitude());
			getSortedList();
		} else {
			// no last known location, so wait for a location update
			LocationRequest request = LocationRequest.create();
			LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, request, new LocationListener() {

				@Override
				public void onLocationChanged(Location location) {
					if (location != null) {

						mCurrentLocation = location;
						mLatitudeLongitude = new LatLng(location.getLatitude(), location.getLongitude());
						getSortedList();
					}
				}
			});
		}

	}

	@Override
	public void onConnectionFailed(ConnectionResult arg0) {

	}

	@Override
	public void onConnectionSuspended(int arg0) {
	}

	/**
	 * asks the user to change the location settings if that is required
	 */

	@Override
	public void onResult(LocationSettingsResult locationSettingsResult) {
		final Status status = locationSettingsResult.getStatus();
		switch (status.getStatusCode()) {
		// A status code of 6 is the case that needs a resolution; the user is shown the system
		// dialog to turn on location.
		case 6: // resolution required
			try {
				// Show the dialog by calling startResolutionForResult(), and
				// check the result
				// in the calling Action.
				status.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
			} catch (IntentSender.SendIntentException e) {
				// PendingIntent unable to execute request.
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		
		AppAnalytics.getInstance().addScreen("Screen_Locate_Us");
		// Connects again after onStop has disconnected the client.
		if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
			mGoogleApiClient.connect();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// The client is disconnected only if it is connected; onStart connects it again.
		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}

	}

	/*
	 * plots the outlets of the list on the google map
	 * and computes the bounds that contain all of them
	 */
	private void onSortingCompleted() {
		if (serviceCenterModelList_Sorted != null && mGoogleMap != null) {
			int listLength = serviceCenterModelList_Sorted.size();
			/*plotting the google map using the largets and leaset coordinates*/
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			/*clear any previous list*/
			mMarkerList.clear();

			// removes all markers from the map
			mGoogleMap.clear();
			
			// Markers are added in list order, so index i of mMarkerList is always the marker of
			// outlet i.
			for (int location = 0; location < listLength; location++) {

				// plot on the google map view

				MarkerOptions markerOptions = new MarkerOptions();

				LatLng latLong = new LatLng(
						serviceCenterModelList_Sorted.get(location).getOutlet_latitude(),
						serviceCenterModelList_Sorted.get(location)
								.getOutlet_longitude());

				markerOptions.position(latLong);

				Marker marker = mGoogleMap.addMarker(markerOptions);
				
				// the marker title holds the index of the outlet in the list
				// The title is the decimal index of the outlet in the list, and onMarkerClick
				// parses it back, so marker order must match list order.
				marker.setTitle(Integer.toString(location));

				if (location == 0) {

					marker.setIcon(mSelectedBitMapDescriptor);

				} else if(serviceCenterModelList_Sorted.get(location).getType().equalsIgnoreCase("workshop")){
					marker.setIcon(	mWorkShopBitMapDescriptor);
				}else if(serviceCenterModelList_Sorted.get(location).getType().equalsIgnoreCase("showroom")){
					marker.setIcon(	mServiceCenterBitMapDescriptor);
				}else if(serviceCenterModelList_Sorted.get(location).getType().equalsIgnoreCase("BOTH")){
					marker.setIcon(	mWorkShopServiceCenterBitMap);
				}
				/*here we are adding marker to the marker list*/
				mMarkerList.add(marker);
				/* here we include the lat long pair in the bounds */
				builder.include(latLong);
			}
			// An empty list has no included points, so build() throws; callers only reach here
			// with a non-empty list in practice, because the map is fitted to these bounds.
			bounds = builder.build();

			// calling the customised method for better look

			bounds = adjustBoundsForMaxZoomLevel(bounds);
			
			
			// Marker 0 is highlighted again because index 0 is the default destination; this
			// throws when the list is empty.
			mMarkerList.get(0).setIcon(mSelectedBitMapDescriptor);
			
			
		
		}
	}
	
	
}
