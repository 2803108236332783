/*
 * Reads the insurer list reply. On a true status, it copies the data array's strings, in order,
 * into a new String array held by the model.
 */
package com.albenia.dealer.parser;

import com.albenia.dealer.model.InsuranceProviderModel;
import com.albenia.dealer.model.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceProviderParser implements Parser<Model> {
    /**
     * Rebuilt on each true-status parse with a non-empty array. Because it is a field, the parser
     * instance keeps the last array it produced.
     */
    private String[] arrInsurance;
    @Override
    public Model parse(JSONObject response) throws JSONException {
        InsuranceProviderModel insuranceProviderModel = new InsuranceProviderModel();
        insuranceProviderModel.setStatus(response.getBoolean("status"));
        if (response.getBoolean("status")) {
            JSONArray arrJson = response.getJSONArray("data");
            int len = arrJson.length();
            // An empty data array skips setInsuranceObj, leaving the model's insurer array at its
            // default.
            if (len > 0) {
                arrInsurance = new String[len];
                for (int i = 0; i < len; i++) {
                    arrInsurance[i] = arrJson.getString(i);
                }
                insuranceProviderModel.setInsuranceObj(arrInsurance);
            }
        }

        return insuranceProviderModel;
    }
}
