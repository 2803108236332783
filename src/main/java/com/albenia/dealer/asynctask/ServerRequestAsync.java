/*
 * Sends a GET or POST request off the main thread, parses the JSON reply with the supplied Parser,
 * and hands the model to the caller on the main thread. The requestType string chooses the method.
 * POST sends the map converted by getParams, and any other value sends the raw map. doInBackground
 * leaves the response and the model in fields, and onPostExecute reads them to choose between
 * calling back and showing a toast.
 */
package com.albenia.dealer.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.albenia.dealer.R;
import com.albenia.dealer.customview.ProgressDialogCustom;
import com.albenia.dealer.interfaces.AsyncCallerInterface;
import com.albenia.dealer.interfaces.GetPostRequestInterface;
import com.albenia.dealer.model.Model;
import com.albenia.dealer.parser.Parser;
import com.albenia.dealer.util.NetworkUtil;
import com.albenia.dealer.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerRequestAsync extends AsyncTask<Void, Void, Integer> implements
        GetPostRequestInterface {
    private static final String TAG = "ServerRequestAsync";
    private String mResponse = null;
    private Dialog progressDialog = null;
    private List<NameValuePair> paramsList;
    private Context mContext;
    private AsyncCallerInterface caller;
    private HashMap<String, String> mParams;
    private boolean mShowDialog;
    private String mDialogMessage;
    private String mUrl;
    private ArrayList<Model> modelList;
    private Model model;
    private Parser parser;
    private ProgressDialogCustom progressDialogCustom;
    private String requestType;
    private String res;
    private String mApiMessage;

    /**
     * requestType must be non-null, because doInBackground calls equalsIgnoreCase on it.
     */
    public ServerRequestAsync(final Context context, String dialogMessage,
                              final boolean isShowDialog, String url, HashMap<String, String> params,
                              AsyncCallerInterface callerInterface, Parser parser, String requestType) {
        mContext = context;
        mDialogMessage = dialogMessage;
        mShowDialog = isShowDialog;
        mParams = params;
        caller = callerInterface;
        mUrl = url;
        this.parser = parser;
        progressDialogCustom = new ProgressDialogCustom(mContext, progressDialog);
        this.requestType = requestType;
    }

    @Override
    public Integer doInBackground(Void... params) {

        int returnValue = 0;
        // With no network the task returns 0 and mResponse stays null, so onPostExecute shows
        // server_error and then calls back with null.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {

            return returnValue;
        }
        // Converted even for GET, where the list is not sent.
        List<NameValuePair> postParams = getParams(mParams);

        Util.printLog(TAG, "Request mParams == null mUrl = " + mUrl);
        // Case is ignored, so "post" also sends a POST.
        if (requestType.equalsIgnoreCase("POST"))
            mResponse = NetworkUtil.httpPostRequestToServer(mUrl, postParams);
        else
            mResponse = NetworkUtil.httpGETRequestToServer(mUrl, mParams);
        if (mResponse != null)
            Util.printLog(TAG, " mResponse = " + mResponse);
        else Util.printLog(TAG, "Response is NULL");

        returnValue = parseResponse(mResponse);
        return returnValue;
    }

    @Override
    public List<NameValuePair> getParams(HashMap<String, String> mParams) {
        // A null map gives null, and the POST helper then receives that null.
        if (mParams == null)
            return null;
        paramsList = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> e : mParams.entrySet()) {
            paramsList.add(new BasicNameValuePair(e.getKey(), e.getValue()));
        }
        return paramsList;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        progressDialogCustom.progressDismiss();
        // Result 1 with a null model only shows a toast, and the caller is not called.
        if (!isCancelled() && result == 1)
            if (model != null) {
                caller.onComplete(model);
            } else {
                Util.showToastMessage(mContext, "Server response error!");
            }
        else if (result == 0) {
            // Result 0 covers both no network and a null response. In both cases mResponse is
            // null, so the toast comes before the null callback.
            Util.printLog("  ", " onPostExecute result == 0 " + mContext);
            if (mResponse == null) {
                Util.showToastMessage(mContext,
                        mContext.getResources().getString(R.string.server_error));
                Util.printLog("  ", " onPostExecute result " + result);

            }

            model = null;
            caller.onComplete(model);
        } else if (mResponse == null) {
            Util.showToastMessage(mContext,
                    mContext.getResources().getString(R.string.server_error));
            Util.printLog("  ", " onPostExecute result " + result);

        } else {
            // A JSON parse error (-1) ends here with error_msg, and the caller gets no callback.
            Util.showToastMessage(mContext,
                    mContext.getResources().getString(R.string.error_msg));
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mShowDialog)
            progressDialogCustom.progressShow();
    }

    /**
     * Parsing response data according to model class-parser.
     *
     * @param response raw server response
     * @return 1 on success, -1 on a parse error, 0 when there is no response
     */
    private int parseResponse(String response) {
        Util.printLog("ServerAsyncTask", response);
        int value = 0;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The parser's result is stored even when null, and a null model with value 1 is
                // handled in onPostExecute.
                model = parser.parse(jsonObject);
                value = 1;
            } catch (JSONException e) {
                e.printStackTrace();
                value = -1;
                // The raw text is kept in res when it is not valid JSON.
                res = response;

            }
        }

        return value;
    }
}
