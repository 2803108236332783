/*
 * Shows a list of service appointments as rows of item_service_detail, reusing each row's views
 * through a ViewHolder kept in the row's tag. The status of each row decides the edit button's
 * text, whether cancel is enabled and whether the divider shows. A click on the edit button does
 * one of two things. It may write the row's ids into static fields of the schedule and appointment
 * fragments and switch to tab 0. Or it may open the delivered screen with the stored bill amount.
 * The cancel button opens the cancel screen for the row's detail id.
 */
package com.albenia.dealer.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.dealer.R;
import com.albenia.dealer.db.DatabaseHelper;
import com.albenia.dealer.fragment.ServiceAppointmentDelivered;
import com.albenia.dealer.fragment.ServiceAppointmentFragment;
import com.albenia.dealer.fragment.ServiceAppointmentScheduleFragment;
import com.albenia.dealer.fragment.ServiceCancelFragment;
import com.albenia.dealer.interfaces.AsyncCallerInterface;
import com.albenia.dealer.model.Model;
import com.albenia.dealer.model.ServiceHistoryModel;
import com.albenia.dealer.util.AppAnalytics;
import com.albenia.dealer.util.DateTimeUtil;
import com.albenia.dealer.util.Util;

import java.util.ArrayList;

public class ServiceAppointmentAdapter extends BaseAdapter implements AsyncCallerInterface {


    private LayoutInflater layoutInflater;
    /**
     * Read again by position inside the click listeners, so a click sees the list as it is at
     * click time, not as it was when the row was bound.
     */
    ArrayList<ServiceHistoryModel> serviceAppointmentList;
    Context mContext;
    /**
     * Shared by all rows and overwritten on every getView call; each row's edit listener keeps
     * the value of its own bind.
     */
    String appointmentType;
    private AsyncCallerInterface caller;


    /**
     * The context must be a FragmentActivity, because both click listeners cast it to reach the
     * support fragment manager.
     */
    public ServiceAppointmentAdapter(ArrayList<ServiceHistoryModel> serviceAppointmentList, Context context, AsyncCallerInterface callerInterface) {
        this.serviceAppointmentList = serviceAppointmentList;
        this.mContext = context;
        this.caller = callerInterface;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return serviceAppointmentList.size();
    }

    @Override
    public Object getItem(int position) {
        return serviceAppointmentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ServiceHistoryModel serviceHistoryModel = serviceAppointmentList.get(position);
        final ViewHolder holder;

        // A new row is inflated only when there is no recycled view; otherwise the holder saved in
        // the tag saves the findViewById lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_service_detail, null);
            holder = new ViewHolder();
            holder.textViewCarModel = (TextView) convertView.findViewById(R.id.car_model);
            holder.textViewServiceDate = (TextView) convertView.findViewById(R.id.service_date);
            holder.textViewServiceType = (TextView) convertView.findViewById(R.id.service_type);
            holder.buttonEdit = (TextView) convertView.findViewById(R.id.button_edit);
            holder.buttonCancel = (TextView) convertView.findViewById(R.id.button_cancel);
            holder.textViewStatus = (TextView) convertView.findViewById(R.id.txt_status);
            holder.llOuter = (LinearLayout) convertView.findViewById(R.id.ll_outer);
            holder.llEditCancel = (LinearLayout) convertView.findViewById(R.id.ll_edit_cancel);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //set car data from model class.
        if (serviceHistoryModel.getmCarModel() != null && !serviceHistoryModel.getmCarModel().equals("")) {
            holder.textViewCarModel.setText(serviceHistoryModel.getmCarModel());
        } else {
            // Falls back to the car model saved in shared preferences when the row's own model is
            // null or empty.
            holder.textViewCarModel.setText(Util.getSharedPrefString(mContext, Util.CAR_MODEL_PREF));
        }

        holder.textViewServiceDate.setText(DateTimeUtil.convertDateToDDMMMMYYYYFormat(serviceHistoryModel.getService_date()));
        // Drops the last character of the language id string, so a value of 5 characters shows
        // characters 0 to 3; the string must not be empty, as substring with an end of -1 throws.
        holder.textViewServiceType.setText(serviceHistoryModel.getService_lang_id().substring(0, serviceHistoryModel.getService_lang_id().length() - 1));
        // Closed statuses get a view-only button with cancel disabled and the divider hidden.
        // Confirmed is view-only but can still be cancelled. Null or Requested can be edited. Any
        // other status matches no branch and keeps the button, cancel and divider state of the
        // recycled view, and the appointmentType from the previous bind.
        if (serviceHistoryModel.getAppointmentStatus() != null &&
                (serviceHistoryModel.getAppointmentStatus().equals("Cancelled") ||
                        serviceHistoryModel.getAppointmentStatus().equals("CarCheckedIn") ||
                        serviceHistoryModel.getAppointmentStatus().equals("Complete") ||
                        serviceHistoryModel.getAppointmentStatus().equals("Delivered"))) {
            holder.buttonEdit.setText(mContext.getResources().getString(R.string.view));
            appointmentType = "VIEW";
            holder.buttonCancel.setEnabled(false);
            holder.divider.setVisibility(View.GONE);

        } else if (serviceHistoryModel.getAppointmentStatus() != null && serviceHistoryModel.getAppointmentStatus().equals("Confirmed")) {
            holder.buttonEdit.setText(mContext.getResources().getString(R.string.view));
            appointmentType = "VIEW";
            holder.buttonCancel.setEnabled(true);
            holder.divider.setVisibility(View.VISIBLE);

        } else if (serviceHistoryModel.getAppointmentStatus() == null || serviceHistoryModel.getAppointmentStatus().equals("Requested")) {
            holder.buttonEdit.setText(mContext.getResources().getString(R.string.edit));
            appointmentType = "EDIT";
            holder.buttonCancel.setEnabled(true);
            holder.divider.setVisibility(View.VISIBLE);
        }


        // Only CarCheckedIn is reworded for display; any other status is shown as stored, and a
        // null status, which fails equalsIgnoreCase, leaves the TextView empty.
        if ("CarCheckedIn".equalsIgnoreCase(serviceHistoryModel.getAppointmentStatus())) {
            holder.textViewStatus.setText("Car Checked In");
        } else {
            holder.textViewStatus.setText(serviceHistoryModel.getAppointmentStatus());
        }


        holder.llOuter.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {

                                              }
                                          }
        );

        // Copied into a final local because reading the field inside onClick would give whatever
        // the most recent bind of any row wrote there.
        final String rowAppointmentType = appointmentType;
        holder.buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event name carries VIEW or EDIT, as decided for this row when it
                // was bound.
                AppAnalytics.getInstance().addEvent(mContext, "", "", "buttons-" + rowAppointmentType + "-Screen_Service_Appointment_Detail");

                boolean isDelivered;
                String status = serviceAppointmentList.get(position).getAppointmentStatus();
                float rating = serviceAppointmentList.get(position).getRating();
                // The delivered screen is chosen only for a Delivered status (any case) whose
                // rating is exactly 0; any other status or rating takes the scheduling path.
                if (status != null && status.equalsIgnoreCase("Delivered") && rating == 0) {
                    isDelivered = true;
                } else {
                    isDelivered = false;
                }

                if (!isDelivered) {
                    // The alert only shows when the edit button is disabled, and the fields below
                    // are still set either way.
                    if (!holder.buttonEdit.isEnabled()) {
                        Util.showToastMessage(mContext, mContext.getResources().getString(R.string.appointment_cancel_edit_alert));
                    }

                    // The static fields are written before setTabPosition(0) runs, so they already
                    // hold this row's values when the tab switches.
                    ServiceAppointmentScheduleFragment.isFromDetailFragment = true;
                    ServiceAppointmentScheduleFragment.detailId = serviceAppointmentList.get(position).getDetail_id();

                    ServiceAppointmentFragment.mCarId = serviceAppointmentList.get(position).getmCarId();
                    ServiceAppointmentFragment.mCarModel = serviceAppointmentList.get(position).getmCarModel();
                    ServiceAppointmentFragment.mCarVariant = serviceAppointmentList.get(position).getmCarVariant();
                    ServiceAppointmentFragment.setTabPosition(0);

                } else {
                    ServiceAppointmentDelivered serviceAppointmentDelivered = new ServiceAppointmentDelivered();
                    Bundle bundle = new Bundle();
                    bundle.putInt("service_id", serviceAppointmentList.get(position).getDetail_id());
                    bundle.putBoolean("hideBellOnDestroy", true);
                    // The bill that the push of the delivery stored for this service.
                    bundle.putInt("bill_amount", DatabaseHelper.getBillAmount(Util.getDataBase(mContext), serviceAppointmentList.get(position).getDetail_id()));
                    serviceAppointmentDelivered.setArguments(bundle);
                    // Added on top of the current fragment, whereas the cancel screen below
                    // replaces it.
                    Util.addFragment(serviceAppointmentDelivered, ((FragmentActivity) mContext).getSupportFragmentManager(), mContext);
                }

            }
        });

        holder.buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppAnalytics.getInstance().addEvent(mContext, "", "", "buttons-Cancel-Screen_Service_Appointment_Detail");
                ServiceCancelFragment serviceCancelFragment = new ServiceCancelFragment();
                FragmentManager mFragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
                Bundle bundle = new Bundle();
                // The cancel screen is told which appointment to cancel only through this
                // detail_id argument.
                bundle.putInt("detail_id", serviceAppointmentList.get(position).getDetail_id());
                serviceCancelFragment.setArguments(bundle);
                Util.replaceFragment(serviceCancelFragment, mFragmentManager, mContext);
            }
        });


        return convertView;
    }

    @Override
    public void onComplete(Model model) {

    }

    /**
     * Holds the views found once per inflated row, so a recycled row can be rebound without
     * searching its layout again.
     */
    static class ViewHolder {
        TextView textViewCarModel;
        TextView textViewServiceDate;
        TextView textViewServiceType;
        TextView textViewStatus;
        TextView buttonEdit, buttonCancel;
        LinearLayout llOuter;
        LinearLayout llEditCancel;
        View divider;
    }

}
