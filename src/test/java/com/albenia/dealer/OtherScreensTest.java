/*
 * Robolectric tests that drive the signed-in screens reached from HomeActivity, and
 * AutocompleteActivity, through a customer who already has a car. Each test first makes the
 * customer and sets the device location, then builds the activity, waits for sync, and moves
 * between screens through the drawer. It then checks what the activity starts by reading the next
 * started intent after the main looper idles. The HomeActivity controller is kept in a field so
 * that a test can pause, stop, restart and resume the same activity after moving the device. Map
 * pins are checked by tapping their screen point and reading the colour of a pixel from a drawing
 * of the map view.
 */
package com.albenia.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.albenia.dealer.activity.AutocompleteActivity;
import com.albenia.dealer.activity.HomeActivity;
import com.albenia.dealer.customview.CustomMapFragment;
import com.albenia.dealer.fragment.BreakdownFragment;
import com.albenia.dealer.fragment.ContactFragment;
import com.albenia.dealer.fragment.FeedbackFragment;
import com.albenia.dealer.fragment.HomeFragment;
import com.albenia.dealer.fragment.LocateUsFragment;
import com.albenia.dealer.fragment.MyProfileFragment;
import com.albenia.dealer.fragment.MyVehiclesFragment;
import com.albenia.dealer.fragment.SelectCarFragment;
import com.albenia.dealer.fragment.ServiceAppointmentFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * The screen size is fixed so the map view has the same width and height, and so the same
 * projected pin pixels, on every run.
 */
@Config(qualifiers = "w360dp-h800dp")
public class OtherScreensTest extends AppTestCase {

    /**
     * Set by home from registeredCustomerWithCar. The booking test compares it with the CARID
     * argument of the appointment screen.
     */
    private String carId;
    /**
     * Kept from home so a test can take the same activity through pause, stop, restart and resume
     * and see what it does after a location change.
     */
    private ActivityController<HomeActivity> controller;

    /**
     * The customer and the location must exist before the activity is built, because the activity
     * reads them while it starts.
     */
    private HomeActivity home(String mobile) throws Exception {
        carId = registeredCustomerWithCar(mobile);
        locationOn();
        // For this one number no location is set, so the device has no last known position when
        // the activity starts. That test then sends the first fix itself as an update.
        if (!mobile.equals("9123400502")) {
            moveTo(12.9000, 77.6200);
        }
        // setup() takes the activity through create, start, resume and visible, so its first
        // fragment exists before the sync is awaited.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        waitForSync();
        return activity;
    }

    /**
     * Idles first so the click's work queued on the main looper has run. getNextStartedActivity
     * removes the intent it returns, so back-to-back calls give successive intents, or null when
     * none is left.
     */
    private static Intent started(Activity activity) {
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the map's pin of the point, as the user does; the answer is the colour of that pin. */
    private static int tapPin(LocateUsFragment locateUs, double latitude, double longitude) {
        // The map is a platform MapFragment, so it is looked up in the activity's platform
        // fragment manager, not the support one of the screen fragments.
        MapFragment map = (MapFragment) locateUs.getActivity().getFragmentManager().findFragmentById(R.id.map);
        android.graphics.Point pin = map.getMap().getProjection().toScreenLocation(new LatLng(latitude, longitude));
        // Eight dp in pixels. At a density of 2 this is 16, so the tap lands 16 pixels above the
        // pin's anchor, on the marker body that is drawn above its point.
        float radius = 8 * locateUs.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP with no ACTION_DOWN is dispatched straight to the map view as a tap.
        map.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, pin.x, pin.y - radius, 0));
        // Lets the marker click handling run before the map is drawn, so the sampled colour shows
        // the state after the tap.
        idle();
        return pinColour(map, pin, radius);
    }

    private static int pinColour(MapFragment map, android.graphics.Point pin, float radius) {
        // Draws the whole map view into a bitmap of its own size. The pixel is read at the same
        // offset above the anchor as the tap in tapPin.
        Bitmap picture = Bitmap.createBitmap(map.getView().getWidth(), map.getView().getHeight(), Bitmap.Config.ARGB_8888);
        map.getView().draw(new Canvas(picture));
        // The y value is truncated to an int. For example, an anchor y of 400 with a radius of
        // 16.0 reads row 384.
        return picture.getPixel(pin.x, (int) (pin.y - radius));
    }

    @Test
    public void locateUsListsTheOutletsByDistanceAndAMarkerAndItsGroupSelectEachOther() throws Exception {
        // This customer starts at 12.9000, 77.6200, which sets the distance order checked below.
        HomeActivity activity = home("9123400501");
        chooseInDrawer(activity, 2);
        LocateUsFragment locateUs = waitForScreen(activity, LocateUsFragment.class);
        // The map container turns visible only once the screen is ready, so the list order is
        // checked after that.
        waitUntil(() -> locateUs.getView().findViewById(R.id.map_rl).getVisibility() == View.VISIBLE);
        idle();
        ExpandableListView outlets = (ExpandableListView) locateUs.getView().findViewById(R.id.expandable_list);
        // The expected group order is by distance from the start point, not the order the outlets
        // were loaded in.
        String[] nearestFirst = {"Albenia Motors South Workshop", "Albenia Motors City Showroom", "Albenia Motors North Workshop"};
        for (int i = 0; i < nearestFirst.length; i++) {
            assertTrue(((String) outlets.getExpandableListAdapter().getGroup(i)).equals(nearestFirst[i]));
        }
        // The pin at these coordinates belongs to the last, farthest outlet. Tapping it must
        // expand group 2, so pins map to groups by their sorted position.
        tapPin(locateUs, 13.0358, 77.5970);
        assertTrue(outlets.isGroupExpanded(2));
        // With group 0 collapsed, flat position 1 is the header of group 1, so this click selects
        // the second outlet from the list side.
        outlets.performItemClick(outlets, 1, 0);
        // Moves the clock on so the selection work posted by the click runs before the pins are
        // sampled.
        advance(1);
        assertTrue(outlets.isGroupExpanded(1));
        MapFragment map = (MapFragment) activity.getFragmentManager().findFragmentById(R.id.map);
        float radius = 8 * activity.getResources().getDisplayMetrics().density;
        // After the list click, the outlet at these coordinates is the selected one and the
        // northern outlet is not. So each pin's colour is checked against that choice.
        int city = pinColour(map, map.getMap().getProjection().toScreenLocation(new LatLng(12.9756, 77.6050)), radius);
        int north = pinColour(map, map.getMap().getProjection().toScreenLocation(new LatLng(13.0358, 77.5970)), radius);
        // Only the channels are compared, so the check holds for any shade of azure or red the
        // renderer draws.
        assertTrue("the selected pin is azure", Color.blue(city) > Color.red(city));
        assertTrue("the others are red", Color.red(north) > Color.blue(north));
        // The route button starts an intent whose daddr is the selected outlet. The regex allows
        // extra digits because the coordinates may print with more decimals.
        click(locateUs, R.id.carImageView);
        Intent route = started(activity);
        assertTrue(route.getDataString(), route.getData().getQueryParameter("daddr").matches("12\\.9756\\d*,77\\.605\\d*"));

        // Back in the app after the device has moved, the route starts where the device is now.
        controller.pause().stop();
        // The device moves while the activity is stopped, and the route must then start from the
        // new position.
        moveTo(12.9100, 77.6200);
        controller.restart().start().resume();
        idle();
        click(locateUs, R.id.carImageView);
        // The expected saddr shows how 12.9100 and 77.6200 print: trailing zeros are dropped,
        // giving 12.91,77.62.
        assertEquals("12.91,77.62", started(activity).getData().getQueryParameter("saddr"));
    }

    @Test
    public void fromAnOutletTheRouteACallAMessageAndABookingStart() throws Exception {
        // The device has no last known location; its first location comes as an update.
        HomeActivity activity = home("9123400502");
        chooseInDrawer(activity, 2);
        LocateUsFragment locateUs = waitForScreen(activity, LocateUsFragment.class);
        idle();
        // An outlet opened before the first location fix, when no pin is placed yet.
        ExpandableListView unsorted = (ExpandableListView) locateUs.getView().findViewById(R.id.expandable_list);
        unsorted.expandGroup(0);
        unsorted.collapseGroup(0);
        // This is the first location the screen receives, and it arrives as an update.
        moveTo(12.9000, 77.6200);
        waitUntil(() -> locateUs.getView().findViewById(R.id.map_rl).getVisibility() == View.VISIBLE);
        // Looked up again after the fix, since the list is now sorted by distance.
        ExpandableListView outlets = (ExpandableListView) locateUs.getView().findViewById(R.id.expandable_list);
        click(locateUs, R.id.carImageView);
        Uri route = started(activity).getData();
        // The start point is the update just sent: 12.9000 and 77.6200 print as 12.9 and 77.62.
        assertEquals("12.9,77.62", route.getQueryParameter("saddr"));
        assertTrue(route.getQueryParameter("daddr").startsWith("12.90"));
        // The adapter builds a new child view with no view to reuse. Its buttons carry the click
        // listeners of outlet 0, which after sorting is the nearest outlet.
        View outlet = outlets.getExpandableListAdapter().getChildView(0, 0, true, null, outlets);
        outlet.findViewById(R.id.text_view_call).performClick();
        // The call and message intents use the same outlet number, with the tel: and smsto:
        // schemes.
        assertEquals("tel:08023330021", started(activity).getData().toString());
        outlet.findViewById(R.id.text_view_message).performClick();
        assertEquals("smsto:08023330021", started(activity).getData().toString());
        // Child 0 of group 1 is the second nearest outlet. Booking from it must keep that outlet
        // instead of falling back to the nearest one.
        outlets.getExpandableListAdapter().getChildView(1, 0, true, null, outlets)
                .findViewById(R.id.text_view_book_appointment).performClick();
        ServiceAppointmentFragment booking = waitForScreen(activity, ServiceAppointmentFragment.class);
        // CARID is stored as an int argument, so it is turned into a string to compare with the id
        // from registration.
        assertEquals(carId, String.valueOf(booking.getArguments().getInt("CARID")));
        // The chosen outlet, a showroom and not the nearest workshop, is the one booked.
        waitUntil(() -> {
            // The schedule tab fragment is created after the booking screen and may have no view
            // yet, so both are checked before its address text is read.
            Fragment schedule = booking.getChildFragmentManager().findFragmentByTag("tab1");
            return schedule != null && schedule.getView() != null
                    && "Albenia Motors City Showroom".equals(text(schedule, R.id.txtaddress));
        });
    }

    @Test
    public void thePickupPlaceIsFoundByNameOrByMovingTheMapAndReturned() {
        // Three geocoder entries contain "Lake". The assertion below expects only two suggestions,
        // so the New Delhi entry, far from the start point 13.0, 77.6, is not offered.
        DeviceGeocoder.add("21 Lake View Road", "Hebbal, Bengaluru", 13.0300, 77.5900);
        DeviceGeocoder.add("Lake Point Mall", "Whitefield, Bengaluru", 12.9700, 77.7500);
        DeviceGeocoder.add("Lake Road", "New Delhi", 28.6000, 77.2000);
        Intent start = new Intent(context, AutocompleteActivity.class).putExtra("latitude", 13.0).putExtra("longitude", 77.6)
                .putExtra("currentplace", "Hebbal");
        AutocompleteActivity activity = Robolectric.buildActivity(AutocompleteActivity.class, start).setup().get();
        type(activity, R.id.edEnterLocation, "Lake");
        ListView suggestions = (ListView) activity.findViewById(R.id.listView1);
        waitUntil(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getAdapter().getCount() == 2);
        // Suggestion 1 is expected to be the mall. Choosing it fills the field with the name and
        // locality joined by a comma with no space.
        shadowOf(suggestions).performItemClick(1);
        idle();
        assertEquals("Lake Point Mall,Whitefield, Bengaluru", text(activity, R.id.edEnterLocation));

        CustomMapFragment map = (CustomMapFragment) activity.getFragmentManager().findFragmentById(R.id.map);
        activity.onWindowFocusChanged(true);
        // The camera centre, 13.0310, 77.5890, is next to the Hebbal entry at 13.03, 77.59.
        // Releasing a touch on the map must replace the typed place with that entry.
        map.getMap().moveCamera(CameraUpdateFactory.newLatLng(new LatLng(13.0310, 77.5890)));
        long now = SystemClock.uptimeMillis();
        // The coordinates of this ACTION_UP are 0, 0, so the result depends on the camera centre,
        // not the touch point.
        map.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("21 Lake View Road,Hebbal, Bengaluru", text(activity, R.id.edEnterLocation));
        click(activity, R.id.btn_submit);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries the geocoder entry's coordinates, 13.03 and 77.59, not the camera
        // centre.
        assertEquals("21 Lake View Road,Hebbal, Bengaluru", result.getStringExtra("MESSAGE"));
        assertEquals(13.03, result.getDoubleExtra("latitude", 0), 1e-6);
        assertEquals(77.59, result.getDoubleExtra("longitude", 0), 1e-6);

        // With the geocoder emptied, a fresh screen has no place chosen. Submitting then shows a
        // toast and the activity stays open.
        DeviceGeocoder.reset();
        AutocompleteActivity nowhere = Robolectric.buildActivity(AutocompleteActivity.class, start).setup().get();
        click(nowhere, R.id.btn_submit);
        assertEquals("Please select location!", toast());
        assertFalse(nowhere.isFinishing());
    }

    @Test
    public void breakdownNamesTheNearestWorkshopAndOffersItsActions() throws Exception {
        // This customer starts at 12.9000, 77.6200, so the nearest workshop and its distance
        // follow from that point.
        HomeActivity activity = home("9123400503");
        chooseInDrawer(activity, 3);
        BreakdownFragment breakdown = waitForScreen(activity, BreakdownFragment.class);
        // The screen is checked only once the scroll view shows and the distance text is filled.
        waitUntil(() -> breakdown.getView().findViewById(R.id.scroll).getVisibility() == View.VISIBLE
                && !text(breakdown, R.id.distance_textView).isEmpty());
        assertEquals("Nearest Service Center is Albenia Motors South Workshop", text(breakdown, R.id.txt_service_center_name));
        assertEquals("0.3", text(breakdown, R.id.distance_textView));
        click(breakdown, R.id.txt_message);
        assertEquals("smsto:9845000021", started(activity).getData().toString());
        click(breakdown, R.id.img_Call_Button);
        assertEquals("tel:9845000021", started(activity).getData().toString());
        click(breakdown, R.id.emergency_call);
        assertEquals("tel:100", started(activity).getData().toString());
        click(breakdown, R.id.txt_sharelocation);
        // Share location starts a chooser. The send intent with the map link travels inside it as
        // EXTRA_INTENT.
        Intent share = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        // The link is built from the coordinates as printed, joined by a plus.
        assertEquals("http://maps.google.com/maps?z=12&t=m&q=loc:12.9+77.62", share.getStringExtra(Intent.EXTRA_TEXT));
        // Back in the app after the device has moved, the shared location is where it is now.
        controller.pause().stop();
        moveTo(12.9100, 77.6200);
        controller.restart().start().resume();
        idle();
        click(breakdown, R.id.txt_sharelocation);
        share = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://maps.google.com/maps?z=12&t=m&q=loc:12.91+77.62", share.getStringExtra(Intent.EXTRA_TEXT));

        click(breakdown, R.id.uploadimage);
        // The upload dialog is open here, yet the call button under it must stay clickable.
        assertTrue(breakdown.getView().findViewById(R.id.img_Call_Button).isClickable());
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_picture).performClick();
        // Item 0 of the source chooser is the gallery. Choosing it starts a pick for a result, and
        // the test answers it with the file's uri.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("flat.jpg"))));
        // Waits for the confirmation dialog that has an ok view, shown once the quote is sent.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        Map<String, Object> quote = last(server.received("/breakdown/postquote.json"));
        // The quote goes to the workshop named on the screen, sent with the id "2" and the picture
        // as bytes.
        assertEquals("2", quote.get("service_center_id"));
        assertTrue(quote.get("quote_image") instanceof byte[]);
    }

    @Test
    public void contactCallsMessagesLinksAndMapsTheOffice() throws Exception {
        HomeActivity activity = home("9123400504");
        // Drawer item 7 opens the contact screen.
        chooseInDrawer(activity, 7);
        ContactFragment contact = waitForScreen(activity, ContactFragment.class);
        click(contact, R.id.cv_call_contacts);
        assertEquals("tel:" + string(R.string.head_office_phone), started(activity).getData().toString());
        click(contact, R.id.cv_msg_contacts);
        assertEquals("smsto:" + string(R.string.head_office_phone), started(activity).getData().toString());
        // The two arrays line up by index: each social button must open exactly its own link
        // resource.
        int[] links = {R.id.facebook, R.id.twitter, R.id.youtube, R.id.googleplus};
        int[] urls = {R.string.facebook_link, R.string.twitter_link, R.string.youtube_link, R.string.google_link};
        for (int i = 0; i < links.length; i++) {
            click(contact, links[i]);
            assertEquals(string(urls[i]), started(activity).getData().toString());
        }
        click(contact, R.id.view_map);
        Intent map = started(activity);
        // The office map intent is aimed at the maps app package, and its query carries the office
        // name.
        assertEquals("com.google.android.apps.maps", map.getPackage());
        assertTrue(map.getData().getQuery().contains(string(R.string.head_office_name)));
    }

    @Test
    public void feedbackIsCheckedSentAndThanked() throws Exception {
        HomeActivity activity = home("9123400505");
        // Feedback opens from a button on the home screen rather than from the drawer.
        click(shown(activity), R.id.btn_feedback);
        FeedbackFragment feedback = waitForScreen(activity, FeedbackFragment.class);
        // The name and number come filled in from the registered customer.
        assertEquals("Leela Menon", text(feedback, R.id.et_name_feedback));
        assertEquals("9123400505", text(feedback, R.id.et_number_feedback));
        // Submitting is checked in order: no comment gives one toast, a short comment another, and
        // only a long enough one is posted.
        click(feedback, R.id.btn_sbmit_feedback);
        assertEquals("Please enter your Comments", toast());
        type(feedback, R.id.comments, "Good car");
        click(feedback, R.id.btn_sbmit_feedback);
        assertEquals("Your feedback is too short", toast());
        type(feedback, R.id.comments, "Friendly staff and a quick service");
        click(feedback, R.id.btn_sbmit_feedback);
        // Waits for the thank-you dialog. Tapping its text view closes it and returns to the home
        // fragment.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.text) != null);
        assertEquals("Friendly staff and a quick service", last(server.received("/feedback/postfeedback.json")).get("comment"));
        ShadowDialog.getLatestDialog().findViewById(R.id.text).performClick();
        idle();
        assertSame(HomeFragment.class, shown(activity).getClass());
    }

    @Test
    public void theProfileShowsTheCustomerTheCarAndTheReminders() throws Exception {
        String car = registeredCustomerWithCar("9123400506");
        // The certificate is posted before the activity is built, so the first sync brings its
        // insurance expiry into the profile.
        post("/carinfo/postcertificate.json", "cust_id", pref("customer_id"), "car_id", car, "insurance_expiry", "2027-03-31");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForSync();
        chooseInDrawer(activity, 6);
        MyProfileFragment profile = waitForScreen(activity, MyProfileFragment.class);
        assertEquals("Leela Menon", text(profile, R.id.name));
        assertEquals("9123400506", text(profile, R.id.phone_number));
        assertEquals("Baleno Zeta", text(profile, R.id.car_model_varient));
        // One car gives one page in the profile's pager.
        assertEquals(1, ((ViewPager) profile.getView().findViewById(R.id.pager)).getAdapter().getCount());
        LinearLayout page = (LinearLayout) profile.getView().findViewById(R.id.llMyProfile);
        // Stays false if no reminder row starts with "Insurance Expiry". Rows that have no name
        // view, such as other children, are skipped.
        boolean insurance = false;
        for (int i = 0; i < page.getChildCount(); i++) {
            TextView name = (TextView) page.getChildAt(i).findViewById(R.id.tv_reminder_name);
            if (name != null && name.getText().toString().startsWith("Insurance Expiry")) {
                // The posted year-month-day value must appear as day, full month name, a comma and
                // the year.
                insurance = ((TextView) page.getChildAt(i).findViewById(R.id.tv_reminder_date)).getText().toString().equals("31 March, 2027");
            }
        }
        assertTrue(insurance);
    }

    @Test
    public void myVehiclesShowsEachCarWithItsCardsAndAddsACar() throws Exception {
        HomeActivity activity = home("9123400507");
        chooseInDrawer(activity, 4);
        MyVehiclesFragment vehicles = waitForScreen(activity, MyVehiclesFragment.class);
        ViewGroup cars = (ViewGroup) vehicles.getView().findViewById(R.id.llMyVehicles);
        // The customer has one car, so the list has a single child.
        assertEquals(1, cars.getChildCount());
        View car = cars.getChildAt(0);
        assertEquals("Baleno", ((TextView) car.findViewById(R.id.car_model)).getText().toString());
        assertEquals("KA03XY7777", ((TextView) car.findViewById(R.id.text_view_registration_no)).getText().toString());
        ViewPager cards = (ViewPager) car.findViewById(R.id.view_pager);
        // The car's cards take two pages: insurance and pollution on the first, the loan on the
        // second.
        assertEquals(2, cards.getAdapter().getCount());
        View first = cards.getChildAt(0);
        assertEquals(string(R.string.insurance), ((TextView) first.findViewById(R.id.car_registrattions)).getText().toString());
        assertEquals(string(R.string.pollution), ((TextView) first.findViewById(R.id.car_registrattions2)).getText().toString());
        assertEquals(string(R.string.loan), ((TextView) cards.getChildAt(1).findViewById(R.id.car_registrattions)).getText().toString());
        click(vehicles, R.id.btn_add_car);
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the add-car dialog opens the model picker. Its skip link is hidden, since
        // this customer has already finished registration.
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SelectCarFragment selectCar = waitForScreen(activity, SelectCarFragment.class);
        assertEquals(View.GONE, selectCar.getView().findViewById(R.id.txt_skip).getVisibility());
    }
}
