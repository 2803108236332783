/*
 * Shows a feedback form filled in from the stored customer profile, and posts the comment to the
 * feedback endpoint. onCreateView binds the views, fills in name, phone and email, and wires the
 * submit button, which checks the comment length before calling postYourComment. That method
 * builds the request parameters and starts a ServerRequestAsync with a FeedbackParser and this
 * fragment as the AsyncCallerInterface. The parsed Model comes back through onComplete, which
 * shows a confirmation dialog or a server-error toast. onPause and onDestroyView hide the soft
 * keyboard, and onDestroyView also empties the comment field.
 */
package com.albenia.dealer.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albenia.dealer.ApiConstants;
import com.albenia.dealer.R;
import com.albenia.dealer.asynctask.ServerRequestAsync;
import com.albenia.dealer.interfaces.AsyncCallerInterface;
import com.albenia.dealer.model.Model;
import com.albenia.dealer.parser.FeedbackParser;
import com.albenia.dealer.util.AppAnalytics;
import com.albenia.dealer.util.LanguageUtil;
import com.albenia.dealer.util.Util;

import java.util.HashMap;

public class FeedbackFragment extends Fragment implements AsyncCallerInterface {
    private static final String TAG = "FeedbackFragment";
    @Bind(R.id.et_name_feedback)
    EditText etNameFeedback;
    @Bind(R.id.et_mail_feedback)
    EditText etMailFeedback;
    @Bind(R.id.et_number_feedback)
    EditText etNumberFeedback;
    @Bind(R.id.comments)
    EditText etComments;
    @Bind(R.id.relative_layout)
    RelativeLayout relativeLayout;
    @Bind(R.id.btn_sbmit_feedback)
    Button btnSubmitFeedback;
    /**
     * Holds the comment text taken when submit is tapped; this stored value is what gets posted.
     */
    String feedback;
    AsyncCallerInterface caller;
    public FeedbackFragment() {
        // Required empty public constructor
    }

    /**
     * Sends eight parameters: the website id from resources, the device id, the current locale
     * code, the four values passed in and the customer id. An empty form field still goes as an
     * empty string. The saving_feedback text is passed to the request together with the URL, the
     * POST method, the callback and the parser.
     */
    static void postYourComment(String name, String mobileNo, String email, String comment, String cust_id, Context context, AsyncCallerInterface caller) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("website_id", context.getResources().getString(R.string.website_id_number));
        parameters.put("device_id", Util.getDeviceId(context));
        parameters.put("lang_code", LanguageUtil.getlocale());
        parameters.put("name",name);
        parameters.put("mobile_no",mobileNo);
        parameters.put("email",email);
        parameters.put("comment",comment);
        parameters.put("cust_id",cust_id);
        FeedbackParser parser = new FeedbackParser();
        ServerRequestAsync requestAsync = new ServerRequestAsync(context, context.getResources().getString(R.string.saving_feedback), true, ApiConstants.FEEDBACK_URL, parameters, caller, parser, "POST");
        requestAsync.execute();
    }

    @Override
    public void onComplete(Model response) {
        // The reply can arrive after the user has left the screen, and without this check
        // getActivity() and getResources() below would have no host to use.
        if (getActivity() == null || !isAdded()){
            return;
        }
        // A null response shows nothing, while a Model whose status is false gets the server_error
        // toast.
        if (response != null) {
            if (response.getStatus()) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_feedback);
                TextView okbtn =  (TextView) dialog.findViewById(R.id.text);
                // Dismissing also clears the comment box. It then pops the back stack only if the
                // stack has entries, so the form is left only when there is somewhere to go back
                // to.
                okbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        etComments.setText(null);
                        if(getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            (getActivity()).getSupportFragmentManager().popBackStack();
                        }
                    }
                });
                dialog.show();

            }
            else
                Util.showToastMessage(getActivity(),getResources().getString(R.string.server_error));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mFeedback = inflater.inflate(R.layout.fragment_feedback, container, false);
        ButterKnife.bind(this, mFeedback);
        // Broadcasts the INTENT_RECEIVE_BACK_ICON action each time the view is created;
        // MyProfileFragment sends the same action.
        Intent intent=new Intent();
        intent.setAction(Util.INTENT_RECEIVE_BACK_ICON);
        getActivity().sendBroadcast(intent);
        // Inside the click listener below, this would mean the listener, so the fragment is kept
        // here to be passed to postYourComment.
        caller = this;

        // Profile values are read once here, when the view is created, to fill in the fields; what
        // the fields hold when the feedback is submitted is sent.
        final String name = Util.getSharedPrefString(getActivity(), Util.CUSTOMER_NAME_PREF);
        final String phone = Util.getSharedPrefString(getActivity(), Util.CUSTOMER_MOBILE_NO_PREF);
        final String email = Util.getSharedPrefString(getActivity(), Util.CUSTOMER_EMAIL_PREF);
        final String custid = Util.getSharedPrefString(getActivity(), Util.CUSTOMER_ID_PREF);

        etNameFeedback.setText(name);
        etNumberFeedback.setText(phone);
        etMailFeedback.setText(email);
        btnSubmitFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedback = etComments.getText().toString();
                Util.printLog(TAG,feedback);

                // The checks run in order. An empty comment gets its own message. Anything under
                // ten characters is rejected, e.g. "Nice app" at 8 characters. Ten or more
                // characters, spaces included, is posted.
                if(etComments.getText().toString().isEmpty())
                {
                    Toast.makeText(getActivity(), "Please enter your Comments", Toast.LENGTH_SHORT).show();
                }
                else if(etComments.getText().length()<10){
                    Util.showToastMessage(getActivity(),"Your feedback is too short");
                }

                else{
                    // custid cannot be edited on screen, so the value read when the view was
                    // created is the one sent.
                    postYourComment(etNameFeedback.getText().toString(),etNumberFeedback.getText().toString(),
                            etMailFeedback.getText().toString(),feedback,custid,getActivity(),caller);
                }

            }
        });

        // Setting an OnClickListener makes the layout clickable, so taps on it are consumed here
        // and do not reach views behind the fragment.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return mFeedback;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard for whichever view still has focus, so it does not stay open after
        // the form is gone.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        etComments.setText("");

    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same keyboard hiding as onDestroyView, so the keyboard closes whenever the
        // fragment pauses.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records the screen under the name Screen_Feedback each time the fragment starts.
        AppAnalytics.getInstance().addScreen("Screen_Feedback");
    }
}
