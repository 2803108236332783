package com.albenia.dealer.fragment;

import android.view.View;

class ServiceAppointmentScheduleFragment$6 implements View.OnClickListener {

    final ServiceAppointmentScheduleFragment this$0;

    ServiceAppointmentScheduleFragment$6(ServiceAppointmentScheduleFragment serviceappointmentschedulefragment) {
        this.this$0 = serviceappointmentschedulefragment;
    }

    /**
     * Opens the cancel screen, the same action as ServiceAppointmentScheduleFragment$7.
     */
    public void onClick(View view) {
        this$0.openServiceCancelFragment();
    }

}
