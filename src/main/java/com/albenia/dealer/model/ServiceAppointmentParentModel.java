/*
 * Groups a list of service-appointment pager models; the list is stored and returned by reference
 * and is null until set.
 */
package com.albenia.dealer.model;

import java.util.List;

public class ServiceAppointmentParentModel {
    List<ServiceAppointmentPagerModel> serviceAppointmentPagerModels;

    public List<ServiceAppointmentPagerModel> getServiceAppointmentPagerModels() {
        return serviceAppointmentPagerModels;
    }

    public void setServiceAppointmentPagerModels(List<ServiceAppointmentPagerModel> serviceAppointmentPagerModels) {
        this.serviceAppointmentPagerModels = serviceAppointmentPagerModels;
    }
}
