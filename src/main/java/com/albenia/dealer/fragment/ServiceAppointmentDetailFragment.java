/*
 * Shows the stored service appointments and lets the user start booking a new one from a button in
 * the activity's toolbar. Creating the view binds the layout, locks the activity's drawer closed
 * and registers a receiver that reloads the list. It also reads the customer's cars and fills the
 * list from the appointments table. The add button picks a car: the only one directly, or one
 * chosen from a dialog when there are several. If that car has no future appointment, the button
 * writes it into ServiceAppointmentFragment's static car fields and switches the enclosing tab
 * host to tab 0. onResume and onStop swap the toolbar's add button and notification area, and
 * onDestroyView unregisters the receiver registered by onCreateView.
 */
package com.albenia.dealer.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albenia.dealer.R;
import com.albenia.dealer.adapter.CarAdapter;
import com.albenia.dealer.adapter.ServiceAppointmentAdapter;
import com.albenia.dealer.db.DatabaseHelper;
import com.albenia.dealer.interfaces.AsyncCallerInterface;
import com.albenia.dealer.model.MyVehicleModel;
import com.albenia.dealer.model.ServiceHistoryModel;
import com.albenia.dealer.util.AppAnalytics;
import com.albenia.dealer.util.Util;

import java.util.ArrayList;

public class ServiceAppointmentDetailFragment extends Fragment {

    @Bind(R.id.top_textView)
    TextView topTextView;
    @Bind(R.id.list_service_detail)
    ListView listServiceDetail;
    @Bind(R.id.linearparent)
    LinearLayout linearLayout;
    @Bind(R.id.first_appointment)
    LinearLayout firstAppointment;
    /**
     * Rebuilt by getCarModelVariant on each view creation; its size picks the add button's path:
     * picker dialog for more than one car, direct booking for exactly one, nothing for zero.
     */
    ArrayList<MyVehicleModel> arrayListVehicleData;
    Context mContext;
    private ArrayList<ServiceHistoryModel> serviceHistoryModelList = new ArrayList<>();
    private SQLiteDatabase database;

    /**
     * Static, so one adapter reference is shared by every instance and replaced on each load.
     */
    private static ServiceAppointmentAdapter serviceAppointmentAdapter = null;
    private String nextServiceDate;
    /**
     * Private and never assigned in this class, so it is null when handed to the adapters.
     */
    private AsyncCallerInterface caller;
    private ImageView addNewService, notificationIcon;
    /**
     * Read once per view creation: when true, the first-appointment view is shown and the flag
     * reset, so it appears on one view creation only until set again elsewhere.
     */
    public static boolean isFirstTime = false;
    private DrawerLayout drawerLayout;
    private MyReceiver mMyReceiver;
    private View notificationParent;
    private String CarModelName;
    private LinearLayout lladdNewService;

    /**
     * Turns every customer car row into a MyVehicleModel with id, model and variant. When exactly
     * one car exists and no car id is saved yet, that car becomes the saved selection. For
     * example, a single row with id 7 and an empty CAR_ID_PREF stores "7" with its model and
     * variant. With zero or several cars, or an id already saved, the preferences are left alone.
     */
    private void getCarModelVariant() {
        Cursor cursor = DatabaseHelper.getAllRows(Util.getDataBase(getActivity()), DatabaseHelper.getTableCustomerCarInfo(), null);
        arrayListVehicleData = new ArrayList<>();
        if (cursor != null) {
            // On an empty cursor moveToFirst fails and isAfterLast is true, so the loop body never
            // runs and the list stays empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                MyVehicleModel carInfo = new MyVehicleModel();
                carInfo.setCarId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.getKeyCarId())));
                carInfo.setCarModel(cursor.getString(cursor.getColumnIndex(DatabaseHelper.getKeyCarModel())));
                carInfo.setCarVariant(cursor.getString(cursor.getColumnIndex(DatabaseHelper.getKeyCarVariant())));
                arrayListVehicleData.add(carInfo);
                cursor.moveToNext();
            }
            cursor.close();
        }
        if (arrayListVehicleData != null && arrayListVehicleData.size() == 1) {
            if (Util.getSharedPrefString(mContext, Util.CAR_ID_PREF).isEmpty()) {
                Util.setSharedPrefString(mContext, Util.CAR_ID_PREF, String.valueOf(arrayListVehicleData.get(0).getCarId()));
                Util.setSharedPrefString(mContext, Util.CAR_MODEL_PREF, arrayListVehicleData.get(0).getCarModel());
                Util.setSharedPrefString(mContext, Util.CAR_VARIANT_PREF, arrayListVehicleData.get(0).getCarVariant());
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for preferences, toasts, database checks and adapters; onAttach runs before
        // onCreateView, so it is set by then.
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.printLog("HamburgerIssue", "onCreate of ServiceAppointmentDetailFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Util.printLog("HamburgerIssue", "onCreateView of ServiceAppointmentDetailFragment");
        Intent intent = new Intent();
        intent.setAction(Util.INTENT_RECEIVE_BACK_ICON);
        getActivity().sendBroadcast(intent);
        View rootView = inflater.inflate(R.layout.fragment_service_appointment_service_detail, container, false);
        // Must come before any use of listServiceDetail, linearLayout or firstAppointment below,
        // which are null until bound.
        ButterKnife.bind(this, rootView);
        // The toolbar and drawer belong to the activity, so its layout must contain R.id.toolbar
        // and R.id.drawer_layout, and the toolbar must hold the three child ids read below.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        // Nothing in this class unlocks the drawer again.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mMyReceiver = new MyReceiver();
        // One registration per created view, matched by the unregister in onDestroyView; the
        // receiver reacts only to the "MyCustomIntent" action.
        getActivity().registerReceiver(mMyReceiver, new IntentFilter("MyCustomIntent"));
        addNewService = (ImageView) toolbar.findViewById(R.id.add_new_service);
        notificationIcon = (ImageView) toolbar.findViewById(R.id.notification_image);
        lladdNewService = (LinearLayout) toolbar.findViewById(R.id.ll_add_new_service);
        // The icon's container, not the icon, is what onResume and onStop hide and show.
        notificationParent = (View) notificationIcon.getParent();
        getCarModelVariant();
        ServiceAppointmentScheduleFragment.detailId = 0;
        listServiceDetail.setDivider(null);
        lladdNewService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalytics.getInstance().addEvent(getActivity(), "", "", "buttons-AddNewService-Screen_Service_Appointment_Detail");
                ServiceAppointmentScheduleFragment.detailId = 0;
                // With zero cars neither branch runs, so a tap only logs the event and clears
                // detailId.
                if (arrayListVehicleData != null && arrayListVehicleData.size() > 1) {
                    // Several cars: let the user pick one first
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.setCancelable(true);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.car_list_layout);
                    TextView textView = (TextView) dialog.findViewById(R.id.text_view);
                    ListView listView = (ListView) dialog.findViewById(R.id.car_ListView);
                    ImageView imageView = (ImageView) dialog.findViewById(R.id.cancel);
                    textView.setText(getResources().getString(R.string.please_select_model_variant));
                    CarAdapter carAdapter = new CarAdapter(getActivity(), arrayListVehicleData);
                    listView.setAdapter(carAdapter);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The chosen car is checked for a future appointment before being
                            // copied into ServiceAppointmentFragment's statics. Tab 0 of that host
                            // is ServiceAppointmentScheduleFragment, which then sees the car. The
                            // dialog is dismissed on both outcomes.
                            if (!DatabaseHelper.isThereFutureAppointment(mContext, arrayListVehicleData.get(position).getCarId())) {
                                ServiceAppointmentFragment.mCarId = arrayListVehicleData.get(position).getCarId();
                                ServiceAppointmentFragment.mCarModel = arrayListVehicleData.get(position).getCarModel();
                                ServiceAppointmentFragment.mCarVariant = arrayListVehicleData.get(position).getCarVariant();
                                ServiceAppointmentScheduleFragment.isFromDetailFragment=false;
                                FragmentTabHost tabHost = (FragmentTabHost) getActivity().findViewById(android.R.id.tabhost);
                                tabHost.setCurrentTab(0);
                            } else {
                                Util.showToastMessage(mContext, mContext.getResources().getString(R.string.future_appointment_already_exists));
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else if (arrayListVehicleData != null && arrayListVehicleData.size() == 1) {
                    // Same check and hand-off as the dialog path, without asking. All four static
                    // assignments finish before setCurrentTab switches tabs.
                    if (!DatabaseHelper.isThereFutureAppointment(mContext, arrayListVehicleData.get(0).getCarId())) {
                        ServiceAppointmentFragment.mCarId = arrayListVehicleData.get(0).getCarId();
                        ServiceAppointmentFragment.mCarModel = arrayListVehicleData.get(0).getCarModel();
                        ServiceAppointmentScheduleFragment.isFromDetailFragment= false;
                        ServiceAppointmentFragment.mCarVariant = arrayListVehicleData.get(0).getCarVariant();
                        FragmentTabHost tabHost = (FragmentTabHost) getActivity().findViewById(android.R.id.tabhost);
                        tabHost.setCurrentTab(0);
                    }
                    else {
                        Util.showToastMessage(mContext, mContext.getResources().getString(R.string.future_appointment_already_exists));
                    }
                }
            }
        });

        // Kept in a field so the receiver can reload from the same database later.
        database = Util.getDataBase(mContext);
        if (isFirstTime) {
            firstAppointment.setVisibility(View.VISIBLE);
            isFirstTime=false;
        } else {
            firstAppointment.setVisibility(View.GONE);
        }
        serviceHistoryModelList = DatabaseHelper.getAllAppointments(database);
        // A null or empty result leaves the ListView without a new adapter here, unlike the
        // receiver, which sets one for any non-null result.
        if (serviceHistoryModelList != null && serviceHistoryModelList.size() != 0) {
            serviceAppointmentAdapter = new ServiceAppointmentAdapter(serviceHistoryModelList, mContext, caller);
            listServiceDetail.setAdapter(serviceAppointmentAdapter);
        }
        // The empty listener makes the layout clickable, so taps on it are consumed rather than
        // reaching views beneath it.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a receiver is registered only while this
        // fragment has a view.
        getActivity().unregisterReceiver(mMyReceiver);
        Util.printLog("HamburgerIssue", "onDestroyView of ServiceAppointmentDetailFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the add button and hides the notification area while resumed; onStop restores the
        // reverse.
        notificationParent.setVisibility(View.GONE);
        lladdNewService.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs the screen name on every start.
        AppAnalytics.getInstance().addScreen("Screen_Service_Appointment_Detail");
    }

    @Override
    public void onStop() {
        super.onStop();
        lladdNewService.setVisibility(View.GONE);
        notificationParent.setVisibility(View.VISIBLE);
        Util.printLog("HamburgerIssue", "onStop of ServiceAppointmentDetailFragment");
    }

    /**
     * On "MyCustomIntent" it reloads appointments and rebuilds the adapter, so an emptied table
     * empties the list.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            serviceHistoryModelList = DatabaseHelper.getAllAppointments(database);
            if (serviceHistoryModelList != null) {
                serviceAppointmentAdapter = new ServiceAppointmentAdapter(serviceHistoryModelList, mContext, caller);
                listServiceDetail.setAdapter(serviceAppointmentAdapter);
            }
        }
    }
}
