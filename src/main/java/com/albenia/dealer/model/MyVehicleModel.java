/*
 * Data holder for one vehicle's id, model, variant, registration number and VIN.
 */
package com.albenia.dealer.model;

public class MyVehicleModel {
    private int carId;
    private String carModel;
    /**
     * Starts as an empty string rather than null, so display code can use it directly before it is
     * set.
     */
    private String registrationNo = "";
    private String carVariant;
    /**
     * Also defaults to the empty string, unlike carModel and carVariant, which stay null until
     * set.
     */
    private String VIN = "";

    public int getCarId() {
        return carId;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getCarVariant() {
        return carVariant;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public String getVIN() {
        return VIN;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public void setCarVariant(String carVariant) {
        this.carVariant = carVariant;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }
}
