/*
 * Contract for turning a map of string keys and values into the Apache HttpClient NameValuePair
 * list used for request parameters.
 */
package com.albenia.dealer.interfaces;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

public interface GetPostRequestInterface {
    List<NameValuePair> getParams(HashMap<String, String> param);
}
