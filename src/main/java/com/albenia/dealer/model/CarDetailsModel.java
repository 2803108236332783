package com.albenia.dealer.model;

/**
 * Reply of the car details post: the id the server gives the car.
 */
public class CarDetailsModel extends Model {
    /**
     * Stays 0 unless set.
     */
    private int carId;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }
}
