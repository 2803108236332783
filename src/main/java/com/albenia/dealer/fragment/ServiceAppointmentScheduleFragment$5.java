package com.albenia.dealer.fragment;

import android.app.Dialog;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.AdapterView;

import com.albenia.dealer.R;
import com.albenia.dealer.db.DatabaseHelper;
import com.albenia.dealer.model.MyVehicleModel;
import com.albenia.dealer.util.Util;

class ServiceAppointmentScheduleFragment$5 implements AdapterView.OnItemClickListener {

    final ServiceAppointmentScheduleFragment this$0;
    final Dialog dialog;

    ServiceAppointmentScheduleFragment$5(ServiceAppointmentScheduleFragment serviceappointmentschedulefragment, Dialog dialog1) {
        this.this$0 = serviceappointmentschedulefragment;
        this.dialog = dialog1;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Only one future appointment is allowed per car. If one exists, a toast shows and the tab
        // host, when present, moves to tab index 1. Otherwise the car's id, model and variant go
        // into static fields of ServiceAppointmentFragment.
        if (DatabaseHelper.isThereFutureAppointment(this$0.mContext, ((MyVehicleModel) this$0.arrayListVehicleData.get(i)).getCarId())) {
            Util.showToastMessage(this$0.mContext, this$0.mContext.getResources().getString(R.string.future_appointment_already_exists));
            FragmentTabHost fragmenttabhost = (FragmentTabHost) this$0.getActivity().findViewById(android.R.id.tabhost);
            if (fragmenttabhost != null) {
                fragmenttabhost.setCurrentTab(1);
            }
        } else {
            ServiceAppointmentFragment.mCarId = ((MyVehicleModel) this$0.arrayListVehicleData.get(i)).getCarId();
            ServiceAppointmentFragment.mCarModel = ((MyVehicleModel) this$0.arrayListVehicleData.get(i)).getCarModel();
            ServiceAppointmentFragment.mCarVariant = ((MyVehicleModel) this$0.arrayListVehicleData.get(i)).getCarVariant();
        }
        // The picker dialog closes in both cases.
        dialog.dismiss();
    }

}
