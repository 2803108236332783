/*
 * Callback that delivers a list of service-centre records together with a boolean flag named
 * checkSort.
 */
package com.albenia.dealer.interfaces;

import com.albenia.dealer.model.ServiceCenterModel;

import java.util.ArrayList;

public interface ServiceCentreUpdatedInterface {
    void onListReceived(ArrayList<ServiceCenterModel> outletListData, boolean checkSort);
}
