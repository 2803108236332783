package com.albenia.dealer.model;

/**
 * Reply of the OTP request: the customer id the server gives the mobile number.
 */
public class GenerateOTPModel extends Model {
    /**
     * Stays 0 unless set.
     */
    private int customer_id;

    public int getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }
}
