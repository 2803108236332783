/*
 * Reads the reply to posting a service. On a true status, a present data object supplies
 * service_id as the detail id when that key exists. A missing data object sets -1 instead. A false
 * status stores a fixed message.
 */
package com.albenia.dealer.parser;

import com.albenia.dealer.model.Model;
import com.albenia.dealer.model.PostServiceModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PostServiceParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject response) throws JSONException {
        PostServiceModel postServiceModel = new PostServiceModel();
        postServiceModel.setStatus(response.getBoolean("status"));
        if(response.getBoolean("status")){
            if(response.has("data")) {
                JSONObject objData = response.getJSONObject("data");

                if (objData.has("service_id")) {
                    postServiceModel.setDetailId(objData.getInt("service_id"));
                }
            } else {
                postServiceModel.setDetailId(-1);
            }
        }
        else if(!response.getBoolean("status")){

            postServiceModel.setMessage("Please Enter correct OTP");

        }
        return postServiceModel;
    }
}
