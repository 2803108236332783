/*
 * Builds a FeedbackModel from a feedback reply by copying only its status. A missing status throws
 * JSONException.
 */
package com.albenia.dealer.parser;

import com.albenia.dealer.model.FeedbackModel;
import com.albenia.dealer.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject response) throws JSONException {
        FeedbackModel feedbackModel = new FeedbackModel();
        feedbackModel.setStatus(response.getBoolean("status"));
        return feedbackModel;
    }
}
