package com.albenia.dealer.fragment;

import android.widget.CompoundButton;

class ServiceAppointmentScheduleFragment$8 implements CompoundButton.OnCheckedChangeListener {

    final ServiceAppointmentScheduleFragment this$0;

    ServiceAppointmentScheduleFragment$8(ServiceAppointmentScheduleFragment serviceappointmentschedulefragment) {
        this.this$0 = serviceappointmentschedulefragment;
    }

    /**
     * Visibility 0 is VISIBLE and 8 is GONE. Turning pickup off clears message, so turning it on
     * again keeps addressText hidden until message is set elsewhere.
     */
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        //Pick up required toggled
        this$0.isRequirePickupTrue = flag;
        if (flag) {
            this$0.llEditPlace.setVisibility(0);
            if (this$0.message != null && !this$0.message.isEmpty()) {
                this$0.addressText.setVisibility(0);
            } else {
                this$0.addressText.setVisibility(8);
            }
        } else {
            this$0.message = "";
            this$0.tvCurrentPlace.setText("Please select pick up address.");
            this$0.llEditPlace.setVisibility(8);
        }
    }

}
