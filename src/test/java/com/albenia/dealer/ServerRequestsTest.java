/*
 * Runs each asynchronous request class the screens use against the test server: a form POST and a
 * query GET parsed into models, the complete sync that writes a customer's data into the local
 * database, a multipart picture upload, and the per-outlet distance tasks that sort outlets. Each
 * task is started with a callback that drops its result into an AtomicReference. waitUntil then
 * polls until that reference, the server's record of requests or a toast shows the outcome. The
 * test then checks the parsed model, the recorded request fields or the database rows.
 */
package com.albenia.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ProgressBar;

import com.albenia.dealer.asynctask.CompleteSyncAsyncTask;
import com.albenia.dealer.asynctask.DistanceCalculatorTask;
import com.albenia.dealer.asynctask.ServerRequestAsync;
import com.albenia.dealer.asynctask.ServerUploadImageAsync;
import com.albenia.dealer.db.DatabaseHelper;
import com.albenia.dealer.model.CompleteDetailModel;
import com.albenia.dealer.model.GenerateOTPModel;
import com.albenia.dealer.model.Model;
import com.albenia.dealer.model.OfferModel;
import com.albenia.dealer.model.ServiceCenterModel;
import com.albenia.dealer.parser.CompleteDetailSyncParser;
import com.albenia.dealer.parser.GenerateOTPParser;
import com.albenia.dealer.parser.OffersParser;
import com.albenia.dealer.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Each of the app's request classes against the stand-in server, as the screens use them. */
public class ServerRequestsTest extends AppTestCase {

    /**
     * Each call builds and sets up a fresh plain Activity, which the tasks take as their context;
     * a test that needs the same activity across several tasks keeps the returned instance instead
     * of calling this again.
     */
    private Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aFormPostAndAQueryGetAreAnsweredAndParsed() {
        // The callback hands its model to answer::set, so a non-null value is the only sign that
        // the task has finished; waitUntil polls for it.
        AtomicReference<Model> answer = new AtomicReference<>();
        HashMap<String, String> form = new HashMap<>();
        form.put("name", "Ravi Teja");
        form.put("mobile_no", "9123400601");
        // With "POST" the form map is sent to the OTP path, and the server's record for that path
        // then holds the same name field, checked three lines down.
        new ServerRequestAsync(activity(), "", false, ApiConstants.GENERATE_OTP_URL, form, answer::set,
                new GenerateOTPParser(), "POST").execute();
        waitUntil(() -> answer.get() != null);
        assertTrue(answer.get().getStatus());
        // Only a lower bound is checked, so any generated customer id of 1000 or more passes.
        assertTrue(((GenerateOTPModel) answer.get()).getCustomer_id() >= 1000);
        assertEquals("Ravi Teja", last(server.received("/verification/generateotp.json")).get("name"));

        // The reference is cleared before the second request; otherwise the wait below would
        // return at once on the OTP model and the cast to OfferModel would fail.
        answer.set(null);
        HashMap<String, String> query = new HashMap<>();
        query.put("website_id", "1");
        // Here the same map-and-parser call is made with "GET", so the map travels as query
        // values; the server answers three offers for website 1.
        new ServerRequestAsync(activity(), "", false, ApiConstants.GET_OFFERS_URL, query, answer::set,
                new OffersParser(), "GET").execute();
        waitUntil(() -> answer.get() != null);
        assertEquals(3, ((OfferModel) answer.get()).getOffersArrayList().size());
    }

    @Test
    public void theSyncStoresTheCustomersDataInTheDatabase() {
        // The customer id is stored in preferences as well as sent in the query, before the sync
        // starts.
        pref("customer_id", "101");
        AtomicReference<Model> answer = new AtomicReference<>();
        HashMap<String, String> query = new HashMap<>();
        query.put("cust_id", "101");
        new CompleteSyncAsyncTask(activity(), "", false, ApiConstants.COMPLETE_DATA_SYNC_URL, query, answer::set,
                new CompleteDetailSyncParser(), Util.getDataBase(context)).execute();
        waitUntil(() -> answer.get() != null);
        assertTrue(answer.get() instanceof CompleteDetailModel);
        // Every database check below reads rows the sync wrote from the server's answer for
        // customer 101: car 501, three service centres, two appointments and a model list that
        // includes the one named.
        assertEquals("Swift", DatabaseHelper.getSingleCarInfo(context, 501).get(0).getCar_model());
        assertEquals(3, DatabaseHelper.getAllServiceCentres(Util.getDataBase(context), context).size());
        assertEquals(2, DatabaseHelper.getAllAppointments(Util.getDataBase(context)).size());
        assertTrue(DatabaseHelper.getAllModels(Util.getDataBase(context)).contains("Baleno"));

        // The server refuses an unknown customer: the caller is told, and so is the user.
        answer.set(null);
        // The same query map is reused with only cust_id changed, so the second sync differs from
        // the first in that value alone.
        query.put("cust_id", "999999");
        new CompleteSyncAsyncTask(activity(), "", false, ApiConstants.COMPLETE_DATA_SYNC_URL, query, answer::set,
                new CompleteDetailSyncParser(), Util.getDataBase(context)).execute();
        waitUntil(() -> answer.get() != null);
        // A refused sync still calls back, with a model whose status is false, and the task also
        // shows the server_error toast.
        assertFalse(answer.get().getStatus());
        assertEquals(string(R.string.server_error), toast());
    }

    @Test
    public void aPictureIsUploadedAsAMultipartPost() throws Exception {
        Activity activity = activity();
        ServiceCenterModel outlet = new ServiceCenterModel();
        outlet.setOutlet_id(2);
        ArrayList<ServiceCenterModel> outlets = new ArrayList<>();
        outlets.add(outlet);
        // The upload reads the outlet from the shared list set here; with outlet 2 as its only
        // entry, the post carries service_center_id "2".
        Util.setServiceCenterList(outlets);
        byte[] jpeg = java.nio.file.Files.readAllBytes(picture("quote.jpg").toPath());
        new ServerUploadImageAsync(activity, jpeg, null, null, null, null, ApiConstants.UPLOAD_BREAK_PICTURES_URL,
                "1", "101", "BreakdownFragment", 0, false).execute();
        // The wait matches any recorded request with cust_id 101, since the upload gives no
        // callback to wait on.
        waitUntil(() -> server.received("/breakdown/postquote.json").stream().anyMatch(r -> "101".equals(r.get("cust_id"))));
        Map<String, Object> posted = last(server.received("/breakdown/postquote.json"));
        assertEquals("2", posted.get("service_center_id"));
        // The posted quote_image part must hold the file's bytes unchanged, compared byte by byte.
        assertTrue(java.util.Arrays.equals(jpeg, (byte[]) posted.get("quote_image")));

        // With no outlet known, nothing is sent and the user is told.
        Util.setServiceCenterList(new ArrayList<>());
        // With the shared list now empty no request is made, so the wait is on the server_error
        // toast instead of the server's record.
        new ServerUploadImageAsync(activity, jpeg, null, null, null, null, ApiConstants.UPLOAD_BREAK_PICTURES_URL,
                "1", "101", "BreakdownFragment", 0, false).execute();
        waitUntil(() -> string(R.string.server_error).equals(toast()));
    }

    @Test
    public void theDistancesComeFromTheDirectionsAnswerAndSortTheOutlets() {
        ArrayList<ServiceCenterModel> outlets = new ArrayList<>();
        // The second point lies close to the device set below and the first farther away, so a
        // correct sort must swap their input order.
        double[][] points = {{13.0358, 77.5970}, {12.9013, 77.6228}};
        for (int i = 0; i < points.length; i++) {
            ServiceCenterModel outlet = new ServiceCenterModel();
            outlet.setOutlet_id(700 + i);
            outlet.setOutlet_latitude((float) points[i][0]);
            outlet.setOutlet_longitude((float) points[i][1]);
            outlets.add(outlet);
        }
        android.location.Location device = new android.location.Location("gps");
        device.setLatitude(12.9000);
        device.setLongitude(77.6200);
        AtomicReference<ArrayList<ServiceCenterModel>> sorted = new AtomicReference<>();
        ProgressBar progress = new ProgressBar(activity());
        // One task per outlet, each given its index and the total count; the callback keeps the
        // list only when calculated is true, and the wait ends on the first such report.
        for (int i = 0; i < outlets.size(); i++) {
            new DistanceCalculatorTask(context, outlets, i, outlets.size(), (list, calculated) -> {
                if (calculated) {
                    sorted.set(list);
                }
            }, device, progress).execute(i);
        }
        waitUntil(() -> sorted.get() != null);
        // Outlet 701, second in the input, must come first, and both distances must match the
        // expected values to within 1e-6.
        assertEquals(701, sorted.get().get(0).getOutlet_id());
        assertEquals(0.3f, sorted.get().get(0).getDistance(), 1e-6);
        assertEquals(15.3f, sorted.get().get(1).getDistance(), 1e-6);
    }
}
