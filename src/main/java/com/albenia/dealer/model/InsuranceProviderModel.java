/*
 * Wraps a string array of insurance entries; the getter returns the same array, so edits through
 * it change this model.
 */
package com.albenia.dealer.model;

public class InsuranceProviderModel extends Model {
    private String[] insuranceObj;

    public String[] getInsuranceObj() {
        return insuranceObj;
    }

    public void setInsuranceObj(String[] insuranceObj) {
        this.insuranceObj = insuranceObj;
    }
}
