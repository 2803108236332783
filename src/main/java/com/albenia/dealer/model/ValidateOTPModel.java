/*
 * Holds the customer id and type read by ValidateOTPParser; each stays 0 or null when the reply
 * omits it.
 */
package com.albenia.dealer.model;

public class ValidateOTPModel extends Model {
    private int customer_id;
    private String type;

    public int getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
