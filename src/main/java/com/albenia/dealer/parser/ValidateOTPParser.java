/*
 * Reads the OTP validation reply. Status is copied first. A true status requires the data object
 * and copies customer_id and type only when each key is present, leaving 0 or null otherwise. A
 * false status stores a fixed retry message.
 */
package com.albenia.dealer.parser;

import com.albenia.dealer.model.Model;
import com.albenia.dealer.model.ValidateOTPModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateOTPParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject response) throws JSONException {
        ValidateOTPModel validateOTPModel = new ValidateOTPModel();
        validateOTPModel.setStatus(response.getBoolean("status"));
        if(response.getBoolean("status")){
            JSONObject objData = response.getJSONObject("data");
            if(objData.has("customer_id")) {
                validateOTPModel.setCustomer_id(objData.getInt("customer_id"));
            }
                if(objData.has("type")) {
                    validateOTPModel.setType(objData.getString("type"));
                }
        }
        else if(!response.getBoolean("status")){

            validateOTPModel.setMessage("Please Enter correct OTP");

        }
        return validateOTPModel;
    }
}
