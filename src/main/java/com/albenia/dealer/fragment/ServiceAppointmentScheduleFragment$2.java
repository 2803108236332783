package com.albenia.dealer.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.albenia.dealer.model.ServiceCenterModel;
import com.albenia.dealer.util.Util;

/**
 * Widget listener for selected service center
 */
class ServiceAppointmentScheduleFragment$2 implements AdapterView.OnItemClickListener {

    final ServiceAppointmentScheduleFragment this$0;

    ServiceAppointmentScheduleFragment$2(ServiceAppointmentScheduleFragment serviceappointmentschedulefragment) {
        this.this$0 = serviceappointmentschedulefragment;
    }

    /**
     * Position i indexes serviceCenterModelList_Sorted, so the list shown in the dialog must be in
     * that same order, or a different center is picked.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        //When a service center selected from custom list
        this$0.enableEdit(true);
        this$0.dialog.dismiss();
        this$0.selectedServiceCenter = (ServiceCenterModel) this$0.serviceCenterModelList_Sorted.get(i);

        // selectedServiceCenter was taken from get(i) above, so these setters write into that list
        // entry. Null address parts become a single space, so the joined text below never shows
        // "null".
        this$0.selectedServiceCenter.setOutlet_id((this$0.serviceCenterModelList_Sorted.get(i)).getOutlet_id());
        this$0.selectedServiceCenter.setAddress_line_1((this$0.serviceCenterModelList_Sorted.get(i)).getAddress_line_1() != null ? (this$0.serviceCenterModelList_Sorted.get(i)).getAddress_line_1() : " ");
        this$0.selectedServiceCenter.setAddress_line_2((this$0.serviceCenterModelList_Sorted.get(i)).getAddress_line_2() != null ? (this$0.serviceCenterModelList_Sorted.get(i)).getAddress_line_2() : " ");
        this$0.selectedServiceCenter.setArea((this$0.serviceCenterModelList_Sorted.get(i)).getArea() != null ? (this$0.serviceCenterModelList_Sorted.get(i)).getArea() : " ");
        this$0.selectedServiceCenter.setCity((this$0.serviceCenterModelList_Sorted.get(i)).getCity() != null ? (this$0.serviceCenterModelList_Sorted.get(i)).getCity() : " ");
        this$0.selectedServiceCenter.setDistance((this$0.serviceCenterModelList_Sorted.get(i)).getDistance());
        this$0.selectedServiceCenter.setOutlet_latitude((this$0.serviceCenterModelList_Sorted.get(i)).getOutlet_latitude());
        this$0.selectedServiceCenter.setOutlet_longitude((this$0.serviceCenterModelList_Sorted.get(i)).getOutlet_longitude());

        this$0.textAddress.setText(this$0.selectedServiceCenter.getOutlet_name());
        this$0.txtAddressCity.setText(this$0.selectedServiceCenter.getAddress_line_1() + " " + this$0.selectedServiceCenter.getAddress_line_2() + " " + this$0.selectedServiceCenter.getCity());

        // Without location access the distance, map and km views are set to GONE. Nothing in this
        // listener makes them visible again.
        if (Util.isLocationCheck(this$0.mContext)) {
            this$0.txtDistance.setText(" " + this$0.selectedServiceCenter.getDistance());
        } else {
            this$0.txtDistance.setVisibility(View.GONE);
            this$0.viewMap.setVisibility(View.GONE);
            this$0.txtKm.setVisibility(View.GONE);
        }
    }

}
