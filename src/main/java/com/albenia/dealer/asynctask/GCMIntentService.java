/*
 * Receives push messages, turns each into a system notification and records it in the local
 * database. onMessage copies the message extras into instance fields, and generateNotification
 * then reads those fields to build the notification and its tap intent, so the fields must be set
 * before it runs. Appointment updates change the stored appointment status and reason, while other
 * categories are saved as dated notification rows. A broadcast follows in both cases, and a
 * Delivered status also stores the service id with the bill amount.
 */
package com.albenia.dealer.asynctask;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.albenia.dealer.R;
import com.albenia.dealer.activity.HomeActivity;
import com.albenia.dealer.db.DatabaseHelper;
import com.albenia.dealer.model.NotificationModel;
import com.albenia.dealer.util.Util;
import com.google.android.gcm.GCMBaseIntentService;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GCMIntentService extends GCMBaseIntentService {
    private static final String TAG = "GCMIntentService";

    /**
     * These fields are overwritten by each push, so the initial values matter only until the first
     * message is handled.
     */
    private String category = "notification";
    private String image;
    private String title = "";
    private String message = "";
    private String url = "";
    private String serviceStatus = "";
    private int serviceId = 0;
    private int finalBillAmount = 0;
    private String billAmountString = "";
    private String reason = "";
    private String offerType = "";

    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        Util.printLog(TAG, "Device registered: regId = " + registrationId);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {

    }

    @Override
    protected void onDeletedMessages(Context context, int total) {

    }

    @Override
    public void onError(Context context, String errorId) {

    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        return super.onRecoverableError(context, errorId);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        // getExtras() must be non-null here. Any extra that is absent leaves its field null.
        message = intent.getExtras().getString("message");
        title = intent.getExtras().getString("title");
        category = intent.getExtras().getString("category");
        image = intent.getExtras().getString("image");
        serviceStatus = intent.getExtras().getString("service_status");
        offerType = intent.getExtras().getString("offer_type");
        // Trimmed so that the Delivered comparison and the stored status ignore surrounding
        // spaces.
        if (serviceStatus != null)
            serviceStatus = serviceStatus.trim();

        String serviceIdStr = intent.getExtras().getString("service_id");
        billAmountString = intent.getExtras().getString("bill_amount");
        reason = intent.getExtras().getString("reason");
        // A missing or bad number leaves serviceId or finalBillAmount at 0, not at its value from
        // an earlier push.
        serviceId = 0;
        finalBillAmount = 0;
        // Both numbers are parsed in one try. If service_id is bad, bill_amount is never parsed
        // and stays 0. If only bill_amount is bad, serviceId keeps its parsed value.
        try {
            if (serviceIdStr != null && !serviceIdStr.isEmpty())
                serviceId = Integer.parseInt(serviceIdStr);
            if (billAmountString != null && !billAmountString.isEmpty())
                finalBillAmount = Integer.parseInt(billAmountString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        System.out.println("::::::Push Intent Service Response message::::::" + message);
        if (intent != null) {
            // Called before the database writes, using the fields set above.
            generateNotification(context, message, title);
            ArrayList<NotificationModel> notificationList = new ArrayList<NotificationModel>();
            NotificationModel model = new NotificationModel();
            model.setTitle(title);
            model.setMessage(message);
            model.setCategory(category);
            model.setOfferType(offerType);
            // The category is trimmed and compared ignoring case, so " serviceappointmentupdate "
            // also matches.
            if (category != null && category.trim().equalsIgnoreCase("ServiceAppointmentUpdate")) {
                // An update without a service_status keeps the stored status.
                if (serviceStatus != null)
                    DatabaseHelper.updateAppointmentStatus(context, serviceId, serviceStatus);
                // A null or empty reason leaves the stored reason untouched.
                if (reason != null && !reason.isEmpty())
                    DatabaseHelper.updateReason(context, serviceId, reason);
            } else {
                Date date = new Date();
                // Formats the date as day-month-year, with two digits each for day and month, in
                // the default time zone.
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                String today = format.format(date);
                model.setDate(today);
                notificationList.add(model);
                // Only categories other than appointment updates create a notification row, one
                // row per push.
                DatabaseHelper.insertNotification(notificationList, Util.getDataBase(context));
            }

            // Sent in both branches after the database calls, as a bare action string with no
            // extras.
            Intent resultIntent = new Intent("MyCustomIntent");
            getApplicationContext().sendBroadcast(resultIntent);
        }
    }

    private void generateNotification(Context context, String msg, String title) {
        // Stays null when fetching the image fails with an IOException, and that selects the text
        // style below.
        Bitmap bitmap = null;


        // Big picture style, used when the push carries an image.
        NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();

        /**For adding a title to our big picture**/
        pictureStyle.setBigContentTitle(title);
        pictureStyle.setSummaryText(msg);
        try {
            // The image is fetched synchronously while the message is handled, before the
            // notification is posted.
            URL url = new URL(image);
            bitmap = BitmapFactory.decodeStream((InputStream) url.getContent());
        } catch (IOException e) {
            e.printStackTrace();
        }

        pictureStyle.bigPicture(bitmap);

        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);

            Intent pushIntent = new Intent(this, HomeActivity.class);
            pushIntent.putExtra("notify", "notify");
            pushIntent.putExtra("category", category);
            pushIntent.putExtra("serviceStatus", serviceStatus);
            // serviceId and finalBillAmount go in as int extras, and bill_amount is left out when
            // the amount is 0.
            pushIntent.putExtra("service_id", this.serviceId);
            pushIntent.putExtra("reason", this.reason);
            pushIntent.putExtra("offer_type", this.offerType);
            if (finalBillAmount != 0)
                pushIntent.putExtra("bill_amount", finalBillAmount);

            pushIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The request code is the current time cast to int, so pushes handled at different
            // moments get separate PendingIntents. FLAG_CANCEL_CURRENT replaces any existing
            // intent with the same code.
            PendingIntent contentIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(),
                    pushIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            // Appointment updates reuse the service id so they replace the earlier notification.
            int id;

            if (category != null && category.equalsIgnoreCase("ServiceAppointmentUpdate")) {
                // Other categories also use the millisecond time cast to int as the id, so each of
                // those notifications gets its own slot.
                id = serviceId;
            } else id = (int) System.currentTimeMillis();
            // The picture style needs both an image URL and a decoded bitmap. Otherwise the
            // message is shown with BigTextStyle.
            if (image != null && bitmap != null) {
                /** This sets a notification with Small content and Big Picture image.**/

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.app_logo).setContentTitle(title).setContentText(msg).setAutoCancel(true);
                builder.setContentIntent(contentIntent);

                builder = builder.setStyle(pictureStyle);
                pictureStyle.bigPicture(bitmap);
                // DEFAULT_ALL applies the default sound, vibration and lights.
                builder.setDefaults(Notification.DEFAULT_ALL);
                builder.setContentIntent(contentIntent);
                notificationManager.notify(id, builder.build());
            } else {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.app_logo).setContentTitle(title).setContentText(msg).setAutoCancel(true);

                NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
                textStyle.bigText(msg);

                builder.setContentIntent(contentIntent);
                builder = builder.setStyle(textStyle);
                builder.setDefaults(Notification.DEFAULT_ALL);
                builder.setContentIntent(contentIntent);
                notificationManager.notify(id, builder.build());
            }

            // Runs after notify inside the same try, so an exception while building or posting the
            // notification skips this insert.
            if ("Delivered".equalsIgnoreCase(serviceStatus)) {
                DatabaseHelper.insertIntoServiceDeliver(Util.getDataBase(this), serviceId
                        , finalBillAmount);
            }
            Util.printLog("TAG", "Notification sent successfully.");
        } catch (Exception e) {

            // Any exception here is only printed, and onMessage goes on with its database writes
            // and the broadcast.
            e.printStackTrace();
        }

    }
}
