/*
 * Builds a RegistrationComplete model by copying only the reply's status. A missing status throws
 * JSONException.
 */
package com.albenia.dealer.parser;

import com.albenia.dealer.model.Model;
import com.albenia.dealer.model.RegistrationComplete;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationCompleteParser implements Parser<Model> {
    @Override
    public Model parse(JSONObject response) throws JSONException {
        RegistrationComplete model = new RegistrationComplete();
        model.setStatus(response.getBoolean("status"));
        return model;
    }
}
