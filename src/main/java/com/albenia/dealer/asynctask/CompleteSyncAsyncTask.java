/*
 * Downloads a complete data set with a GET request off the main thread and parses it with the
 * supplied Parser. When the parsed status is true, it rewrites the local SQLite tables before
 * handing the model back. onPreExecute can show the progress dialog, doInBackground fetches,
 * parses and writes, and onPostExecute dismisses the dialog and sends the integer result either to
 * the caller or to a toast. The parsed model and the raw response are kept in fields, so the
 * background step and the main-thread step share them. Whenever the status is true, the Parser
 * must return a CompleteDetailModel, because createDataBaseFromModel casts to it.
 */
package com.albenia.dealer.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.albenia.dealer.R;
import com.albenia.dealer.customview.ProgressDialogCustom;
import com.albenia.dealer.db.DatabaseHelper;
import com.albenia.dealer.interfaces.AsyncCallerInterface;
import com.albenia.dealer.interfaces.GetPostRequestInterface;
import com.albenia.dealer.model.CompleteDetailModel;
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

public class CompleteSyncAsyncTask extends AsyncTask<Void, Void, Integer> implements
        GetPostRequestInterface {
    private static final String TAG = "ServerRequestAsync";
    private String mResponse = null;
    private Dialog progressDialog = null;
    private List<NameValuePair> paramsList;
    private Context mContext;
    private AsyncCallerInterface caller;
    private HashMap<String, String> mParams;
    private boolean mShowDialog;
    private String mUrl;
    private SQLiteDatabase database;
    private Model model;
    private Parser parser;
    private ProgressDialogCustom progressDialogCustom;

    public CompleteSyncAsyncTask(final Context context, String dialogMessage,
                                 final boolean isShowDialog, String url, HashMap<String, String> params,
                                 AsyncCallerInterface callerInterface, Parser parser,
                                 SQLiteDatabase sqLiteDatabase) {
        mContext = context;
        mShowDialog = isShowDialog;
        mParams = params;
        caller = callerInterface;
        mUrl = url;
        this.parser = parser;
        this.database = sqLiteDatabase;
        // Built once here, so onPreExecute and onPostExecute act on the same dialog wrapper.
        progressDialogCustom = new ProgressDialogCustom(mContext, progressDialog);
    }

    @Override
    public Integer doInBackground(Void... params) {

        int returnValue = 0;
        // With no network the task returns 0 without sending a request, and onPostExecute then
        // passes a null model to the caller.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            return returnValue;
        }
        Util.printLog(TAG, "Request mParams == null mUrl = " + mUrl);
        // The params go to the GET helper as the raw map, so getParams takes no part on this path.
        mResponse = NetworkUtil.httpGETRequestToServer(mUrl,mParams);
        if (mResponse != null)
            Util.printLog(TAG, " mResponse = " + mResponse);
        else Util.printLog(TAG, "Response is NULL");

        // The value is 1, -1 or 0, as parseResponse documents, and it picks the branch taken in
        // onPostExecute.
        returnValue = parseResponse(mResponse);
        return returnValue;
    }

    @Override
    public List<NameValuePair> getParams(HashMap<String, String> mapParams) {
        // A null map yields null rather than an empty list. Each entry becomes one pair, and
        // because HashMap order is not fixed, the pair order can differ between calls.
        if (mapParams == null)
            return null;
        paramsList = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> e : mapParams.entrySet()) {
            paramsList.add(new BasicNameValuePair(e.getKey(), e.getValue()));
        }
        return paramsList;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        // Dismissed before any branch, so every outcome passes through it.
        progressDialogCustom.progressDismiss();
        // Result 1 with a model goes to the caller. Result 1 with a null model only shows a toast,
        // and the caller is not called.
        if (!isCancelled() && result == 1)
            if (model != null) {
                caller.onComplete(model);
            } else {
                Util.showToastMessage(mContext, "Server response error!");
            }
        else if (result == 0) {
            Util.printLog("  ", " onPostExecute result == 0 " + mContext);
            model = null;
            caller.onComplete(model);
        } else {
            Util.printLog("  ", " onPostExecute result " + result);
            if (mResponse == null) {
                Util.showToastMessage(mContext,
                        mContext.getResources().getString(R.string.server_error));
                Util.printLog("  ", " onPostExecute  else result == 0 "
                        + mContext);

            } else {
                Util.showToastMessage(mContext,
                        mContext.getResources().getString(R.string.error_msg));
            }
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
                // Runs on the background thread. A JSONException from the constructor or the
                // parser skips the database step and yields -1.
                model = parser.parse(new JSONObject(response));
                // A model whose status is false still returns 1, so the caller receives it even
                // though no tables were written.
                createDataBaseFromModel(model);
                value = 1;
            } catch (JSONException e) {
                e.printStackTrace();
                value = -1;
            }
        }

        return value;
    }

    private void createDataBaseFromModel(Model mModel) {
        if (mModel != null) {

            // Only a true status writes data, and each cast below throws ClassCastException if the
            // parser returned another Model type.
            if (mModel.getStatus()) {
                Util.setCarModelVariant(((CompleteDetailModel) mModel)
                        .getHashMapList());
                Util.setInsuranceProvider(((CompleteDetailModel) mModel)
                        .getInsuranceList());
                Util.setLoanProvider(((CompleteDetailModel) mModel)
                        .getLoanBankList());
                Util.setServiceType(((CompleteDetailModel) mModel)
                        .getServiceTypeList());
                Util.setServiceCenterList(((CompleteDetailModel) mModel)
                        .getServiceCenterList());
                // The Util setters above run first, and this call comes before every insert call
                // in this branch.
                DatabaseHelper.deleteAllRows(database);
                DatabaseHelper.insertIntoLoanInsurance(database);
                DatabaseHelper.insertIntoModelVariant(database);
                DatabaseHelper.insertIntoServiceType(database);
                DatabaseHelper.insertIntoServiceCentreDetails(database);
                DatabaseHelper.insertIntoServiceInfo(database, mModel);
                DatabaseHelper.insertIntoModelImage(database, mModel);
                DatabaseHelper.insertIntoCarInfoPreviousCars(mContext, database, mModel);

            } else {
                // This method runs from doInBackground, so the toast is shown from the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Util.showToastMessage(mContext, mContext.getResources().getString(R.string.server_error));
                    }
                });
            }
        }
    }

}
