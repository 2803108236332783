/*
 * Reads the OTP request reply into a GenerateOTPModel. On a true status, a present data object
 * supplies customer_id when that key exists, and leaves the id untouched when it does not. A
 * missing data object sets -1 instead. A false status stores a fixed message.
 */
package com.albenia.dealer.parser;

import com.albenia.dealer.model.GenerateOTPModel;
import com.albenia.dealer.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class GenerateOTPParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject response) throws JSONException {
        GenerateOTPModel generateOTPModel = new GenerateOTPModel();
        generateOTPModel.setStatus(response.getBoolean("status"));
        if(response.getBoolean("status")){
            if(response.has("data")) {
                JSONObject objData = response.getJSONObject("data");

                if (objData.has("customer_id")) {
                    generateOTPModel.setCustomer_id(objData.getInt("customer_id"));
                }
            }else{
                generateOTPModel.setCustomer_id(-1);
            }
        }
        else if(!response.getBoolean("status")){

            generateOTPModel.setMessage("Please Enter correct OTP");

        }
        return generateOTPModel;
    }
}
