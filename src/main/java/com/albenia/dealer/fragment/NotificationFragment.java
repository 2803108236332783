/*
 * Lists the stored notifications from DatabaseHelper. The FLAGBREAKDOWN argument chooses between
 * breakdown notifications only and all notifications. onCreate reads the arguments. onCreateView
 * loads the list, registers MyReceiver to reload it on broadcasts, and sets up item clicks that
 * mark a row seen in the database, reload the list, and then broadcast or open another fragment.
 * The receiver is registered in onCreateView and unregistered in onDestroyView. The other
 * lifecycle methods show or hide the toolbar's notification icon and the action bar, and broadcast
 * which navigation icon the activity should show.
 */
package com.albenia.dealer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.albenia.dealer.R;
import com.albenia.dealer.adapter.NotificationAdapter;
import com.albenia.dealer.db.DatabaseHelper;
import com.albenia.dealer.model.NotificationModel;
import com.albenia.dealer.util.AppAnalytics;
import com.albenia.dealer.util.Util;

import java.util.ArrayList;

public class NotificationFragment extends Fragment {
    /**
     * Reloads the list when "MyCustomIntent" or "addHamburger" is broadcast, using the same
     * breakdown-or-all choice as onCreateView.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("addHamburger")) {
                // Restores the name saved in onCreate. An item click on an offer clears
                // lastFragmentName, so this lets onDestroyView send the hamburger icon again.
                lastFragmentName = lastFragmentNameTemp;
            }
            if(flagBreakdown) {
                notificationArray = DatabaseHelper.getBreakdownNotification();
            } else {
                notificationArray = DatabaseHelper.getAllNotification();
            }

            // A new adapter replaces the old one only when rows came back; a null or empty result
            // leaves the old adapter showing.
            if (notificationArray != null && notificationArray.size() > 0) {
                notificationAdapter = new NotificationAdapter(getActivity(), notificationArray);
                listView.setAdapter(notificationAdapter);

            }
        }
    }

    private DatabaseHelper db;
    private ListView listView;
    private LinearLayout linearLayout;
    /**
     * The item click looks rows up here by position, so this must hold the same rows the adapter
     * shows. The update methods reload it and the adapter together.
     */
    ArrayList<NotificationModel> notificationArray = null;
    /**
     * Static, so one adapter reference is shared by every instance of this fragment.
     */
    private static NotificationAdapter notificationAdapter = null;
    private MyReceiver mMyReceiver;
    /**
     * Simple class name of the fragment that opened this one. onDestroyView reads it to choose
     * between the hamburger icon and the back icon.
     */
    String lastFragmentName;
    private String lastFragmentNameTemp;
    boolean flagBreakdown = false;
    private ImageView notificationIcon;
    private Toolbar mToolbarHome;
    private String offerType="";

    /**
     * Called after a click has changed a row in the database. It pushes the reloaded breakdown
     * list into the existing adapter. An adapter is set only when rows were loaded, which a click
     * implies.
     */
    final void updateBreakdownSeenStatus(){
        notificationArray = DatabaseHelper.getBreakdownNotification();
        notificationAdapter.notifyDataChanged(notificationArray);
    }

    /**
     * Same as updateBreakdownSeenStatus, but for the full list.
     */
    final void updateSeenStatus(){
        notificationArray = DatabaseHelper.getAllNotification();
        notificationAdapter.notifyDataChanged(notificationArray);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("NotificationFragment", "onCreate called..");
        if(getArguments() != null){
            Bundle bundle = getArguments();
            // getBoolean gives false when the key is absent, so without the flag all notifications
            // are listed.
            flagBreakdown = bundle.getBoolean("FLAGBREAKDOWN");
            offerType     = bundle.getString("offer_type");
            String fragmentName = bundle.getString("FRAGMENT_NAME");
            if(fragmentName != null){
                // Keeps only the text after the last dot:
                // "com.albenia.dealer.fragment.HomeFragment" becomes "HomeFragment". If there is
                // no dot, lastIndexOf gives -1, so substring(0) keeps the whole string.
                lastFragmentName = fragmentName.substring(fragmentName.lastIndexOf(".")+1);
                lastFragmentNameTemp = lastFragmentName;
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e("NotificationFragment", "onCreateView called..");
        // Asks the activity for the back icon as soon as this view is built.
        Intent intent = new Intent();
        intent.setAction(Util.INTENT_RECEIVE_BACK_ICON);
        getActivity().sendBroadcast(intent);

        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        listView = (ListView) view.findViewById(R.id.notification);
        mToolbarHome = (Toolbar) getActivity().findViewById(R.id.toolbar);
        // The toolbar belongs to the activity, not this fragment's layout. onResume and onStop use
        // mToolbarHome.
        notificationIcon = (ImageView) mToolbarHome.findViewById(R.id.notification_image);

        TextView emptyView = (TextView) view.findViewById(android.R.id.empty);
        // ListView shows emptyView whenever it has no adapter or the adapter has no rows.
        listView.setEmptyView(emptyView);

        linearLayout = (LinearLayout) view.findViewById(R.id.ll_notification);

        IntentFilter filter = new IntentFilter();
        filter.addAction("MyCustomIntent");
        filter.addAction("addHamburger");
        mMyReceiver = new MyReceiver();
        // Must be matched by the unregisterReceiver call in onDestroyView.
        getActivity().registerReceiver(mMyReceiver, filter);
        if(flagBreakdown) {
            notificationArray = DatabaseHelper.getBreakdownNotification();
        }
        else {
            notificationArray = DatabaseHelper.getAllNotification();
        }

        if (notificationArray != null && notificationArray.size() > 0) {
            notificationAdapter = new NotificationAdapter(getActivity(), notificationArray);
            listView.setAdapter(notificationAdapter);
            emptyView.setVisibility(View.GONE);

        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                if(flagBreakdown){
                    DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // Opens a helper for one update, then closes it. The row is chosen by its id
                    // from notificationArray at the clicked position.
                    dbHelper.updateSeenNotification(notificationArray.get(position).getId(), db);
                    dbHelper.close();
                    updateBreakdownSeenStatus();
                    // Tells other receivers that a breakdown notification's seen state changed.
                    // Breakdown rows open no other screen.
                    Intent intent = new Intent("UPDATE_BREAKDOWN_NOTIFICATION");
                    getActivity().sendBroadcast(intent);

                }
                else {
                    DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    dbHelper.updateSeenNotification(notificationArray.get(position).getId(), db);
                    dbHelper.close();
                    updateSeenStatus();
                    // A category equal to "Offer", in any case, opens OffersFragment for that
                    // row's offer type. Any other category opens NotificationDetailFragment with
                    // the row's title and message.
                    if(notificationArray.get(position).getCategory().equalsIgnoreCase("Offer")){
                        OffersFragment fragment = new OffersFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("offer_type", notificationArray.get(position).getOfferType());
                        bundle.putBoolean("isFromNotification", true);
                        // Clearing the name makes onDestroyView send the back icon, until an
                        // "addHamburger" broadcast restores it.
                        lastFragmentName =  null;
                        fragment.setArguments(bundle);
                        Util.addFragment(fragment, getActivity().getSupportFragmentManager(),
                                getActivity());
                    }
                    else {
                        NotificationDetailFragment detailFragment = new NotificationDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", notificationArray.get(position).getTitle());
                        bundle.putString("message", notificationArray.get(position).getMessage());
                        detailFragment.setArguments(bundle);
                        Util.addFragment(detailFragment, getActivity().getSupportFragmentManager(),
                                getActivity());
                    }
                }

            }
        });

        linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Log.e("NotificationFragment", "onDestroyView called..");
        Toolbar mToolbarHome = (Toolbar) getActivity().findViewById(R.id.toolbar);
        notificationIcon = (ImageView) mToolbarHome.findViewById(R.id.notification_image);
        // Makes the icon's parent visible again, undoing the hide that onResume applies in
        // breakdown mode.
        View view = (View) notificationIcon.getParent();
        view.setVisibility(View.VISIBLE);
        getActivity().unregisterReceiver(mMyReceiver);
        Intent intent = new Intent();
        // Only a return to HomeFragment gets the hamburger icon. A null name, for example after
        // opening an offer, gets the back icon.
        if(lastFragmentName != null && lastFragmentName.equalsIgnoreCase("HomeFragment")) {
            // hamburger icon
            intent.setAction(Util.INTENT_RECEIVE_HAMBERGER_ICON);

        } else {
            // back icon
            intent.setAction(Util.INTENT_RECEIVE_BACK_ICON);
        }
        getActivity().sendBroadcast(intent);



    }

    @Override
    public void onResume() {
        // Makes this toolbar the action bar, shows it, turns off the up arrow and unlocks the
        // drawer. Showing it undoes the hide that onStop applies in breakdown mode.
        super.onResume();
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbarHome);
        ((AppCompatActivity)getActivity()).getSupportActionBar().show();
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((DrawerLayout) getActivity().findViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        Util.printLog("NotificationFragment", "onResume called..");
        // In breakdown mode the notification icon's parent is hidden, so the bell is not offered
        // while breakdown notifications are on screen. Otherwise it is shown.
        if(flagBreakdown) {
            Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
            notificationIcon = (ImageView) toolbar.findViewById(R.id.notification_image);
            View view = (View) notificationIcon.getParent();
            view.setVisibility(View.GONE);
        } else {
            Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
            notificationIcon = (ImageView) toolbar.findViewById(R.id.notification_image);
            View view = (View) notificationIcon.getParent();
            view.setVisibility(View.VISIBLE);
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getView() is set here because onResume runs after onCreateView.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        Intent intent = new Intent();
        intent.setAction(Util.INTENT_RECEIVE_BACK_ICON);
        // Asks for the back icon on each resume. The final choice of icon is made in
        // onDestroyView.
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("NotificationFragment", "onStart called..");
        AppAnalytics.getInstance().addScreen("Screen_Notification");

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("NotificationFragment", "onStop called..");
        // Hides the action bar on stop only in breakdown mode, and only if the toolbar is visible.
        // The next onResume shows it again.
        if(flagBreakdown){
            if(mToolbarHome.getVisibility() == View.VISIBLE) {
                ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
            }
        }
    }



}
