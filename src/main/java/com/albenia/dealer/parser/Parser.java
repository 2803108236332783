/*
 * Contract for turning a JSON response into a Model subtype.
 */
package com.albenia.dealer.parser;

import com.albenia.dealer.model.Model;

import org.json.JSONException;
import org.json.JSONObject;

public interface Parser<T extends Model>{

    public T parse(JSONObject response) throws JSONException;

}
