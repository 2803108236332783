/*
 * Callback that reports an edited appointment as the selected service-type strings, whether a
 * service is booked, and the related service history entries.
 */
package com.albenia.dealer.interfaces;

import com.albenia.dealer.model.ServiceHistoryModel;

import java.util.List;

public interface EditAppointmentInterface {
    void serviceTypeEdit(List<String> selectedList, boolean isServiceBooked, List<ServiceHistoryModel> serviceHistoryModelList);
}
