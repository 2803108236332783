/*
 * Robolectric tests of MainActivity's registration path: choosing a model and variant, entering
 * the car number and VIN, then the insurance, pollution and loan screens, ending in HomeActivity.
 * One test also edits a certificate and the car from My Vehicles. start signs in a new customer
 * before the activity is built, and toInsurance chains the steps up to the insurance screen.
 * pickDate, pickFromList and uploadFromGallery answer the dialogs and result intents the screens
 * open. The assertions read the requests the test server received, the shared preferences and the
 * local car_info table.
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
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.albenia.dealer.activity.HomeActivity;
import com.albenia.dealer.activity.MainActivity;
import com.albenia.dealer.db.DatabaseHelper;
import com.albenia.dealer.fragment.CertificateImageZoomed;
import com.albenia.dealer.fragment.InsuranceCertificateFragment;
import com.albenia.dealer.fragment.LoanCertificateFragment;
import com.albenia.dealer.fragment.MyVehiclesFragment;
import com.albenia.dealer.fragment.PollutionCertificateFragment;
import com.albenia.dealer.fragment.RegisterCarFragment;
import com.albenia.dealer.fragment.SelectCarFragment;
import com.albenia.dealer.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Calendar;
import java.util.Map;

public class RegistrationTest extends AppTestCase {

    private MainActivity start(String mobile) throws Exception {
        // The customer must be signed in before the activity is built, so MainActivity opens on
        // the model picker.
        signedInNewCustomer("Vikram Nair", mobile);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Chooses the model at the index, and its first variant, as turning the picker does. */
    private static void chooseModel(SelectCarFragment selectCar, MainActivity activity, int index) {
        // NumberPicker.setValue does not notify the change listener, so the fragment's
        // onValueChange is called by hand with the old and new values.
        NumberPicker models = (NumberPicker) activity.findViewById(R.id.car_model_picker);
        int old = models.getValue();
        models.setValue(index);
        selectCar.onValueChange(models, old, index);
    }

    /**
     * Picks model 1 and passes the register screen with both fields left empty, which that screen
     * accepts.
     */
    private MainActivity toInsurance(String mobile) throws Exception {
        MainActivity activity = start(mobile);
        SelectCarFragment selectCar = waitForScreen(activity, SelectCarFragment.class);
        // A max value above zero means the sync has filled the picker with at least two models.
        waitUntil(() -> ((NumberPicker) activity.findViewById(R.id.car_model_picker)).getMaxValue() > 0);
        chooseModel(selectCar, activity, 1);
        click(activity, R.id.btn_next);
        waitForScreen(activity, RegisterCarFragment.class);
        click(activity, R.id.txt_next);
        waitForScreen(activity, InsuranceCertificateFragment.class);
        return activity;
    }

    /**
     * The date is today plus the given days, and Calendar carries over months and years. For
     * example, 30 days from the 20th lands in the next month.
     */
    private void pickDate(int daysAhead) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, daysAhead);
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // The fragment sees the date only through the positive button. Idling lets that click's
        // work run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Returns the text of the chosen row, so the test can compare it with the screen, the posts
     * and the database.
     */
    private static String pickFromList(int listId, int position) {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(listId);
        shadowOf(list).performItemClick(position);
        idle();
        return (String) list.getAdapter().getItem(position);
    }

    /** Chooses the gallery in the upload dialog and returns the picture as the gallery would. */
    private void uploadFromGallery(Activity activity, File file) {
        click(activity, R.id.btn_upload_document);
        // Item 0 of the source chooser is the gallery, which must start an ACTION_PICK for a
        // result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    @Test
    public void aSyncFillsTheModelsAndTheChosenModelAndVariantGoOnToTheCar() throws Exception {
        MainActivity activity = start("9123400101");
        SelectCarFragment selectCar = waitForScreen(activity, SelectCarFragment.class);
        waitUntil(() -> ((NumberPicker) activity.findViewById(R.id.car_model_picker)).getMaxValue() > 0);
        NumberPicker models = (NumberPicker) activity.findViewById(R.id.car_model_picker);
        NumberPicker variants = (NumberPicker) activity.findViewById(R.id.car_varient_picker);
        // The Ertiga index is found before any change, because the picker's shown values are
        // needed to pick it later.
        int ertiga = java.util.Arrays.asList(models.getDisplayedValues()).indexOf("Ertiga");
        chooseModel(selectCar, activity, java.util.Arrays.asList(models.getDisplayedValues()).indexOf("Swift"));
        // Swift's variant 2 is chosen first, so the model change below has a non-zero variant to
        // reset.
        variants.setValue(2);
        selectCar.onValueChange(variants, 0, 2);
        chooseModel(selectCar, activity, ertiga);
        // The picker turns back to the first variant, the one now chosen.
        assertEquals(0, variants.getValue());
        // A max value of 1 means Ertiga has two variants. The second one is expected to be ZDi.
        assertEquals(1, variants.getMaxValue());
        variants.setValue(1);
        selectCar.onValueChange(variants, 0, 1);
        click(activity, R.id.btn_next);
        RegisterCarFragment registerCar = waitForScreen(activity, RegisterCarFragment.class);
        // A second tap on Next, under the register screen, opens nothing more.
        click(selectCar, R.id.btn_next);
        assertSame(registerCar, shown(activity));
        assertEquals("Ertiga", text(registerCar, R.id.txt_model));
        assertEquals("ZDi", text(registerCar, R.id.txt_variant_name));
    }

    @Test
    public void skipGoesHomeWithoutACar() throws Exception {
        MainActivity activity = start("9123400102");
        waitForScreen(activity, SelectCarFragment.class);
        click(activity, R.id.txt_skip);
        // Skip starts HomeActivity directly and still marks registration as complete in the
        // preferences.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("true", pref("registration_complete"));
    }

    @Test
    public void theCarIsPostedWithItsRegistrationAndVin() throws Exception {
        MainActivity activity = start("9123400103");
        waitForScreen(activity, SelectCarFragment.class);
        waitUntil(() -> ((NumberPicker) activity.findViewById(R.id.car_model_picker)).getMaxValue() > 0);
        NumberPicker models = (NumberPicker) activity.findViewById(R.id.car_model_picker);
        // No model is chosen, so the picker's default value is what must be posted.
        String model = models.getDisplayedValues()[models.getValue()];
        click(activity, R.id.btn_next);
        RegisterCarFragment registerCar = waitForScreen(activity, RegisterCarFragment.class);
        type(registerCar, R.id.et_registeration_no, "KA05MN4321");
        type(registerCar, R.id.et_VIN, "MA3EWDE1S00999999");
        click(registerCar, R.id.txt_next);
        waitForScreen(activity, InsuranceCertificateFragment.class);
        Map<String, Object> posted = last(server.received("/carinfo/postcardetails.json"));
        assertEquals("KA05MN4321", posted.get("vehicle_registration_no"));
        assertEquals("MA3EWDE1S00999999", posted.get("vehicle_identification_no"));
        assertEquals(model, posted.get("car_model"));
        // The car is stored locally under the car_id kept in the preferences. The cursor is closed
        // after use.
        Cursor car = Util.getDataBase(context).rawQuery("select * from car_info where car_id = ?", new String[]{pref("car_id")});
        assertTrue(car.moveToFirst());
        assertEquals("KA05MN4321", car.getString(car.getColumnIndex("vehicle_registration_no")));
        car.close();
    }

    @Test
    public void aShortOrLongNumberIsRefused() throws Exception {
        MainActivity activity = start("9123400104");
        waitForScreen(activity, SelectCarFragment.class);
        waitUntil(() -> ((NumberPicker) activity.findViewById(R.id.car_model_picker)).getMaxValue() > 0);
        click(activity, R.id.btn_next);
        RegisterCarFragment registerCar = waitForScreen(activity, RegisterCarFragment.class);
        // Twelve characters are typed. The field keeps the first ten and shows the maximum-limit
        // toast.
        type(registerCar, R.id.et_registeration_no, "KA05MN432199");
        assertEquals("KA05MN4321", text(registerCar, R.id.et_registeration_no));
        assertEquals(string(R.string.maximum_limit), toast());
        // Four characters pass the length limit but are refused when Next is tapped.
        type(registerCar, R.id.et_registeration_no, "KA05");
        click(registerCar, R.id.txt_next);
        assertEquals("Enter valid registration Number", toast());
        type(registerCar, R.id.et_registeration_no, "");
        // Text with a hyphen is refused as a whole, so the field stays empty instead of being
        // partly filled.
        type(registerCar, R.id.et_VIN, "MA3-EWDE1");
        assertEquals("", text(registerCar, R.id.et_VIN));
        // An empty registration number is allowed, but this eight-character VIN is not.
        type(registerCar, R.id.et_VIN, "MA3EWDE1");
        click(registerCar, R.id.txt_next);
        assertEquals("Enter valid VIN Number", toast());
        // No car details were posted for this customer, and the register screen is still shown.
        assertTrue(server.received("/carinfo/postcardetails.json").stream().noneMatch(r -> "9123400104".equals(r.get("mobile_no"))));
        assertEquals(RegisterCarFragment.class, shown(activity).getClass());
    }

    @Test
    public void insuranceWithProviderDateAndPictureGoesOnToPollution() throws Exception {
        MainActivity activity = toInsurance("9123400105");
        InsuranceCertificateFragment insurance = (InsuranceCertificateFragment) shown(activity);
        click(insurance, R.id.rl_service_provider_spinner);
        String provider = pickFromList(R.id.insurence_center_ListView, 1);
        assertEquals(provider, text(insurance, R.id.textview_insurance_provider));
        click(insurance, R.id.rl_expiry_date);
        // The expiry is set 30 days ahead, which the screen accepts.
        pickDate(30);
        uploadFromGallery(activity, picture("insurance.jpg"));
        // The card for the uploaded picture shows only after the gallery result arrives.
        assertEquals(View.VISIBLE, insurance.getView().findViewById(R.id.cv_uploadedInfo).getVisibility());
        click(insurance, R.id.btn_next_insurance);
        // Moves the clock on so the delayed switch to the next screen happens.
        advance(4);
        waitForScreen(activity, PollutionCertificateFragment.class);
        // The chosen provider and the expiry are kept in the preferences for later steps.
        assertEquals(provider, pref("insurance_provider"));
        assertFalse(pref("insurance_expiry").isEmpty());
    }

    @Test
    public void theCertificatesAreSentAndTheCarStoredOnTheWayHome() throws Exception {
        MainActivity activity = toInsurance("9123400106");
        InsuranceCertificateFragment insurance = (InsuranceCertificateFragment) shown(activity);
        click(insurance, R.id.rl_service_provider_spinner);
        // Insurance goes on here with a provider and a picture but no expiry date.
        String insurer = pickFromList(R.id.insurence_center_ListView, 0);
        uploadFromGallery(activity, picture("insurance.jpg"));
        click(insurance, R.id.btn_next_insurance);
        advance(4);
        PollutionCertificateFragment pollution = waitForScreen(activity, PollutionCertificateFragment.class);
        click(pollution, R.id.btn_next_pollution);
        // Pollution refuses to go on until an expiry date is picked.
        assertEquals(string(R.string.string_for_pollution), toast());
        click(pollution, R.id.rl_expiry_date);
        pickDate(60);
        click(pollution, R.id.btn_next_pollution);
        advance(4);
        LoanCertificateFragment loan = waitForScreen(activity, LoanCertificateFragment.class);
        click(loan, R.id.rl_loan_provider_spinner);
        String bank = pickFromList(R.id.insurence_center_ListView, 2);
        click(loan, R.id.rl_expiry_date);
        Dialog dayDialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dayDialog.findViewById(R.id.numberPicker1)).setValue(7);
        dayDialog.findViewById(R.id.button1).performClick();
        click(loan, R.id.btn_upload_document);
        // Item 1 is the camera. Its output uri must also be stored in the camera_image_uri
        // preference.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(output.toString(), pref("camera_image_uri"));
        picture(new File(output.getPath()).getName());
        // The camera result has no data intent, so the picture has to be found through the output
        // uri stored before.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        // An empty EMI cost is refused with its own toast before anything moves on.
        type(loan, R.id.emi_cost, "");
        click(loan, R.id.btn_next_loan);
        assertEquals(string(R.string.please_enter_the_emi_cost), toast());
        type(loan, R.id.emi_cost, "15000");
        click(loan, R.id.btn_next_loan);
        advance(4);
        // The last step finishes MainActivity and starts HomeActivity.
        waitUntil(() -> activity.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The certificate holds the chosen insurer, bank, EMI day and cost. The pictures travel
        // separately as bytes in the image post.
        Map<String, Object> certificate = last(server.received("/carinfo/postcertificate.json"));
        assertEquals(insurer, certificate.get("insurance_provider"));
        assertEquals(bank, certificate.get("loan_provider"));
        assertEquals("7", certificate.get("loan_emi_date"));
        assertEquals("15000", certificate.get("loan_emi_cost"));
        Map<String, Object> images = last(server.received("/carinfo/postcertificateimage.json"));
        assertTrue(images.get("insurance") instanceof byte[]);
        assertTrue(images.get("loan") instanceof byte[]);
        Cursor car = Util.getDataBase(context).rawQuery("select * from car_info where car_id = ?", new String[]{(String) certificate.get("car_id")});
        assertTrue(car.moveToFirst());
        assertEquals(insurer, car.getString(car.getColumnIndex("insurance_provider")));
        assertEquals(bank, car.getString(car.getColumnIndex("loan_provider")));
        // The EMI cost typed as text is stored in the car row and read back as the integer 15000.
        assertEquals(15000, car.getInt(car.getColumnIndex("loan_emi_cost")));
        car.close();
    }

    @Test
    public void skippingTheCertificatesStillStoresTheCar() throws Exception {
        MainActivity activity = toInsurance("9123400107");
        // Skipping the certificates still finishes registration and posts a certificate with an
        // empty provider. The car row is stored either way.
        click(activity, R.id.txt_skip_insurance);
        waitUntil(() -> activity.isFinishing());
        assertEquals("true", pref("registration_complete"));
        Map<String, Object> certificate = last(server.received("/carinfo/postcertificate.json"));
        assertEquals("", certificate.get("insurance_provider"));
        Cursor car = Util.getDataBase(context).rawQuery("select * from car_info where car_id = ?", new String[]{(String) certificate.get("car_id")});
        assertTrue(car.moveToFirst());
        car.close();
    }

    @Test
    public void theChosenPictureIsShownZoomedAndSharedOrDeleted() throws Exception {
        MainActivity activity = toInsurance("9123400108");
        InsuranceCertificateFragment insurance = (InsuranceCertificateFragment) shown(activity);
        File file = picture("insurance.jpg");
        uploadFromGallery(activity, file);
        click(insurance, R.id.view_image);
        CertificateImageZoomed zoomed = waitForScreen(activity, CertificateImageZoomed.class);
        // Tapping the zoomed layout makes the share button clickable.
        click(zoomed, R.id.zoomed_rl);
        assertTrue(zoomed.getView().findViewById(R.id.share_image).isClickable());
        click(zoomed, R.id.share_image);
        // Share starts an ACTION_SEND for a result, carrying the very file that was picked as its
        // stream.
        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
        click(zoomed, R.id.back_image);
        insurance = waitForScreen(activity, InsuranceCertificateFragment.class);
        // Deleting hides the picture card and shows the upload button again.
        click(insurance, R.id.delete_selected_image);
        assertEquals(View.GONE, insurance.getView().findViewById(R.id.cv_uploadedInfo).getVisibility());
        assertEquals(View.VISIBLE, insurance.getView().findViewById(R.id.btn_upload_document).getVisibility());
    }

    @Test
    public void fromMyVehiclesACertificateAndTheCarAreEdited() throws Exception {
        String carId = registeredCustomerWithCar("9123400109");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits until the service centre list is filled before opening My Vehicles.
        waitUntil(() -> Util.getServiceCenterList() != null && !Util.getServiceCenterList().isEmpty());
        chooseInDrawer(activity, 4);
        MyVehiclesFragment vehicles = waitForScreen(activity, MyVehiclesFragment.class);
        View car = ((ViewGroup) vehicles.getView().findViewById(R.id.llMyVehicles)).getChildAt(0);
        ((ViewPager) car.findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.cardViewLayout).performClick();
        InsuranceCertificateFragment insurance = waitForScreen(activity, InsuranceCertificateFragment.class);
        assertEquals("Update", text(insurance, R.id.btn_next_insurance));
        assertEquals(View.GONE, insurance.getView().findViewById(R.id.txt_skip_insurance).getVisibility());
        click(insurance, R.id.rl_service_provider_spinner);
        String provider = pickFromList(R.id.insurence_center_ListView, 2);
        click(insurance, R.id.btn_next_insurance);
        // Waits until the image post for this very car has arrived, since posts for other cars may
        // already be in the list.
        waitUntil(() -> !server.received("/carinfo/postcertificateimage.json").isEmpty()
                && carId.equals(last(server.received("/carinfo/postcertificateimage.json")).get("car_id")));
        advance(4);
        vehicles = waitForScreen(activity, MyVehiclesFragment.class);
        assertEquals(provider, last(server.received("/carinfo/postcertificate.json")).get("insurance_provider"));
        // The new provider is both posted and written to this car's local row.
        assertEquals(provider, DatabaseHelper.getSingleCarInfo(context, Integer.parseInt(carId)).get(0).getInsurance_provider());

        car = ((ViewGroup) vehicles.getView().findViewById(R.id.llMyVehicles)).getChildAt(0);
        // The car's edit button opens the register screen filled with the stored number and
        // labelled Update.
        car.findViewById(R.id.edit_button_Reg).performClick();
        RegisterCarFragment edit = waitForScreen(activity, RegisterCarFragment.class);
        assertEquals("Update", text(edit, R.id.txt_next));
        assertEquals("KA03XY7777", text(edit, R.id.et_registeration_no));
        type(edit, R.id.et_registeration_no, "KA03XY8888");
        click(edit, R.id.txt_next);
        waitForScreen(activity, MyVehiclesFragment.class);
        Map<String, Object> posted = last(server.received("/carinfo/postcardetails.json"));
        // The edit posts car details again under the same car_id and updates the local row.
        assertEquals(carId, posted.get("car_id"));
        assertEquals("KA03XY8888", posted.get("vehicle_registration_no"));
        assertEquals("KA03XY8888", DatabaseHelper.getSingleCarInfo(context, Integer.parseInt(carId)).get(0).getVehicle_registration_no());
    }
}
