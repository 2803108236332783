/*
 * Tests sign-in in MainActivity: a name and mobile number request a one-time code, the
 * verification screen takes the code typed by hand or filled in from a received SMS, and the
 * customer then goes to car selection or, with cars already registered, to HomeActivity. signIn()
 * keeps the activity controller in a field so a test can pause, resume or recreate the activity.
 * code() reads the code from the server's last SMS to the number. receiveSms() broadcasts a GSM
 * SMS-DELIVER built by deliverPdu() and packed(), so the app's SMS receiver reads a real PDU.
 */
package com.albenia.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.albenia.dealer.activity.HomeActivity;
import com.albenia.dealer.activity.MainActivity;
import com.albenia.dealer.fragment.LoginFragment;
import com.albenia.dealer.fragment.SelectCarFragment;
import com.albenia.dealer.fragment.VerificationFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;

public class SignInTest extends AppTestCase {

    /**
     * Set by signIn() and used by tests that pause, resume or recreate the activity.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity signIn(String name, String mobile) {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        MainActivity activity = controller.get();
        // Services started at launch are run before waiting for the login screen.
        runStartedServices();
        waitForScreen(activity, LoginFragment.class);
        type(activity, R.id.et_name, name);
        type(activity, R.id.et_mobile_no, mobile);
        click(activity, R.id.btn_send_otp);
        waitForScreen(activity, VerificationFragment.class);
        return activity;
    }

    private String code(String mobile) {
        String sms = server.lastSms(mobile);
        // The code is everything after the first ": "; a message "Your code: 482913" gives
        // "482913".
        return sms.substring(sms.indexOf(": ") + 2);
    }

    /** The text in the GSM 7-bit default alphabet, packed into octets. */
    private static byte[] packed(String text) {
        // Seven bits per character, rounded up to whole octets: 3 characters take 21 bits, and (21
        // + 7) / 8 gives 3 octets.
        byte[] octets = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            // Each character is kept to its low seven bits.
            int septet = text.charAt(i) & 0x7F;
            int bit = i * 7;
            // The byte cast keeps only the low part of the septet that fits from bit % 8 upward,
            // for example its lowest bit at bit 7 when i is 1.
            octets[bit / 8] |= (byte) (septet << (bit % 8));
            // At offset 0 or 1 a septet fits in one octet; from offset 2 upward its high bits
            // spill into the next octet, shifted down by 8 - offset.
            if (bit % 8 > 1) {
                octets[bit / 8 + 1] |= (byte) (septet >> (8 - bit % 8));
            }
        }
        return octets;
    }

    /** A GSM SMS-DELIVER from the alphanumeric sender with the text. */
    private static byte[] deliverPdu(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The length byte counts semi-octets of the packed sender: "Demo Sender" has 11
        // characters, 77 bits, and (77 + 3) / 4 gives 20.
        pdu.write(new byte[]{0x00, 0x04, (byte) ((sender.length() * 7 + 3) / 4), (byte) 0xD0}, 0, 4);
        byte[] from = packed(sender);
        pdu.write(from, 0, from.length);
        // The last byte written is the text's character count, which tells the reader how many
        // septets to unpack from the body.
        pdu.write(new byte[]{0x00, 0x00, 0x62, 0x21, 0x21, 0x21, 0x00, 0x00, 0x00, (byte) text.length()}, 0, 10);
        byte[] body = packed(text);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }

    private static void receiveSms(MainActivity activity, String sender, String text) {
        // The pdus extra is an Object array with one PDU, and idle() lets the receiver run before
        // the test reads the screen.
        activity.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{deliverPdu(sender, text)}));
        idle();
    }

    @Test
    public void aNewCustomerSignsInWithTheTypedCodeAndGoesOnToChooseACar() {
        MainActivity activity = signIn("Kiran Das", "9123400001");
        // The mobile number is saved in preferences once the code is requested.
        assertEquals("9123400001", pref("customer_mobile_no"));
        type(activity, R.id.enter_code, code("9123400001"));
        click(activity, R.id.btn_submit);
        waitForScreen(activity, SelectCarFragment.class);
        assertFalse(pref("customer_id").isEmpty());
        String registrationId = (String) last(server.received("/verification/verifyotp.json")).get("registration_id");
        assertTrue(registrationId, registrationId.startsWith("APA91-"));
        // Recreated, the activity keeps the screens it had and adds no other.
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof SelectCarFragment).count());
    }

    @Test
    public void theCodeOfTheSmsIsFilledInAndACustomerWithCarsGoesHome() {
        MainActivity activity = signIn("Asha Rao", "9876500001");
        // An SMS from another sender with unrelated text must leave the code field empty.
        receiveSms(activity, "Shop Offers", "Offer: 20 percent off");
        assertEquals("", text(activity, R.id.enter_code));
        controller.pause();
        // While paused, no receiver is registered for incoming SMS; resume registers it again.
        assertTrue(shadowOf(activity.getApplication()).getReceiversForIntent(
                new Intent("android.provider.Telephony.SMS_RECEIVED")).isEmpty());
        controller.resume();
        receiveSms(activity, "Demo Sender", server.lastSms("9876500001"));
        assertEquals(code("9876500001"), text(activity, R.id.enter_code));
        click(activity, R.id.btn_submit);
        // A customer with cars is sent to HomeActivity, and MainActivity finishes, which the wait
        // polls for.
        waitUntil(() -> activity.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("true", pref("registration_complete"));
        assertEquals("old", pref("type"));
    }

    @Test
    public void resendSendsAnotherCode() {
        MainActivity activity = signIn("Kiran Das", "9123400002");
        String first = server.lastSms("9123400002");
        click(activity, R.id.txt_resend);
        waitUntil(() -> string(R.string.sent_otp_msg).equals(toast()));
        // Resend must produce a different SMS, and the new code is then accepted.
        assertNotEquals(first, server.lastSms("9123400002"));
        type(activity, R.id.enter_code, code("9123400002"));
        click(activity, R.id.btn_submit);
        waitForScreen(activity, SelectCarFragment.class);
    }

    @Test
    public void aWrongOrEmptyCodeAndABadNameOrNumberGoNoFurther() {
        MainActivity activity = signIn("Kiran Das", "9123400003");
        // A code of only spaces is refused as empty.
        type(activity, R.id.enter_code, "  ");
        click(activity, R.id.btn_submit);
        assertEquals(string(R.string.please_enter_the_otp), toast());
        // The wrong code is chosen to differ from the real one whatever the real one is.
        String wrong = code("9123400003").equals("000000") ? "111111" : "000000";
        type(activity, R.id.enter_code, wrong);
        click(activity, R.id.btn_submit);
        waitUntil(() -> string(R.string.enter_correct_otp).equals(toast()));
        assertSame(VerificationFragment.class, shown(activity).getClass());

        // Back returns to the login screen, where the name and number checks below refuse before
        // any request is sent.
        activity.onBackPressed();
        LoginFragment login = waitForScreen(activity, LoginFragment.class);
        int requests = server.received("/verification/generateotp.json").size();
        type(activity, R.id.et_name, "K");
        type(activity, R.id.et_mobile_no, "9123400004");
        click(activity, R.id.btn_send_otp);
        assertEquals(string(R.string.enter_valid_name), toast());
        type(activity, R.id.et_name, "Kiran");
        type(activity, R.id.et_mobile_no, "5123400004");
        click(activity, R.id.btn_send_otp);
        assertEquals(string(R.string.enter_valid_mobile_number), toast());
        // Neither refusal adds a code request, and the same login screen instance stays shown.
        assertEquals(requests, server.received("/verification/generateotp.json").size());
        assertSame(login, shown(activity));
    }
}
