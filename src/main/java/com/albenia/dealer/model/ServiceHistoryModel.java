/*
 * Holds one past service appointment for a car: when it happened, which services were done,
 * whether pickup was needed, its cost and rating, and the outlet that handled it.
 * CompleteDetailSyncParser creates one of these for each servicehistory entry, fills it through
 * the setters and attaches a ServiceCenterModel it builds separately. The class only stores and
 * returns values and checks none of them.
 */
package com.albenia.dealer.model;

import java.util.ArrayList;

public class ServiceHistoryModel {


    /**
     * Set only when the history entry has a status key, so it stays null otherwise. The cancel
     * reason below follows the same rule with the reason key.
     */
    private String appointmentStatus;
    private String service_lang_id;
   private String cancelReason;
   /**
    * Kept as the int read from require_pickup, not as a boolean.
    */
   private int require_pickup;
   private String pickup_address;
   private int mCarId;
   private String service_date;
   /**
    * Rating and cost both fall back to 0 when the source text is empty or fails to parse, so 0 can
    * mean either no value or a bad one.
    */
   private float rating;
   private int cost;
   private String mCarModel;
   private String mCarVariant;
   private int detail_id;

    public String getAppointmentStatus() {
        return appointmentStatus;
    }

    public void setAppointmentStatus(String appointmentStatus) {
        this.appointmentStatus = appointmentStatus;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public String getPickup_address() {
        return pickup_address;
    }

    public void setPickup_address(String pickup_address) {
        this.pickup_address = pickup_address;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public int getRequire_pickup() {
        return require_pickup;
    }

    public void setRequire_pickup(int require_pickup) {
        this.require_pickup = require_pickup;
    }

    public String getService_date() {
        return service_date;
    }

    public void setService_date(String service_date) {
        this.service_date = service_date;
    }

    public int getDetail_id() {
        return detail_id;
    }

    public void setDetail_id(int detail_id) {
        this.detail_id = detail_id;
    }

    /**
     * Starts as an empty list, so the getter returns a list even if the setter never runs. The
     * setter replaces it with the caller's list.
     */
    private ArrayList<String> service_name = new ArrayList<>();
    private ServiceCenterModel serviceCenterModel;
    private boolean status;

    public String getService_lang_id() {
        return service_lang_id;
    }

    public void setService_lang_id(String service_lang_id) {
        this.service_lang_id = service_lang_id;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this model.
     */
    public ArrayList<String> getService_name() {
        return service_name;
    }

    public void setService_name(ArrayList<String> service_name) {
        this.service_name = service_name;
    }

    public boolean isStatus() {
        return status;
    }

    public ServiceCenterModel getServiceCenterModel() {
        return serviceCenterModel;
    }

    public void setServiceCenterModel(ServiceCenterModel serviceCenterModel) {
        this.serviceCenterModel = serviceCenterModel;
    }

    public int getmCarId() {
        return mCarId;
    }

    public void setmCarId(int mCarId) {
        this.mCarId = mCarId;
    }

    public String getmCarModel() {
        return mCarModel;
    }

    public void setmCarModel(String mCarModel) {
        this.mCarModel = mCarModel;
    }

    public String getmCarVariant() {
        return mCarVariant;
    }

    public void setmCarVariant(String mCarVariant) {
        this.mCarVariant = mCarVariant;
    }
}
