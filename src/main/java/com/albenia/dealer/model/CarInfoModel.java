/*
 * Data holder for one car's details: the owner's name and mobile number, model and variant,
 * identification and registration numbers, and the insurance, pollution (PUC) and loan records,
 * each with an image reference and an upload date. Every member is a plain getter or setter.
 * Setters store their argument unchecked, and nothing here parses or validates the stored strings.
 */
package com.albenia.dealer.model;

public class CarInfoModel {
    /**
     * These strings stay null until set. The expiry fields are kept as raw strings, so comparing
     * or formatting them needs parsing by the caller.
     */
    private String name, car_model, car_variant, mobile_no, vehicle_identification_no, insurance_provider, puc_expiry, loan_provider, insurance_expiry, vehicle_registration_no;
    /**
     * Defaults to 0 until setCar_id is called, so a record that was never given an id reads as id
     * 0.
     */
    private int car_id;
    /**
     * References to the three document images, stored as given and null until set.
     */
    private String insurance_image, pollution_image, loan_image;
    /**
     * Upload dates for the matching images above, kept as unparsed strings.
     */
    private String insurance_image_upload_date, pollution_image_upload_date, loan_image_upload_date;
    /**
     * Starts at 0 so an unset EMI date reads as zero, not as an uninitialised value.
     */
    private int loan_emi_date = 0;
    /**
     * EMI cost is an int, so fractional amounts cannot be stored; unset reads as 0.
     */
    private int loan_emi_cost = 0;

    public int getCar_id() {
        return car_id;
    }

    public String getCar_model() {
        return car_model;
    }

    public String getCar_variant() {
        return car_variant;
    }

    public String getInsurance_expiry() {
        return insurance_expiry;
    }

    public String getInsurance_image() {
        return insurance_image;
    }

    public String getInsurance_image_upload_date() {
        return insurance_image_upload_date;
    }

    public String getInsurance_provider() {
        return insurance_provider;
    }

    public int getLoan_emi_cost() {
        return loan_emi_cost;
    }

    public int getLoan_emi_date() {
        return loan_emi_date;
    }

    public String getLoan_image() {
        return loan_image;
    }

    public String getLoan_image_upload_date() {
        return loan_image_upload_date;
    }

    public String getLoan_provider() {
        return loan_provider;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getName() {
        return name;
    }

    public String getPollution_image() {
        return pollution_image;
    }

    public String getPollution_image_upload_date() {
        return pollution_image_upload_date;
    }

    public String getPuc_expiry() {
        return puc_expiry;
    }

    public String getVehicle_identification_no() {
        return vehicle_identification_no;
    }

    public String getVehicle_registration_no() {
        return vehicle_registration_no;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public void setCar_variant(String car_variant) {
        this.car_variant = car_variant;
    }

    public void setInsurance_expiry(String insurance_expiry) {
        this.insurance_expiry = insurance_expiry;
    }

    public void setInsurance_image(String insurance_image) {
        this.insurance_image = insurance_image;
    }

    public void setInsurance_image_upload_date(String insurance_image_upload_date) {
        this.insurance_image_upload_date = insurance_image_upload_date;
    }

    public void setInsurance_provider(String insurance_provider) {
        this.insurance_provider = insurance_provider;
    }

    public void setLoan_emi_cost(int loan_emi_cost) {
        this.loan_emi_cost = loan_emi_cost;
    }

    public void setLoan_emi_date(int loan_emi_date) {
        this.loan_emi_date = loan_emi_date;
    }

    public void setLoan_image(String loan_image) {
        this.loan_image = loan_image;
    }

    public void setLoan_image_upload_date(String loan_image_upload_date) {
        this.loan_image_upload_date = loan_image_upload_date;
    }

    public void setLoan_provider(String loan_provider) {
        this.loan_provider = loan_provider;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPollution_image(String pollution_image) {
        this.pollution_image = pollution_image;
    }

    public void setPollution_image_upload_date(String pollution_image_upload_date) {
        this.pollution_image_upload_date = pollution_image_upload_date;
    }

    public void setPuc_expiry(String puc_expiry) {
        this.puc_expiry = puc_expiry;
    }

    public void setVehicle_identification_no(String vehicle_identification_no) {
        this.vehicle_identification_no = vehicle_identification_no;
    }

    public void setVehicle_registration_no(String vehicle_registration_no) {
        this.vehicle_registration_no = vehicle_registration_no;
    }
}
