package com.albenia.dealer.fragment;

import android.view.View;

class ServiceAppointmentScheduleFragment$7 implements View.OnClickListener {

    final ServiceAppointmentScheduleFragment this$0;

    ServiceAppointmentScheduleFragment$7(ServiceAppointmentScheduleFragment serviceappointmentschedulefragment) {
        this.this$0 = serviceappointmentschedulefragment;
    }

    /**
     * Identical to ServiceAppointmentScheduleFragment$6. A change to one listener is not applied
     * to the other.
     */
    public void onClick(View view) {
        this$0.openServiceCancelFragment();
    }

}
