/*
 * Drives the service-appointment screens of HomeActivity end to end: booking at the nearest
 * workshop with a pickup address, the checks that refuse a booking, rescheduling, how each status
 * is shown, cancelling with a reason and rating a delivered service. home() registers a customer
 * with a car, can post an appointment straight to the server, places the device and opens
 * HomeActivity, then waits for the sync so the appointment is already in the local database. The
 * service screen hosts child tabs tagged "tab1" for the schedule form and "tab2" for the
 * appointment list, and tab() waits until the wanted one is resumed. Each test then checks the
 * posted request fields, the DatabaseHelper rows or the list rows.
 */
package com.albenia.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.albenia.dealer.activity.AutocompleteActivity;
import com.albenia.dealer.activity.HomeActivity;
import com.albenia.dealer.db.DatabaseHelper;
import com.albenia.dealer.fragment.ServiceAppointmentDelivered;
import com.albenia.dealer.fragment.ServiceAppointmentDetailFragment;
import com.albenia.dealer.fragment.ServiceAppointmentFragment;
import com.albenia.dealer.fragment.ServiceAppointmentScheduleFragment;
import com.albenia.dealer.fragment.ServiceCancelFragment;
import com.albenia.dealer.model.ServiceHistoryModel;
import com.albenia.dealer.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.Map;

/**
 * Every test runs on a 360dp by 800dp screen.
 */
@Config(qualifiers = "w360dp-h800dp")
public class ServiceAppointmentTest extends AppTestCase {

    /**
     * Set by home() and compared with the car_id the booking screen posts.
     */
    private String carId;

    /** A customer with a car and, when given, an appointment of that date; home is open. */
    private HomeActivity home(String mobile, String appointmentDate) throws Exception {
        // registeredCustomerWithCar returns the car id and leaves the customer id in preferences,
        // which the appointment post below reads.
        carId = registeredCustomerWithCar(mobile);
        if (appointmentDate != null) {
            // The appointment goes to the server before HomeActivity starts, so the sync that
            // waitForSync awaits brings it into the database; the service list is a
            // comma-terminated string, the same form the booking screen posts.
            post("/service/postservice.json", "cust_id", pref("customer_id"), "car_id", carId, "outlet_id", "1",
                    "service_lang_id", "Paid Service,Oil Change,", "service_date", appointmentDate, "require_pickup", "0");
        }
        // The device position is set before the activity starts, so the schedule form can pick its
        // nearest workshop and show a distance.
        deviceAt(13.0200, 77.6000);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForSync();
        return activity;
    }

    private static ServiceAppointmentFragment openService(HomeActivity activity) {
        // Drawer position 1 opens the service screen here; in the rating test the same position
        // opens ServiceAppointmentDelivered while a delivered service awaits its rating.
        chooseInDrawer(activity, 1);
        return waitForScreen(activity, ServiceAppointmentFragment.class);
    }

    private static <T extends Fragment> T tab(ServiceAppointmentFragment service, String tag, Class<T> type) {
        // Pending child transactions are run on every poll so a tab added by the tab host is
        // found; the wait ends only when the tag holds a fragment of the wanted type that is
        // resumed, because any other fragment or one not yet resumed fails the check.
        waitUntil(() -> {
            service.getChildFragmentManager().executePendingTransactions();
            Fragment tab = service.getChildFragmentManager().findFragmentByTag(tag);
            return type.isInstance(tab) && tab.isResumed();
        });
        return type.cast(service.getChildFragmentManager().findFragmentByTag(tag));
    }

    private static ServiceAppointmentScheduleFragment schedule(ServiceAppointmentFragment service) {
        ServiceAppointmentScheduleFragment schedule = tab(service, "tab1", ServiceAppointmentScheduleFragment.class);
        // The form counts as ready only once its scroll container is visible, so no field is
        // touched before then.
        waitUntil(() -> schedule.getView().findViewById(R.id.scroll).getVisibility() == View.VISIBLE);
        return schedule;
    }

    private static void chooseServiceType(Fragment schedule, String name) {
        ViewGroup pager = (ViewGroup) schedule.getView().findViewById(R.id.view_pager);
        // Only the pages the pager has already created as children are searched; a name on any
        // other page ends in the AssertionError below.
        for (int page = 0; page < pager.getChildCount(); page++) {
            ViewGroup types = (ViewGroup) pager.getChildAt(page);
            for (int i = 0; i < types.getChildCount(); i++) {
                TextView type = (TextView) types.getChildAt(i).findViewById(R.id.tv_service_type);
                if (name.equals(type.getText().toString())) {
                    ((View) type.getParent()).performClick();
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no service type " + name);
    }

    private void pickDate(Fragment schedule, LocalDate date) {
        click(schedule, R.id.rl_date);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months run from 0 to 11 while LocalDate months run from 1 to 12, so
        // March gives getMonthValue 3 and is passed as 2.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static ListView appointmentList(ServiceAppointmentFragment service) {
        ServiceAppointmentDetailFragment detail = tab(service, "tab2", ServiceAppointmentDetailFragment.class);
        return (ListView) detail.getView().findViewById(R.id.list_service_detail);
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a new row from the current model on every
        // call; the status test instead passes a used row back to check recycling.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void anAppointmentIsBookedAtTheNearestWorkshopWithAPickupAddress() throws Exception {
        HomeActivity activity = home("9123400301", null);
        ServiceAppointmentFragment service = openService(activity);
        ServiceAppointmentScheduleFragment schedule = schedule(service);
        // With the device placed by home(), outlet 1 is the nearest workshop, so its address fills
        // the form and the distance label is shown.
        assertEquals("Albenia Motors North Workshop", text(schedule, R.id.txtaddress));
        assertEquals(View.VISIBLE, schedule.getView().findViewById(R.id.txt_distance).getVisibility());
        // Each chosen name is posted followed by a comma in the order chosen, giving "Paid
        // Service,Car Wash," below.
        chooseServiceType(schedule, "Paid Service");
        chooseServiceType(schedule, "Car Wash");
        LocalDate date = LocalDate.now().plusDays(3);
        pickDate(schedule, date);
        click(schedule, R.id.toggle_require_pickup);
        click(schedule, R.id.locate_map);
        // locate_map starts AutocompleteActivity for a result; the MESSAGE extra of the returned
        // intent becomes the pickup address shown and posted.
        Intent place = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AutocompleteActivity.class.getName(), place.getComponent().getClassName());
        shadowOf(activity).receiveResult(place, Activity.RESULT_OK, new Intent().putExtra("MESSAGE", "21 Lake View Road")
                .putExtra("latitude", 13.03).putExtra("longitude", 77.59));
        idle();
        assertEquals("21 Lake View Road", text(schedule, R.id.tv_current_place));
        click(schedule, R.id.btn_schedule);
        // After scheduling, the screen moves to the list tab, which this call waits for.
        ListView list = appointmentList(service);
        Map<String, Object> posted = last(server.received("/service/postservice.json"));
        assertEquals("1", posted.get("outlet_id"));
        assertEquals("Paid Service,Car Wash,", posted.get("service_lang_id"));
        // LocalDate.toString gives year-month-day with zero padding, the form the server must
        // receive.
        assertEquals(date.toString(), posted.get("service_date"));
        assertEquals("1", posted.get("require_pickup"));
        assertEquals("21 Lake View Road", posted.get("pickup_address"));
        assertEquals(carId, posted.get("car_id"));
        // The one new appointment appears in the list with status Requested.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Requested", ((TextView) row(list, 0).findViewById(R.id.txt_status)).getText().toString());
    }

    @Test
    public void theCheckedRefusalsStopTheBooking() throws Exception {
        HomeActivity activity = home("9123400302", null);
        ServiceAppointmentScheduleFragment schedule = schedule(openService(activity));
        int posts = server.received("/service/postservice.json").size();
        // The checks run in a fixed order: with nothing chosen the date refusal comes first, and
        // only with a date set does the missing-service refusal appear.
        click(schedule, R.id.btn_schedule);
        assertEquals(string(R.string.please_enter_date_of_pickup), toast());
        pickDate(schedule, LocalDate.now().plusDays(2));
        click(schedule, R.id.btn_schedule);
        assertEquals(string(R.string.please_select_atleast_one_service), toast());
        chooseServiceType(schedule, "Free Service");
        chooseServiceType(schedule, "Paid Service");
        // Free and paid services together are refused as soon as the second is chosen, before any
        // schedule click.
        assertEquals(string(R.string.you_can_select_either_free_or_paid_services), toast());
        click(schedule, R.id.toggle_require_pickup);
        click(schedule, R.id.btn_schedule);
        // With pickup on and no address chosen the refusal is this literal text, not a string
        // resource.
        assertEquals("Please select pick up address.", toast());
        // None of the refusals sends a request, and the button stays enabled so the user can try
        // again.
        assertEquals(posts, server.received("/service/postservice.json").size());
        assertTrue(schedule.getView().findViewById(R.id.btn_schedule).isEnabled());
    }

    @Test
    public void aRequestedAppointmentIsRescheduled() throws Exception {
        HomeActivity activity = home("9123400303", LocalDate.now().plusDays(4).toString());
        ServiceAppointmentFragment service = openService(activity);
        ListView list = appointmentList(service);
        // Edit on a Requested row opens the schedule tab with the button relabelled "RESCHEDULE".
        row(list, 0).findViewById(R.id.button_edit).performClick();
        idle();
        ServiceAppointmentScheduleFragment schedule = schedule(service);
        assertEquals("RESCHEDULE", text(schedule, R.id.btn_schedule));
        LocalDate date = LocalDate.now().plusDays(9);
        pickDate(schedule, date);
        click(schedule, R.id.btn_schedule);
        // The wait is on the stored date, because the reschedule updates the local row in place
        // once the server accepts it.
        waitUntil(() -> date.toString().equals(DatabaseHelper.getAllAppointments(Util.getDataBase(context)).get(0).getService_date()));
        Map<String, Object> posted = last(server.received("/service/postservice.json"));
        int detailId = DatabaseHelper.getAllAppointments(Util.getDataBase(context)).get(0).getDetail_id();
        // A reschedule posts service_id set to the stored detail id, and the database still holds
        // one appointment rather than a second.
        assertEquals(String.valueOf(detailId), posted.get("service_id"));
        assertEquals(1, DatabaseHelper.getAllAppointments(Util.getDataBase(context)).size());
    }

    @Test
    public void anAppointmentInEachOtherStatusIsShownAsItStands() throws Exception {
        String[] statuses = {"Confirmed", "CarCheckedIn", "Complete", "Cancelled", "Delivered"};
        int[] panels = {R.id.rl_service_confirmed, R.id.ll_service_CarCheckedIn, R.id.ll_service_complete,
                R.id.ll_service_cancelled, R.id.rl_service_delivered};
        HomeActivity activity = home("9123400304", LocalDate.now().plusDays(4).toString());
        int detailId = DatabaseHelper.getAllAppointments(Util.getDataBase(context)).get(0).getDetail_id();
        // The rating is stored before the loop, so the appointment carries a rating when it
        // reaches the Delivered status.
        DatabaseHelper.modifyRating(context, 4, detailId);
        for (int i = 0; i < statuses.length; i++) {
            // The status is written straight to the database and the screen is reopened, so each
            // pass shows the newly stored status.
            DatabaseHelper.updateAppointmentStatus(context, detailId, statuses[i]);
            ServiceAppointmentFragment service = openService(activity);
            ListView list = appointmentList(service);
            row(list, 0).findViewById(R.id.button_edit).performClick();
            idle();
            ServiceAppointmentScheduleFragment schedule = schedule(service);
            // Each status must show its own panel and hide the schedule button; the status name is
            // the assertion message.
            assertEquals(statuses[i], View.VISIBLE, schedule.getView().findViewById(panels[i]).getVisibility());
            assertEquals(View.GONE, schedule.getView().findViewById(R.id.btn_schedule).getVisibility());
            // Popping the back stack leaves the schedule screen so the next pass opens the service
            // screen afresh.
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
        // The row of the delivered appointment, reused for a confirmed one, can cancel again.
        ListView list = appointmentList(openService(activity));
        View reused = row(list, 0);
        // After the loop the stored status is Delivered, whose row has cancel disabled.
        assertFalse(reused.findViewById(R.id.button_cancel).isEnabled());
        ((ServiceHistoryModel) list.getAdapter().getItem(0)).setAppointmentStatus("Confirmed");
        // Passing the used row back with the model set to Confirmed checks that the adapter
        // re-enables cancel and shows the divider again, rather than keeping what the Delivered
        // row set.
        list.getAdapter().getView(0, reused, list);
        assertTrue(reused.findViewById(R.id.button_cancel).isEnabled());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.divider).getVisibility());
    }

    @Test
    public void anAppointmentIsCancelledWithAReason() throws Exception {
        HomeActivity activity = home("9123400305", LocalDate.now().plusDays(4).toString());
        ListView list = appointmentList(openService(activity));
        row(list, 0).findViewById(R.id.button_cancel).performClick();
        ServiceCancelFragment cancel = waitForScreen(activity, ServiceCancelFragment.class);
        // The reason is typed with spaces around it, and the server must receive it trimmed.
        type(cancel, R.id.edit_text_reason, "  Travelling that week ");
        click(cancel, R.id.btn_yes);
        // The wait requires a showing dialog that contains the text view, which is then clicked to
        // return to the service screen.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.text) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.text).performClick();
        ServiceAppointmentFragment service = waitForScreen(activity, ServiceAppointmentFragment.class);
        assertEquals("Travelling that week", last(server.received("/service/cancelappointment.json")).get("reason"));
        assertEquals("Cancelled", DatabaseHelper.getAllAppointments(Util.getDataBase(context)).get(0).getAppointmentStatus());
        ListView newList = appointmentList(service);
        assertEquals("Cancelled", ((TextView) row(newList, 0).findViewById(R.id.txt_status)).getText().toString());
    }

    @Test
    public void aDeliveredServiceIsRatedAndARatingIsRequired() throws Exception {
        HomeActivity activity = home("9123400306", LocalDate.now().plusDays(1).toString());
        int serviceId = DatabaseHelper.getAllAppointments(Util.getDataBase(context)).get(0).getDetail_id();
        // An update without a status keeps the stored one.
        activity.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("category", "ServiceAppointmentUpdate")
                .putExtra("title", "Washing your car").putExtra("message", "Nearly done").putExtra("service_id", String.valueOf(serviceId)));
        runStartedServices();
        assertEquals("Requested", DatabaseHelper.getAppointmentDetail(Util.getDataBase(context), serviceId).get(0).getAppointmentStatus());
        // The server's record is set to Delivered with a bill of 5200 before the second push
        // reports the same.
        server.updateService(serviceId, "Delivered", "5200");
        activity.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("category", "ServiceAppointmentUpdate")
                .putExtra("title", "Your car is ready").putExtra("message", "Bill 5200").putExtra("service_status", "Delivered")
                .putExtra("service_id", String.valueOf(serviceId)).putExtra("bill_amount", "5200"));
        runStartedServices();
        chooseInDrawer(activity, 1);
        ServiceAppointmentDelivered rate = waitForScreen(activity, ServiceAppointmentDelivered.class);
        // The bill label ends with the amount from the push, 5200.
        assertTrue(text(rate, R.id.text_view_bill_amount).endsWith("5200"));
        click(rate, R.id.btn_submit);
        assertEquals("Please give rating!", toast());
        ((RatingBar) rate.getView().findViewById(R.id.rating_bar)).setRating(4);
        type(rate, R.id.edt_submit_rating, "Quick and clean");
        click(rate, R.id.btn_submit);
        waitUntil(() -> "Thanks for submitting your rating!".equals(toast()));
        Map<String, Object> posted = last(server.received("/service/servicerating.json"));
        // The rating goes out as the float's text, so 4 stars is posted as "4.0".
        assertEquals("4.0", posted.get("rating"));
        assertEquals(String.valueOf(serviceId), posted.get("service_id"));
        assertEquals(4.0f, DatabaseHelper.getAppointmentDetail(Util.getDataBase(context), serviceId).get(0).getRating(), 0);
        // Once rated, no delivered service is left waiting for a rating.
        assertEquals(0, DatabaseHelper.getAllServiceDelivered(Util.getDataBase(context)));
    }
}
