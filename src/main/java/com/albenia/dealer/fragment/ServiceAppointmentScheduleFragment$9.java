package com.albenia.dealer.fragment;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class ServiceAppointmentScheduleFragment$9 implements ViewTreeObserver.OnScrollChangedListener {

    final ServiceAppointmentScheduleFragment this$0;

    ServiceAppointmentScheduleFragment$9(ServiceAppointmentScheduleFragment serviceappointmentschedulefragment) {
        this.this$0 = serviceappointmentschedulefragment;
    }

    /**
     * This runs on every scroll change of the view tree, so any work added here runs often.
     */
    public void onScrollChanged() {
        Rect rect = new Rect();
        this$0.scrollView.getHitRect(rect);
        this$0.dummyView.getLocalVisibleRect(rect);
    }

}
