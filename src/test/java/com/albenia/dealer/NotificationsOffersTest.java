/*
 * Checks how a push becomes a stored notification, a posted system notification and a badge count,
 * and how the notification list and the offers screen show them. push sends the push broadcast,
 * then runs the GCM service it starts until that service stops itself, so the database and the
 * notification manager hold the result before the test reads them. Each test begins with home,
 * which registers a customer with a car under its own mobile number, builds HomeActivity and waits
 * for the sync. The breakdown list and the offers tabs are reached through the same fragments that
 * pushes open.
 */
package com.albenia.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.albenia.dealer.activity.HomeActivity;
import com.albenia.dealer.db.DatabaseHelper;
import com.albenia.dealer.fragment.NotificationDetailFragment;
import com.albenia.dealer.fragment.NotificationFragment;
import com.albenia.dealer.fragment.OffersFragment;
import com.albenia.dealer.model.NotificationModel;
import com.albenia.dealer.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Every test lays out on a 360 by 800 dp screen.
 */
@Config(qualifiers = "w360dp-h800dp")
public class NotificationsOffersTest extends AppTestCase {

    private HomeActivity home(String mobile) throws Exception {
        registeredCustomerWithCar(mobile);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForSync();
        return activity;
    }

    /**
     * The message is the title with " today" added, which the detail screen shows; offerType may
     * be null for categories other than offers.
     */
    private void push(Context sender, String category, String title, String offerType) {
        sender.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("category", category)
                .putExtra("title", title).putExtra("message", title + " today").putExtra("offer_type", offerType));
        runStartedServices();
        idle();
    }

    private static ListView notificationList(NotificationFragment fragment) {
        return (ListView) fragment.getView().findViewById(R.id.notification);
    }

    @Test
    public void aPushIsStoredAndPostedAndTheBadgeCountsIt() throws Exception {
        HomeActivity activity = home("9123400401");
        // An offer push is stored with its category and offer type, is posted with its title, and
        // opens HomeActivity with the category again, so that the home screen can choose the
        // screen.
        push(activity, "Offer", "Price drop on Swift", "newcars");
        ArrayList<NotificationModel> stored = DatabaseHelper.getAllNotification();
        assertEquals(1, stored.size());
        assertEquals("Offer", stored.get(0).getCategory());
        assertEquals("newcars", stored.get(0).getOfferType());
        Notification posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Price drop on Swift", shadowOf(posted).getContentTitle().toString());
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("Offer", opens.getStringExtra("category"));
        // The badge is the second child of the frame that holds the bell image.
        TextView badge = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.notification_image).getParent()).getChildAt(1);
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void theListShowsAllOrOnlyBreakdownNotificationsAndATapMarksOneSeen() throws Exception {
        HomeActivity activity = home("9123400402");
        push(activity, "BreakdownUpdate", "Tow truck on its way", null);
        push(activity, "Notification", "Service camp", null);
        activity.findViewById(R.id.notification_image).performClick();
        idle();
        NotificationFragment all = (NotificationFragment) shown(activity);
        ListView list = notificationList(all);
        // Both pushes are listed, and the first row has a background, which is how an unseen row
        // is drawn.
        assertEquals(2, list.getAdapter().getCount());
        View unseen = list.getAdapter().getView(0, null, list);
        assertNotNull(unseen.findViewById(R.id.ll_notification).getBackground());
        activity.onBackPressed();
        idle();

        // A list built with FLAGBREAKDOWN true, as a breakdown push opens it, shows only the
        // breakdown notification.
        NotificationFragment breakdown = new NotificationFragment();
        android.os.Bundle arguments = new android.os.Bundle();
        arguments.putBoolean("FLAGBREAKDOWN", true);
        breakdown.setArguments(arguments);
        Util.replaceFragment(breakdown, activity.getSupportFragmentManager(), activity);
        idle();
        ListView breakdowns = notificationList(breakdown);
        assertEquals(1, breakdowns.getAdapter().getCount());
        assertEquals("Tow truck on its way", ((NotificationModel) breakdowns.getAdapter().getItem(0)).getTitle());
        shadowOf(breakdowns).performItemClick(0);
        idle();
        // After the tap the breakdown list's row reads as seen, while the first row of the full
        // list still reads unseen.
        assertEquals(1, DatabaseHelper.getBreakdownNotification().get(0).getIsSeen());
        assertEquals(0, DatabaseHelper.getAllNotification().get(0).getIsSeen());
    }

    @Test
    public void aTapOnAnOfferOpensItsOffersAndOnAnyOtherItsDetail() throws Exception {
        HomeActivity activity = home("9123400403");
        push(activity, "Offer", "Certified Baleno", "usedcars");
        push(activity, "Notification", "Holiday hours", null);
        activity.findViewById(R.id.notification_image).performClick();
        idle();
        NotificationFragment notifications = (NotificationFragment) shown(activity);
        ListView list = notificationList(notifications);
        // The test does not rely on the list's order; it finds the holiday notification's row, and
        // the offer is the other row.
        int holiday = "Holiday hours".equals(((NotificationModel) list.getAdapter().getItem(0)).getTitle()) ? 0 : 1;
        shadowOf(list).performItemClick(holiday);
        NotificationDetailFragment detail = waitForScreen(activity, NotificationDetailFragment.class);
        assertEquals("Holiday hours", text(detail, R.id.title));
        assertEquals("Holiday hours today", text(detail, R.id.message));
        activity.onBackPressed();
        idle();
        // Tapping the offer opens the offers screen. Its pager gets an adapter only once the
        // offers have loaded; the push's usedcars type then picks page 1, and page 0 is the
        // new-car tab.
        shadowOf(list).performItemClick(1 - holiday);
        OffersFragment offers = waitForScreen(activity, OffersFragment.class);
        ViewPager pager = (ViewPager) offers.getView().findViewById(R.id.pager);
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theOffersComeInThreeTabsOfCards() throws Exception {
        HomeActivity activity = home("9123400404");
        // Row 5 is the offers screen.
        chooseInDrawer(activity, 5);
        OffersFragment offers = waitForScreen(activity, OffersFragment.class);
        ViewPager pager = (ViewPager) offers.getView().findViewById(R.id.pager);
        waitUntil(() -> pager.getAdapter() != null);
        idle();
        TabLayout tabs = (TabLayout) offers.getView().findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(string(R.string.new_car), tabs.getTabAt(0).getText().toString());
        assertEquals(View.GONE, offers.getView().findViewById(R.id.empty_view_main_screen).getVisibility());
        // The first page lists the one new-car offer from the server. Its card is made and bound
        // by hand, so its texts can be read without a layout pass, and only the start of the price
        // text is checked.
        RecyclerView cards = (RecyclerView) pager.getChildAt(0).findViewById(R.id.recycler_view);
        assertEquals(1, cards.getAdapter().getItemCount());
        RecyclerView.ViewHolder card = cards.getAdapter().createViewHolder(cards, 0);
        cards.getAdapter().bindViewHolder(card, 0);
        assertEquals("Swift festive offer", ((TextView) card.itemView.findViewById(R.id.text_view_car_name)).getText().toString());
        assertTrue(((TextView) card.itemView.findViewById(R.id.txt_price)).getText().toString().startsWith("6.5"));
    }

    @Test
    public void withNoOffersTheEmptyTextShows() throws Exception {
        HomeActivity activity = home("9123400405");
        // The network is cut after the sync, so the offers cannot be fetched.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).clearAllNetworks();
        chooseInDrawer(activity, 5);
        OffersFragment offers = waitForScreen(activity, OffersFragment.class);
        View empty = offers.getView().findViewById(R.id.empty_view_main_screen);
        // The progress bar hides once the load has given up; the empty text then shows and the
        // pager has no adapter.
        waitUntil(() -> offers.getView().findViewById(R.id.progress_bar_distance).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertSame(null, ((ViewPager) offers.getView().findViewById(R.id.pager)).getAdapter());
    }
}
