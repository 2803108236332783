/*
 * Uploads images picked on a screen to a server as a multipart POST and then acts on the JSON
 * reply. The constructor stores the image bytes, the screen tag and the IDs. onPreExecute shows a
 * progress dialog. doInBackground builds the authorised request, chooses the form fields by tag
 * and keeps the reply body in responseData. onPostExecute hides the dialog and reads that field to
 * show a done dialog, go home or show an error toast, again chosen by the same tag.
 */
package com.albenia.dealer.asynctask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;

import com.albenia.dealer.ApiConstants;
import com.albenia.dealer.R;
import com.albenia.dealer.customview.ProgressDialogCustom;
import com.albenia.dealer.util.Util;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ServerUploadImageAsync extends AsyncTask<String, Integer, String> {

    private Context mContext;
    private String url;
    private String customerID, websiteID;
    private byte[] byteArray, mByteArrayLoan, mByteArrayInsurance, mByteArrayPollute, mByteArrayLicense;
    private HttpResponse response = null;
    private String responseData;
    private String messageDialog;
    /**
     * Screen tag, compared case-insensitively, that picks both the form fields sent and the
     * reaction to a success reply.
     */
    private String mTAG;
    private int mCarId;
    private boolean goToMyVehicle = false;   //when true, a successful certificate upload does not navigate to home


    private Activity activity;
    private Dialog progressDialog;
    private ProgressDialogCustom progressDialogCustom;

    public ServerUploadImageAsync(Context context, byte[] data, byte[] dataLicense, byte[] dataLoan, byte[] dataPollute, byte[] dataInsurance, String url, String websiteID, String customerID, String TAG, int carId, boolean goToMyVehicle) {
        this.mContext = context;
        // The context must be an Activity, or the cast throws before the task can run.
        this.activity = (Activity) mContext;
        this.byteArray = data;
        this.mByteArrayLicense = dataLicense;
        this.mByteArrayLoan = dataLoan;
        this.mByteArrayPollute = dataPollute;
        this.mByteArrayInsurance = dataInsurance;
        this.url = url;
        this.websiteID = websiteID;
        this.customerID = customerID;
        this.mTAG = TAG;
        this.mCarId = carId;
        progressDialogCustom = new ProgressDialogCustom(mContext, progressDialog);
        this.goToMyVehicle = goToMyVehicle;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialogCustom.progressShow();
    }

    @Override
    protected String doInBackground(String... params) {
        String authString = ApiConstants.username + ":" + ApiConstants.password;
        // NO_WRAP keeps the encoded credentials on one header line, and URL_SAFE writes "-" and
        // "_" where standard Base64 has "+" and "/".
        String authStringEnc = "Basic " + Base64.encodeToString(authString.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);

        MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);

        //setting header in request
        post.setHeader("Authorization", authStringEnc);
        try {
            //adding key values in post argument
            multipartEntity.addPart("website_id", new StringBody(websiteID));
            multipartEntity.addPart("cust_id", new StringBody(customerID));

            // Only the first service center in the shared list is sent. An empty list throws,
            // which is caught below, so responseData stays null and onPostExecute reports it.
            if (mTAG.equalsIgnoreCase("BreakdownFragment")) {
                multipartEntity.addPart("service_center_id", new StringBody(String.valueOf(Util.getServiceCenterList().get(0).getOutlet_id())));
                // The string ".jpg" is passed as the part's file name, so the server sees a file
                // called ".jpg".
                multipartEntity.addPart("quote_image", new ByteArrayBody(byteArray, ".jpg"));
            } else if (mTAG.equalsIgnoreCase("InsuranceCertificateFragment") || mTAG.equalsIgnoreCase("PollutionCertificateFragment") || mTAG.equalsIgnoreCase("LoanCertificateFragment")) {
                multipartEntity.addPart("car_id", new StringBody(String.valueOf(mCarId)));
                // Each certificate part is added only when its array is non-null, so one upload
                // can carry any mix of loan, pollution and insurance images.
                if (mByteArrayLoan != null) {
                    multipartEntity.addPart("loan", new ByteArrayBody(mByteArrayLoan, ".jpg"));
                }
                if (mByteArrayPollute != null) {
                    multipartEntity.addPart("pollution", new ByteArrayBody(mByteArrayPollute, ".jpg"));
                }
                if (mByteArrayInsurance != null) {
                    multipartEntity.addPart("insurance", new ByteArrayBody(mByteArrayInsurance, ".jpg"));
                }
            }
            post.setEntity(multipartEntity);
            // Runs on the background thread and blocks until the server replies or an exception is
            // thrown.
            response = client.execute(post);
            responseData = EntityUtils.toString(response.getEntity());

            Util.printLog("Response data is:-", responseData);
        } catch (Exception e) {
            Util.printLog("Error", e + "");
        }
        // The reply is not passed through the return value. onPostExecute reads responseData
        // instead, which this thread set before returning.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        progressDialogCustom.progressDismiss();
        try {
            // A null or non-JSON response throws here, and the user is told of the server error.
            JSONObject jsonObject = new JSONObject(responseData);
            // A reply without a "status" key closes the dialog with no message at all.
            if (jsonObject.has("status")) {
                // getString turns a JSON boolean true into "true", so both {"status":true} and
                // {"status":"TRUE"} count as success.
                if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                    if (mTAG.equalsIgnoreCase("BreakdownFragment")) {
                        Util.showCustomDialogDone(mContext);
                    } else if (mTAG.equalsIgnoreCase("InsuranceCertificateFragment") || mTAG.equalsIgnoreCase("PollutionCertificateFragment") || mTAG.equalsIgnoreCase("LoanCertificateFragment")) {
                        // With goToMyVehicle set, a successful certificate upload leaves the user
                        // on the current screen and shows no message.
                        if (!goToMyVehicle)
                            Util.navigateToHome(activity);
                    }
                } else
                    Util.showToastMessage(mContext, mContext.getResources().getString(R.string.error_msg));
            }
        } catch (Exception e) {
            // Any parse failure ends here, including the null responseData left by a failed
            // request.
            Util.printLog("Error", e + "");
            Util.showToastMessage(mContext, mContext.getResources().getString(R.string.server_error));
        }
    }
}
