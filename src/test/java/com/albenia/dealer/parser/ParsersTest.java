/*
 * Feeds fixed JSON replies to CompleteDetailSyncParser, GenerateOTPParser and ValidateOTPParser
 * and checks the models they return. Each parser takes a JSONObject and returns a Model whose
 * getStatus and getMessage are read directly; the success cases cast it to the model class of that
 * reply. The OUTLET fields are spliced into both a service history entry and a service center, so
 * both readers of outlet fields are checked against the same values.
 */
package com.albenia.dealer.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.albenia.dealer.model.CarInfoModel;
import com.albenia.dealer.model.CompleteDetailModel;
import com.albenia.dealer.model.GenerateOTPModel;
import com.albenia.dealer.model.Model;
import com.albenia.dealer.model.ServiceCenterModel;
import com.albenia.dealer.model.ServiceHistoryModel;
import com.albenia.dealer.model.ValidateOTPModel;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

/** The rules of the replies that the data sync and the sign-in rest on. */
public class ParsersTest {

    /**
     * A fragment with no braces, so it is only valid inside an object that adds its own keys;
     * outlet_fax and outlet_image are empty strings, and parsing must still succeed.
     */
    private static final String OUTLET = "\"outlet_id\": 2, \"outlet_name\": \"South\", \"outlet_address\": \"2 Hosur Road\","
            + " \"address_line_1\": \"2 Hosur Road\", \"address_line_2\": \"Bommanahalli\", \"area\": \"Bommanahalli\","
            + " \"city\": \"Bengaluru\", \"state\": \"Karnataka\", \"pin_code\": \"560068\", \"contact_phone\": \"9845000021\","
            + " \"outlet_phone\": \"08023330021\", \"outlet_fax\": \"\", \"contact_name\": \"Meena\", \"contact_email\": \"s@d.example\","
            + " \"outlet_image\": \"\"";

    /**
     * Numbers come both as JSON numbers and as strings. bill_amount "4500" and the service
     * center's outlet_longitude "77.6228" are strings, while loan_emi_cost 12000 is a number. The
     * history entry's rating and outlet_latitude are empty strings, the car has no loan_emi_date
     * key, and ModelName carries spaces around Swift.
     */
    private static final String SYNC = "{\"status\": true, \"data\": {"
            + "\"loanbank\": [\"City Bank\"], \"insurance\": [\"Safe Cover\", \"Shield General\"], \"servicetype\": [\"Paid Service\"],"
            + "\"carinfo\": [{\"name\": \"Asha\", \"mobile_no\": \"9876500001\", \"car_id\": 501, \"car_model\": \"Swift\","
            + " \"car_variant\": \"VXi\", \"insurance_provider\": \"Safe Cover\", \"insurance_expiry\": \"2027-03-31\","
            + " \"puc_expiry\": \"0000-00-00\", \"loan_provider\": \"\", \"loan_emi_cost\": 12000,"
            + " \"vehicle_registration_no\": \"KA01AB1234\", \"vehicle_identification_no\": \"\"}],"
            + "\"servicehistory\": [{\"detail_id\": 9001, \"service_lang_id\": \"Paid Service,\", \"service_date\": \"2026-10-02\","
            + " \"require_pickup\": 1, \"pickup_address\": \"21 Lake View Road\", \"car_id\": 501, \"car_model\": \"Swift\","
            + " \"car_variant\": \"VXi\", \"rating\": \"\", \"bill_amount\": \"4500\", \"outlet_type\": \"workshop\","
            + " \"outlet_status\": \"active\", \"outlet_latitude\": \"\", \"outlet_longitude\": 77.6228, \"status\": \"Delivered\","
            + " \"service_name\": [\"Paid Service\"], " + OUTLET + "}],"
            + "\"servicecenter\": [{\"outlet_type\": \"workshop\", \"outlet_open_time\": \"09:00\", \"outlet_close_time\": \"19:00\","
            + " \"outlet_latitude\": 12.9013, \"outlet_longitude\": \"77.6228\", " + OUTLET + "}],"
            + "\"Model\": {\"brand\": \"Albenia\", \"model\": [{\"ModelName\": \" Swift \", \"ModelImage\": \"http://i/swift.png\","
            + " \"Variant\": [{\"VariantName\": \"LXi\"}, {\"VariantName\": \"VXi\"}]}]}}}";

    @Test
    public void aSyncReplyGivesTheCarsTheHistoryTheOutletsAndTheCatalogue() throws JSONException {
        CompleteDetailModel sync = (CompleteDetailModel) new CompleteDetailSyncParser().parse(new JSONObject(SYNC));
        assertTrue(sync.getStatus());
        CarInfoModel car = sync.getCarInfoList().get(0);
        assertEquals(501, car.getCar_id());
        // loan_emi_date is absent from the reply yet reads 0, while a missing loan_emi_cost fails
        // the whole parse in the next test: some keys are required and others defaulted.
        assertEquals(0, car.getLoan_emi_date());
        assertEquals(12000, car.getLoan_emi_cost());
        ServiceHistoryModel service = sync.getServiceHistoryList().get(0);
        // The empty-string rating reads as 0; a delta of 0 demands that exact value.
        assertEquals(0, service.getRating(), 0);
        // getCost is built from the string "4500" in bill_amount.
        assertEquals(4500, service.getCost());
        assertEquals("Delivered", service.getAppointmentStatus());
        // The history entry's own outlet_latitude is an empty string and reads as 0, while
        // getState comes from the OUTLET fields in the same object.
        assertEquals(0, service.getServiceCenterModel().getOutlet_latitude(), 0);
        assertEquals("Karnataka", service.getServiceCenterModel().getState());
        ServiceCenterModel outlet = sync.getServiceCenterList().get(0);
        // The longitude arrives as the string "77.6228" and is compared within 1e-4, because the
        // float nearest 77.6228 is not exact.
        assertEquals(77.6228f, outlet.getOutlet_longitude(), 1e-4);
        assertEquals("09:00", outlet.getOutlet_open_time());
        // The catalogue keys each model by its trimmed name, so " Swift " becomes Swift, with its
        // variant names in reply order; the image map uses the same trimmed key.
        assertEquals(Arrays.asList("LXi", "VXi"), sync.getHashMapList().get("Swift"));
        assertEquals("http://i/swift.png", sync.getCarModelImageMap().get("Swift"));
        assertEquals(Arrays.asList("Safe Cover", "Shield General"), sync.getInsuranceList());
    }

    @Test(expected = JSONException.class)
    public void aSyncReplyWithoutARequiredKeyIsRefusedWhole() throws JSONException {
        // The removed text includes the trailing comma, so the JSON stays well-formed and only the
        // parser can raise the JSONException.
        new CompleteDetailSyncParser().parse(new JSONObject(SYNC.replace("\"loan_emi_cost\": 12000,", "")));
    }

    @Test
    public void theOtpRepliesGiveTheCustomerAndItsType() throws JSONException {
        GenerateOTPModel sent = (GenerateOTPModel) new GenerateOTPParser().parse(new JSONObject("{\"status\": true, \"data\": {\"customer_id\": 1002}}"));
        assertTrue(sent.getStatus());
        assertEquals(1002, sent.getCustomer_id());
        // A true reply with no data block still parses, and the customer id then reads -1.
        assertEquals(-1, ((GenerateOTPModel) new GenerateOTPParser().parse(new JSONObject("{\"status\": true}"))).getCustomer_id());
        ValidateOTPModel verified = (ValidateOTPModel) new ValidateOTPParser().parse(
                new JSONObject("{\"status\": \"TRUE\", \"data\": {\"customer_id\": 101, \"type\": \"old\"}}"));
        assertEquals(101, verified.getCustomer_id());
        assertEquals("old", verified.getType());
    }

    @Test
    public void aReplyWithStatusFalseIsAFailure() throws JSONException {
        Model otp = new GenerateOTPParser().parse(new JSONObject("{\"status\": false}"));
        assertFalse(otp.getStatus());
        // A false OTP reply with no message gets this fixed text, while the sync parser below
        // passes the reply's own message through.
        assertEquals("Please Enter correct OTP", otp.getMessage());
        assertFalse(new ValidateOTPParser().parse(new JSONObject("{\"status\": false}")).getStatus());
        // This sync reply has no data key at all, and parsing it must not throw.
        Model sync = new CompleteDetailSyncParser().parse(new JSONObject("{\"status\": false, \"message\": \"Unknown customer\"}"));
        assertFalse(sync.getStatus());
        assertEquals("Unknown customer", sync.getMessage());
    }
}
