/*
 * Builds a CancelAppointmentModel from a cancel reply. A null response, or one without status,
 * returns the model with its status left at the model's default.
 */
package com.albenia.dealer.parser;

import com.albenia.dealer.model.CancelAppointmentModel;
import com.albenia.dealer.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelAppointmentParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject response) throws JSONException {
        CancelAppointmentModel model = new CancelAppointmentModel();
        if(response!=null){
            if(response.has("status")){
                model.setStatus(response.getBoolean("status"));
            }
        }
        return model;
    }
}
