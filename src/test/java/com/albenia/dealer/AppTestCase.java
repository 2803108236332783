package com.albenia.dealer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.albenia.dealer.asynctask.GCMIntentService;
import com.albenia.dealer.db.DatabaseHelper;
import com.albenia.dealer.fragment.RegisterCarFragment;
import com.albenia.dealer.fragment.ServiceAppointmentScheduleFragment;
import com.albenia.dealer.util.DistanceManager;
import com.albenia.dealer.util.Util;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import dalvik.system.CloseGuard;
import dealerserver.DealerServer;

/**
 * Runs the app under Robolectric against the stand-in dealer server, one server for the JVM's
 * sandbox, started before the app first reads its address.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestCase {
    /**
     * Static so every test in this sandbox reuses one server, whose address the app has already
     * read.
     */
    private static DealerServer sandboxServer;

    protected DealerServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        // The class lock makes the lazy start happen once; the first test to arrive starts the
        // server and later ones take it as it is.
        synchronized (AppTestCase.class) {
            if (sandboxServer == null) {
                // Port 0 lets the system choose any free port, so the address is known only after
                // start.
                sandboxServer = new DealerServer(0).start().properties();
            }
        }
        server = sandboxServer;
        context = RuntimeEnvironment.getApplication();
        // The provider is registered in every test, since each test gets a fresh application.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // The app leaves its cursors open; the platform's warnings of that are not wanted here.
        CloseGuard.setEnabled(false);
    }

    /**
     * The device's media provider, as far as the platform asks it when a picture is to be written
     * to a file: the file is scanned and stays where it is.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // No rows are kept, so every query answers null rather than an empty cursor.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Lets the test's background work run to its end, then closes the app's database and clears
     * the app's shared state, as a new process would have it.
     */
    @After
    public void resetApp() throws Exception {
        // Background tasks have to finish first, or they could reach the database after it is
        // closed below.
        settle();
        // The helper's singleton is reached by reflection; clearing it makes the next test open
        // the database anew.
        Field helper = DatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        // When the test never opened the database there is nothing to close.
        if (helper.get(null) != null) {
            ((DatabaseHelper) helper.get(null)).close();
            helper.set(null, null);
        }
        // These statics outlive the test in this JVM, so each goes back to its start value before
        // the next test.
        Util.setServiceCenterList(null);
        Util.setServiceCenterListSorted(null);
        DistanceManager.getInstance().reset();
        DistanceManager.getInstance().setLatitude(0);
        DistanceManager.getInstance().setLongitude(0);
        ServiceAppointmentScheduleFragment.isFromDetailFragment = false;
        ServiceAppointmentScheduleFragment.detailId = 0;
        RegisterCarFragment.isFirstServerRequest = false;
        DeviceGeocoder.reset();
    }

    /** Posts a form to the server as the app does, and answers its JSON reply. */
    protected JSONObject post(String path, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        // Arguments are taken as key and value pairs, and an odd count fails on the last key. Only
        // values are URL-encoded, so ("name", "A B", "x", "1") gives name=A+B&x=1.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        // Basic authentication with the server's own username and password.
        connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
                (DealerServer.USERNAME + ":" + DealerServer.PASSWORD).getBytes(StandardCharsets.UTF_8)));
        // Having a body makes the connection send a POST.
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        // The request goes out when the reply is read; a status of 400 or above throws IOException
        // here.
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** A customer of the server with no car yet, signed in on the device. */
    protected String signedInNewCustomer(String name, String mobile) throws Exception {
        // The server answers the new customer's id under data.customer_id, and the preferences
        // below are set from it.
        String id = String.valueOf(post("/verification/generateotp.json", "name", name, "mobile_no", mobile)
                .getJSONObject("data").getInt("customer_id"));
        pref("customer_id", id);
        pref("customer_name", name);
        pref("customer_mobile_no", mobile);
        return id;
    }

    /** A customer with a car who has registered on the device; the answer is the car's id. */
    protected String registeredCustomerWithCar(String mobile) throws Exception {
        String id = signedInNewCustomer("Leela Menon", mobile);
        String car = String.valueOf(post("/carinfo/postcardetails.json", "cust_id", id, "car_model", "Baleno",
                "car_variant", "Zeta", "vehicle_registration_no", "KA03XY7777", "vehicle_identification_no", "")
                .getJSONObject("data").getInt("car_id"));
        // Stored as the string "true", since every preference here is written as a string.
        pref("registration_complete", "true");
        return car;
    }

    /** The device's location is on and it stands at the point, as its last known location. */
    protected void deviceAt(double latitude, double longitude) {
        locationOn();
        moveTo(latitude, longitude);
    }

    /** The device's location is on, with no location known yet. */
    protected void locationOn() {
        // Location is turned on both in the secure settings and for the GPS provider; no fix is
        // set here.
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The device's location provider finds it at the point. */
    protected void moveTo(double latitude, double longitude) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix is stamped with the current time, so it is new when read.
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    /** Lets the clock run on by the given time, running what falls due. */
    protected static void advance(long seconds) {
        // Only the main looper's clock moves on; background threads keep real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** A JPEG picture in the app's files, as the gallery or the camera would give it. */
    protected File picture(String name) throws IOException {
        File file = new File(context.getExternalFilesDir(null), name);
        // A 64 by 48 solid blue bitmap, saved as JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Runs the main looper until the condition holds, while the app's background work goes on. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The condition has 20 seconds to hold, and a failure reports the latest toast to show
        // what the app said.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Each round runs what background threads have posted to the main thread, then sleeps
            // 10 ms so they can go on.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until the data sync that the home screen starts has stored all it fetched and told the
     * screen: the sync publishes the outlets first, then runs to its end on the serial executor.
     */
    protected static void waitForSync() {
        // The sync's outlets reaching the shared list shows that the sync has started publishing.
        waitUntil(() -> Util.getServiceCenterList() != null && !Util.getServiceCenterList().isEmpty());
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs a task only after all tasks queued before it, so once the latch
        // drops the sync has run to its end.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        waitUntil(() -> done.getCount() == 0);
        // Delivers to the screen what the sync posted on its way out.
        idle();
    }

    /** Runs the services that the app has started (the GCM service), each to its end. */
    protected static void runStartedServices() {
        idle();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Flags 0 and start id 1; each started intent gets its own service instance.
            GCMIntentService service = Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1).get();
            // The service is done only once it has stopped itself.
            waitUntil(() -> shadowOf(service).isStoppedBySelf());
        }
    }

    protected static <T> T last(List<T> list) {
        // Throws IndexOutOfBoundsException on an empty list.
        return list.get(list.size() - 1);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Fragment shown(FragmentActivity activity) {
        // Commits a replace that is still pending, so the fragment found is the one last asked
        // for.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected static <T extends Fragment> T waitForScreen(FragmentActivity activity, Class<T> type) {
        waitUntil(() -> type.isInstance(shown(activity)));
        return type.cast(shown(activity));
    }

    /**
     * Chooses the drawer's row at the position and lets the chosen screen settle: the palettes that
     * the screens make on the thread pool have been made and handed to the screen.
     */
    protected static void chooseInDrawer(Activity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.drawerList);
        // Throws NullPointerException when the row at the position has not been laid out.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        settle();
    }

    /** Waits until the app's tasks on the thread pool are done and their results handed on. */
    protected static void settle() {
        // A task handed to a waiting pool thread counts as running only once that thread wakes, so
        // the pool has to stay idle for a while.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long[] lastBusy = {System.currentTimeMillis()};
        waitUntil(() -> {
            long now = System.currentTimeMillis();
            // Work counts as busy while a thread runs it or it waits in the queue.
            if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
                lastBusy[0] = now;
            }
            // The pool must stay idle for 100 ms in a row: busy last at 40 ms, the wait ends at
            // 140 ms or later.
            return now - lastBusy[0] >= 100;
        });
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /** Clicks the view of the id in the fragment's own view. */
    protected static void click(Fragment fragment, int id) {
        click(fragment.getView(), id);
    }

    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        // Fails with the view's resource name rather than a NullPointerException.
        if (view == null) {
            throw new AssertionError("no view " + root.getResources().getResourceEntryName(id));
        }
        view.performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void type(Fragment fragment, int id, String text) {
        ((TextView) fragment.getView().findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected void pref(String key, String value) {
        Util.setSharedPrefString(context, key, value);
    }

    protected String pref(String key) {
        return Util.getSharedPrefString(context, key);
    }

    protected String string(int id) {
        return context.getString(id);
    }
}
