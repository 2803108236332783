/*
 * Builds a FeedbackModel from a rating reply, copying only its status. A missing status throws
 * JSONException.
 */
package com.albenia.dealer.parser;

import com.albenia.dealer.model.FeedbackModel;
import com.albenia.dealer.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitRatingParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject response) throws JSONException {
        FeedbackModel submitRatingModel = new FeedbackModel();
        submitRatingModel.setStatus(response.getBoolean("status"));
        return submitRatingModel;
    }
}
