/*
 * Aggregate result that carries the full set of lists a screen needs at once: the user's cars,
 * service types, insurance and loan providers, service centres, service history, a map of variant
 * lists keyed by string, a map of image strings keyed by string, and a brand name. Each getter
 * returns the stored collection itself, so a caller that edits a returned list or map changes this
 * model too. Every field is null until its setter runs.
 */
package com.albenia.dealer.model;

import java.util.ArrayList;
import java.util.HashMap;

public class CompleteDetailModel extends Model {

    private ArrayList<CarInfoModel> carInfoList;
    private ArrayList<String> serviceTypeList;
    private ArrayList<String> insuranceList, loanBankList;
    private ArrayList<ServiceCenterModel> serviceCenterList;
    private ArrayList<ServiceHistoryModel> serviceHistoryList;
    /**
     * Exposed through getHashMapList and setHashMapList, not through accessors named after this
     * field.
     */
    private HashMap<String, ArrayList<String>> carVariantMap;
    private HashMap<String, String> carModelImageMap;
    private String brand;

    public String getBrand() {
        return brand;
    }

    public ArrayList<CarInfoModel> getCarInfoList() {
        return carInfoList;
    }

    public HashMap<String, String> getCarModelImageMap() {
        return carModelImageMap;
    }

    /**
     * Returns carVariantMap; a missing key gives null from the HashMap, not an empty list.
     */
    public HashMap<String, ArrayList<String>> getHashMapList() {
        return carVariantMap;
    }

    public ArrayList<String> getInsuranceList() {
        return insuranceList;
    }

    public ArrayList<String> getLoanBankList() {
        return loanBankList;
    }

    public ArrayList<ServiceCenterModel> getServiceCenterList() {
        return serviceCenterList;
    }

    public ArrayList<ServiceHistoryModel> getServiceHistoryList() {
        return serviceHistoryList;
    }

    public ArrayList<String> getServiceTypeList() {
        return serviceTypeList;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCarInfoList(ArrayList<CarInfoModel> carInfoList) {
        this.carInfoList = carInfoList;
    }

    public void setCarModelImageMap(HashMap<String, String> carModelImageMap) {
        this.carModelImageMap = carModelImageMap;
    }

    /**
     * Stores the given map by reference and does not copy it.
     */
    public void setHashMapList(HashMap<String, ArrayList<String>> carVariantMap) {
        this.carVariantMap = carVariantMap;
    }

    public void setInsuranceList(ArrayList<String> insuranceList) {
        this.insuranceList = insuranceList;
    }

    public void setLoanBankList(ArrayList<String> loanBankList) {
        this.loanBankList = loanBankList;
    }

    public void setServiceCenterList(ArrayList<ServiceCenterModel> serviceCenterList) {
        this.serviceCenterList = serviceCenterList;
    }

    public void setServiceHistoryList(ArrayList<ServiceHistoryModel> serviceHistoryList) {
        this.serviceHistoryList = serviceHistoryList;
    }

    public void setServiceTypeList(ArrayList<String> serviceTypeList) {
        this.serviceTypeList = serviceTypeList;
    }
}
