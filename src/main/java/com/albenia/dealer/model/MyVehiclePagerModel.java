/*
 * Holds the data for one pager entry as three pairs of strings: an expiry date, an image reference
 * and a registration value, each with a matching "Second" field. One instance can therefore carry
 * two entries side by side. All six fields are null until set and are kept unparsed.
 */
package com.albenia.dealer.model;

public class MyVehiclePagerModel {

    /**
     * Paired with carExpiryDateSecond; the two are read and written separately, and nothing keeps
     * them in step.
     */
    private String carExpiryDate;
    private String carExpiryDateSecond;
    /**
     * Image reference for the first entry; carImagePagerDataSecond holds the second.
     */
    private String carImagePagerData;
    private String carImagePagerDataSecond;
    /**
     * Registration value for the first entry; carRegistrationDataSecond holds the second.
     */
    private String carRegistrationData;
    private String carRegistrationDataSecond;

    public String getCarExpiryDate() {
        return carExpiryDate;
    }

    public String getCarExpiryDateSecond() {
        return carExpiryDateSecond;
    }

    public String getCarImagePagerData() {
        return carImagePagerData;
    }

    public String getCarImagePagerDataSecond() {
        return carImagePagerDataSecond;
    }

    public String getCarRegistrationData() {
        return carRegistrationData;
    }

    public String getCarRegistrationDataSecond() {
        return carRegistrationDataSecond;
    }

    public void setCarExpiryDate(String carExpiryDate) {
        this.carExpiryDate = carExpiryDate;
    }

    public void setCarExpiryDateSecond(String carExpiryDateSecond) {
        this.carExpiryDateSecond = carExpiryDateSecond;
    }

    public void setCarImagePagerData(String carImagePagerData) {
        this.carImagePagerData = carImagePagerData;
    }

    public void setCarImagePagerDataSecond(String carImagePagerDataSecond) {
        this.carImagePagerDataSecond = carImagePagerDataSecond;
    }

    public void setCarRegistrationData(String carRegistrationData) {
        this.carRegistrationData = carRegistrationData;
    }

    public void setCarRegistrationDataSecond(String carRegistrationDataSecond) {
        this.carRegistrationDataSecond = carRegistrationDataSecond;
    }
}
