/*
 * Reads the car-details reply. Status is copied first. A true status requires a data object and
 * takes car_id from it when that key is present. A false status stores a fixed retry message. A
 * missing status or data key throws JSONException.
 */
package com.albenia.dealer.parser;

import com.albenia.dealer.model.CarDetailsModel;
import com.albenia.dealer.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class CarDetailsParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject response) throws JSONException {
        CarDetailsModel carDetailsModel = new CarDetailsModel();
        carDetailsModel.setStatus(response.getBoolean("status"));
        if(response.getBoolean("status")){
            JSONObject objData = response.getJSONObject("data");
            if(objData.has("car_id")) {
                carDetailsModel.setCarId(objData.getInt("car_id"));
            }
        }
        else if(!response.getBoolean("status")){

                carDetailsModel.setMessage("Please try again..");

        }
        return carDetailsModel;
    }
}
