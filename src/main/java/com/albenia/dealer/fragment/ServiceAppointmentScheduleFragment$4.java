package com.albenia.dealer.fragment;

import android.app.Dialog;
import android.view.View;

class ServiceAppointmentScheduleFragment$4 implements View.OnClickListener {

    final ServiceAppointmentScheduleFragment this$0;
    /**
     * This is the dialog the button closes. It is given by the creator and held for the listener's
     * lifetime.
     */
    final Dialog date_time_dialog;

    ServiceAppointmentScheduleFragment$4(ServiceAppointmentScheduleFragment serviceappointmentschedulefragment, Dialog dialog) {
        this.this$0 = serviceappointmentschedulefragment;
        this.date_time_dialog = dialog;
    }

    public void onClick(View view) {
        //Pops the back stack and closes the dialog
        this$0.getActivity().getSupportFragmentManager().c();
        this.date_time_dialog.dismiss();
    }

}
