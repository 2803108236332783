/*
 * Checks the one-time code sent by SMS for the name and phone number passed in the fragment
 * arguments. The user types the code, or an SMS receiver that is live only between onResume and
 * onPause fills it in. Submit posts the code with device and GCM data through ServerRequestAsync,
 * and onComplete handles both that reply and the reply to the resend request from
 * Util.getVerificationCode. A successful reply of type "old" saves preferences and opens
 * HomeActivity; any other type adds a SelectCarFragment. onAttach must set mContext before
 * onCreate, which reads the GCM id and preferences through it.
 */
package com.albenia.dealer.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albenia.dealer.ApiConstants;
import com.albenia.dealer.R;
import com.albenia.dealer.activity.HomeActivity;
import com.albenia.dealer.asynctask.ServerRequestAsync;
import com.albenia.dealer.interfaces.AsyncCallerInterface;
import com.albenia.dealer.model.GenerateOTPModel;
import com.albenia.dealer.model.Model;
import com.albenia.dealer.model.ValidateOTPModel;
import com.albenia.dealer.parser.ValidateOTPParser;
import com.google.android.gcm.GCMRegistrar;
import com.albenia.dealer.util.AppAnalytics;
import com.albenia.dealer.util.LanguageUtil;
import com.albenia.dealer.util.Util;

import java.util.HashMap;

/**
 * In this, the OTP sent to the user's phone is verified and if
 * the given input is correct, the home screen or the car selection step is opened.
 * Otherwise, the user is asked to enter the correct code.
 */
public class VerificationFragment extends Fragment implements
        AsyncCallerInterface {

    @Bind(R.id.txt_resend)
    TextView textSendAgain;

    @Bind(R.id.btn_submit)
    Button btnSubmit;

    @Bind(R.id.txt_info)
    TextView textViewInfo;

    String firstName = null;
    String phoneNumber = null;
    /**
     * Holds this fragment so the anonymous resend listener can pass it as the callback for the
     * request.
     */
    AsyncCallerInterface caller;
    /**
     * Last submitted text, as typed and before trimming.
     */
    String OTP = null;
    Context mContext;
    private BroadcastReceiver receiver;
    private IntentFilter mIntentFilter;
    /**
     * Sent as registration_id; starts empty and is replaced in onCreate.
     */
    private String sGCMRegId = "";
    private String registration_complete = "";
    private final String TAG = "VerificationFragment";
    EditText editTextOTP;
    private TextView OtpNumber;
    private SelectCarFragment selectCarFrag = new SelectCarFragment();


    /**
     * Builds the form fields for the verify request and starts a POST to VERIFY_OTP_URL. The reply
     * comes back asynchronously to onComplete, with this fragment as the callback and
     * ValidateOTPParser turning the response into the model. firstName and phoneNumber come from
     * the arguments read in onCreate.
     */
    final void validateSubmit(String verificationCode) {
        HashMap<String, String> valuePairs = new HashMap<String, String>();

        valuePairs.put("website_id",
                getResources().getString(R.string.website_id_number));
        valuePairs.put("device_id", Util.getDeviceId(mContext));
        valuePairs.put("lang_code", LanguageUtil.getlocale());
        valuePairs.put("name", firstName);
        valuePairs.put("mobile_no", phoneNumber);
        valuePairs.put("verification_code", verificationCode);
        valuePairs.put("type", "android");
        // GCM id read in onCreate; GCMRegistrar returns an empty string when the device is not
        // registered, so an empty value can be sent.
        valuePairs.put("registration_id", sGCMRegId);

        ValidateOTPParser parser = new ValidateOTPParser();
        ServerRequestAsync call = new ServerRequestAsync(mContext,
                mContext.getString(R.string.validating_the_otp), true,
                ApiConstants.VERIFY_OTP_URL, valuePairs, this, parser, "POST");
        call.execute();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set here because onCreate, validateSubmit and the receiver calls all use mContext, and
        // onAttach runs before them in the fragment lifecycle.
        mContext = activity;
    }

    @Override
    public void onComplete(Model result) {

        // A reply can arrive after the fragment has left its activity; returning here avoids
        // calling getResources or getActivity while detached.
        if (getActivity() == null || !isAdded()) {
            return;
        }

        if (result == null) {
            Util.showToastMessage(mContext,
                    getResources().getString(R.string.server_error));
            return;
        }
        // The two requests are told apart by result type: ValidateOTPModel comes from submit and
        // GenerateOTPModel from resend; any other model type is ignored.
        if (result instanceof ValidateOTPModel) {
            if (result.getStatus()) {

                if (!(isAdded() && getActivity() != null)) {
                    return;
                }
                ValidateOTPModel model = (ValidateOTPModel) result;
                int customer_id = model.getCustomer_id();
                String type = model.getType();
                // The customer id is stored as text, e.g. 42 is saved as "42".
                Util.setSharedPrefString(mContext, Util.CUSTOMER_ID_PREF,
                        Integer.toString(customer_id));
                Util.setSharedPrefString(mContext, Util.TYPE_PREF, type);
                // An "old" account is marked registration-complete and sent straight to
                // HomeActivity; finish closes the current activity so Back does not lead back to
                // verification.
                if (type.equals("old")) {
                    Util.setSharedPrefString(mContext, Util.REGISTRATION_COMPLETE_PREF,
                            "true");
                    Intent i = new Intent(getActivity(), HomeActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    getActivity().finish();
                } else {
                    // Any other type pops the top back-stack entry and then adds SelectCarFragment
                    // into R.id.container; the add is not put on the back stack.
                    SelectCarFragment selectcarFrag = new SelectCarFragment();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.popBackStack();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction
                            .add(R.id.container, selectcarFrag);
                    fragmentTransaction.commit();
                }
            } else {
                // A false status on a validate reply means the server rejected the code, so the
                // user is asked to enter it again.
                Util.showToastMessage(mContext,
                        getResources().getString(R.string.enter_correct_otp));
            }
        } else if (result instanceof GenerateOTPModel) {
            if (result.getStatus()) {
                Util.showToastMessage(
                        mContext,
                        getResources().getString(R.string.sent_otp_msg));
            } else {
                Util.showToastMessage(mContext,
                        getResources().getString(R.string.server_error));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be created with an arguments bundle holding firstName and phoneNumber;
        // without a bundle args is null here.
        Bundle args = getArguments();
        firstName = args.getString("firstName");
        phoneNumber = args.getString("phoneNumber");
        sGCMRegId = GCMRegistrar.getRegistrationId(mContext);
        registration_complete = Util.getSharedPrefString(mContext,
                Util.REGISTRATION_COMPLETE_PREF);
        Util.printLog("GCM", sGCMRegId);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View V = inflater.inflate(R.layout.fragment_set_verification,
                container, false);
        ButterKnife.bind(this, V);
        // Looked up directly instead of through ButterKnife, after bind has already run on the
        // same view.
        editTextOTP = (EditText) V.findViewById(R.id.enter_code);
        editTextOTP.requestFocus();
        editTextOTP.setCursorVisible(true);
        editTextOTP.setFocusable(true);
        caller = this;
        Util.getDataBase(mContext);
        // Appends the phone number after a space to the info text from the layout.
        textViewInfo.setText(textViewInfo.getText().toString() + " "
                + phoneNumber);
        editTextOTP.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean focus) {
                // Hides the keyboard when the code field loses focus.
                if (!focus) {
                    Util.hideKeyboard(v, getActivity());
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OTP = editTextOTP.getText().toString();
                // Whitespace-only input counts as empty. The trimmed code is sent, e.g. " 123456 "
                // is submitted as "123456".
                if (!OTP.trim().isEmpty()) {
                    validateSubmit(OTP.trim());
                } else {
                    Util.showToastMessage(
                            mContext,
                            getResources().getString(
                                    R.string.please_enter_the_otp));
                }

            }
        });

        editTextOTP.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2,
                                      int i3) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i,
                                          int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // A length above 5 means at least six characters, so a full six-character code
                // hides the keyboard; text set by the SMS receiver also triggers this.
                if (editTextOTP.getText().length() > 5) {
                    Util.hideKeyboard(V, getActivity());
                }

            }
        });

        // SMS_RECEIVED broadcasts reach the receiver only if the app holds the RECEIVE_SMS
        // permission.
        mIntentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");

        // Reads the incoming SMS and fills in the six characters following ": " as the OTP
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {

                    try {
                        String smsFrom = null;
                        Object[] pdus = (Object[]) bundle.get("pdus");

                        for (Object pdu : pdus) {

                            SmsMessage smsMessage = SmsMessage
                                    .createFromPdu((byte[]) pdu);

                            smsFrom = smsMessage.getDisplayOriginatingAddress();

                            String body = smsMessage.getDisplayMessageBody();

                            // The code is the six characters starting two after the first colon.
                            // For "Your code: 123456", first is 9 and substring(11, 17) gives
                            // "123456". With no colon, first is -1 and characters 1 to 6 are
                            // taken. A body too short for the end index throws here, and the outer
                            // catch then skips any remaining parts of the message.
                            int first = body.indexOf(":");
                            String code = body.substring(first + 2,
                                    first + 8);

                            try {
                                // Only a message from the code's sender fills in the code.
                                if (smsFrom.equals("Demo Sender") && code.length() > 0) {
                                    editTextOTP.setText(code);
                                }
                            } catch (Exception e) {

                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        };

        // The underline span covers the whole resend label, from 0 to its length.
        String textResend = getResources().getString(R.string.resend_Verification_Code);
        SpannableString content = new SpannableString(textResend);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        textSendAgain.setText(content);

        textSendAgain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Requests a new code for the same name and number, passing caller so the reply
                // reaches onComplete, which handles a GenerateOTPModel result.
                Util.getVerificationCode(firstName, phoneNumber, mContext,
                        caller);

            }
        });

        return V;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register in onResume.
        mContext.unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers on each resume and unregisters on each pause, so the receiver is live only
        // while the screen is shown.
        mContext.registerReceiver(receiver, mIntentFilter);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Logged at each onStart, so the screen is counted again every time it becomes visible.
        AppAnalytics.getInstance().addScreen("Screen_Varification");
    }
}
