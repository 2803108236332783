/*
 * Drives HomeActivity against the dealer server: the data sync on start, the drawer's screens, the
 * notification bell, back and up navigation, and the screen that a push's intent opens. Each test
 * first makes a customer on the server through the AppTestCase helpers. It then builds the
 * activity and, through home, waits for the sync before it checks the shown fragment, the database
 * or the server's record of requests. The server is kept for the whole run, so each test signs up
 * under its own mobile number.
 */
package com.albenia.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.albenia.dealer.activity.HomeActivity;
import com.albenia.dealer.db.DatabaseHelper;
import com.albenia.dealer.fragment.BreakdownFragment;
import com.albenia.dealer.fragment.ContactFragment;
import com.albenia.dealer.fragment.HomeFragment;
import com.albenia.dealer.fragment.LocateUsFragment;
import com.albenia.dealer.fragment.MyProfileFragment;
import com.albenia.dealer.fragment.MyVehiclesFragment;
import com.albenia.dealer.fragment.NotificationFragment;
import com.albenia.dealer.fragment.OffersFragment;
import com.albenia.dealer.fragment.SelectCarFragment;
import com.albenia.dealer.fragment.ServiceAppointmentDelivered;
import com.albenia.dealer.fragment.ServiceAppointmentFragment;
import com.albenia.dealer.fragment.ServiceAppointmentScheduleFragment;
import com.albenia.dealer.model.NotificationModel;
import com.albenia.dealer.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Every test lays out on a 360 by 800 dp screen.
 */
@Config(qualifiers = "w360dp-h800dp")
public class HomeTest extends AppTestCase {

    /**
     * setup takes the activity through to resumed; waitForSync then holds until the started sync
     * has stored what it fetched. A null intent starts the activity with no extras.
     */
    private HomeActivity home(Intent intent) {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        waitForSync();
        return activity;
    }

    @Test
    public void aRegisteredCustomerStartsAtHomeAndTheDataIsSynced() throws Exception {
        String car = registeredCustomerWithCar("9123400201");
        HomeActivity activity = home(null);
        assertTrue(shown(activity) instanceof HomeFragment);
        // The server's request record spans all tests, so only this customer's sync requests are
        // counted; exactly one means the start sent one sync.
        assertEquals(1, server.received("/datasync/datasync.json").stream()
                .filter(r -> pref("customer_id").equals(r.get("cust_id"))).count());
        // The server's three outlets are stored locally, and the car made before start is stored
        // under its server id.
        assertEquals(3, DatabaseHelper.getAllServiceCentres(Util.getDataBase(context), context).size());
        assertEquals(1, DatabaseHelper.getSingleCarInfo(context, Integer.parseInt(car)).size());
        assertEquals(string(R.string.no_appointment), text(activity, R.id.txt_next_appointment));
    }

    @Test
    public void withNoNetworkTheSyncIsTriedOnce() throws Exception {
        registeredCustomerWithCar("9123400207");
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both calls are made so that the app finds no active network by either route the platform
        // offers.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).clearAllNetworks();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // settle holds until the pool has stayed idle for 100 ms, so the failed sync has finished
        // before its count is taken.
        settle();
        // The failed sync is not started again: no more tasks run.
        long done = pool.getCompletedTaskCount();
        // About 200 ms of main-looper runs give any retry the chance to reach the pool; an
        // unchanged completed count shows none ran.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(10);
        }
        assertEquals(done, pool.getCompletedTaskCount());
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    @Test
    public void eachDrawerItemOpensItsScreen() throws Exception {
        registeredCustomerWithCar("9123400202");
        // Location is switched on in the settings before the drawer is used, though no provider is
        // enabled and no location is known.
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        HomeActivity activity = home(null);
        Class<?>[] screens = {HomeFragment.class, ServiceAppointmentFragment.class, LocateUsFragment.class,
                BreakdownFragment.class, MyVehiclesFragment.class, OffersFragment.class, MyProfileFragment.class,
                ContactFragment.class};
        // Each row is chosen and then left with back, so every choice starts from the home screen;
        // row 0 is the home screen itself.
        for (int position = screens.length - 1; position >= 0; position--) {
            chooseInDrawer(activity, position);
            assertSame(screens[position], shown(activity).getClass());
            activity.onBackPressed();
            idle();
        }
    }

    @Test
    public void serviceWithNoCarOffersToAddOne() throws Exception {
        // A customer with no car who is marked as registered.
        signedInNewCustomer("Omar Khan", "9123400203");
        pref("registration_complete", "true");
        HomeActivity activity = home(null);
        // Row 1 is the service screen; with no car it shows a dialog offering to add one, and its
        // positive button opens the car choice.
        chooseInDrawer(activity, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.no_data_found_please_add_car),
                ((TextView) shadowOf(dialog).getView().findViewById(R.id.text_view_add_car)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertSame(SelectCarFragment.class, shown(activity).getClass());
    }

    @Test
    public void theBellCountsTheUnseenNotificationsAndOpensThem() throws Exception {
        registeredCustomerWithCar("9123400204");
        HomeActivity activity = home(null);
        ArrayList<NotificationModel> notifications = new ArrayList<>();
        for (String title : new String[]{"Winter camp", "Price drop"}) {
            NotificationModel notification = new NotificationModel();
            notification.setTitle(title);
            notification.setMessage(title + " message");
            notification.setCategory("Notification");
            notifications.add(notification);
        }
        // The notifications go straight into the database; the broadcast is what makes the
        // activity count them again.
        DatabaseHelper.insertNotification(notifications, Util.getDataBase(context));
        activity.sendBroadcast(new Intent("MyCustomIntent"));
        idle();
        // The badge is the second child of the frame that holds the bell image.
        FrameLayout bell = (FrameLayout) activity.findViewById(R.id.notification_image).getParent();
        TextView badge = (TextView) bell.getChildAt(1);
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        activity.findViewById(R.id.notification_image).performClick();
        idle();
        assertSame(NotificationFragment.class, shown(activity).getClass());
        // Opening the list hides the badge, and the database then reports no unseen notifications.
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(0, DatabaseHelper.getNotificationStatus());
    }

    @Test
    public void backClosesTheDrawerFirstThenLeavesTheScreen() throws Exception {
        registeredCustomerWithCar("9123400205");
        HomeActivity activity = home(null);
        // Row 7 is the contact screen, and back from it returns to home rather than leaving.
        chooseInDrawer(activity, 7);
        assertSame(ContactFragment.class, shown(activity).getClass());
        activity.onBackPressed();
        idle();
        assertSame(HomeFragment.class, shown(activity).getClass());
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Opened without animation, so it is open at once; the close that back starts is animated,
        // hence the second of clock and the drawn frame that follow.
        drawer.openDrawer(Gravity.START, false);
        idle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        activity.onBackPressed();
        advance(1);
        // The frame that a device draws once the closing has run its time.
        drawer.computeScroll();
        idle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // The first back only closes the drawer.
        assertFalse(activity.isFinishing());
        // Row 6 is the profile screen; the up button returns to home, and back at home finishes
        // the activity.
        chooseInDrawer(activity, 6);
        MenuItem up = new org.robolectric.fakes.RoboMenuItem(android.R.id.home);
        activity.onOptionsItemSelected(up);
        idle();
        assertSame(HomeFragment.class, shown(activity).getClass());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPushOpensTheScreenOfItsCategory() throws Exception {
        registeredCustomerWithCar("9123400206");
        // Each row is a push's category and service status, matched by position with the screen it
        // should open. BreakdownUpdate and Notification both open the notification list, told
        // apart by FLAGBREAKDOWN.
        String[][] links = {{"ServiceAppointmentUpdate", "Confirmed"}, {"ServiceAppointmentUpdate", "Delivered"},
                {"BreakdownUpdate", null}, {"Offer", null}, {"Notification", null}};
        Class<?>[] screens = {ServiceAppointmentScheduleFragment.class, ServiceAppointmentDelivered.class,
                NotificationFragment.class, OffersFragment.class, NotificationFragment.class};
        for (int i = 0; i < links.length; i++) {
            Intent push = new Intent(context, HomeActivity.class).putExtra("category", links[i][0])
                    .putExtra("serviceStatus", links[i][1]).putExtra("service_id", 9002).putExtra("offer_type", "usedcars");
            HomeActivity activity = home(push);
            Fragment screen = shown(activity);
            // The category is the assertion's message, so a failure names the push that opened the
            // wrong screen.
            assertSame(links[i][0], screens[i], screen.getClass());
            if (screen instanceof NotificationFragment) {
                assertEquals(links[i][0].equals("BreakdownUpdate"), screen.getArguments().getBoolean("FLAGBREAKDOWN"));
            }
            // Each push starts a new activity, so the previous one is finished first.
            activity.finish();
            idle();
        }
    }
}
