/*
 * Lets the user cancel a service appointment and give a typed reason. Yes makes itself
 * unclickable, broadcasts a date update, and POSTs the website, language, customer, appointment id
 * and reason through ServerRequestAsync, with this fragment as the callback. No pops the back
 * stack. On failure onComplete makes Yes clickable again. On success it marks the appointment
 * Cancelled in the local database and shows a popup that cannot be dismissed any other way;
 * tapping it clears the notification, broadcasts, sets a preference flag, empties the back stack
 * and opens ServiceAppointmentFragment.
 */
package com.albenia.dealer.fragment;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albenia.dealer.ApiConstants;
import com.albenia.dealer.R;
import com.albenia.dealer.asynctask.ServerRequestAsync;
import com.albenia.dealer.db.DatabaseHelper;
import com.albenia.dealer.interfaces.AsyncCallerInterface;
import com.albenia.dealer.model.Model;
import com.albenia.dealer.parser.CancelAppointmentParser;
import com.albenia.dealer.util.AppAnalytics;
import com.albenia.dealer.util.LanguageUtil;
import com.albenia.dealer.util.Util;

import java.util.HashMap;

public class ServiceCancelFragment extends Fragment implements View.OnClickListener, AsyncCallerInterface {
    private Button btnNO, btnYES;
    /**
     * Set to this in onCreateView and handed to the request, so the result comes back to
     * onComplete.
     */
    private AsyncCallerInterface caller;
    private EditText editTextReason;
    /**
     * The appointment id from the arguments, also used as the id of the notification to cancel.
     */
    int detail_id;

    public ServiceCancelFragment() {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_yes:
                // Stops a second tap from sending a duplicate request while this one runs.
                // onComplete on failure, or the next onResume, makes Yes clickable again.
                enableButtons(false);
                //Intent for notifying that the date is updated
                Intent dateIntent = new Intent("DateUpdateAction");
                getActivity().sendBroadcast(dateIntent);


                HashMap<String, String> hmap = new HashMap<String, String>();
                hmap.put("website_id", getActivity().getResources().getString(R.string.website_id_number));
                hmap.put("lang_code", LanguageUtil.getlocale());
                hmap.put("cust_id", Util.getSharedPrefString(getActivity(), Util.CUSTOMER_ID_PREF));
                hmap.put("service_id", String.valueOf(detail_id));
                // The reason is trimmed, so one made only of spaces is sent as an empty string.
                hmap.put("reason", editTextReason.getText().toString().trim());

                CancelAppointmentParser parser = new CancelAppointmentParser();
                ServerRequestAsync cancelRequest = new ServerRequestAsync(getActivity(), getActivity().getResources().getString(R.string.posting_data), false, ApiConstants.CANCEL_APPOINTMENT_URL, hmap, caller, parser, "POST");
                cancelRequest.execute();
                break;


            case R.id.btn_no:
                // Goes back to the previous screen only when there is an entry to pop.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                break;

            default:
                break;
        }

    }


    @Override
    public void onComplete(Model object) {
        // The response can arrive after the user has left; without a host activity, the toast,
        // database and dialog calls below would fail.
        if (getActivity() == null || !isAdded())
            return;
        // A null result and a false status both count as failure. Yes is made clickable again so
        // the user can retry.
        if (object == null || !object.getStatus()) {
            Util.showToastMessage(getActivity(), getActivity().getResources().getString(R.string.server_error));
            enableButtons(true);
            return;
        }

        // The local record changes only after the response reports success.
        DatabaseHelper.updateAppointmentStatus(getActivity(), detail_id, "Cancelled");

        //Popup confirming the cancellation
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_service_cancel);
        // Because the popup cannot be cancelled, tapping its text is the only way out, and that
        // tap always runs the navigation below.
        dialog.setCancelable(false);
        TextView btnTextOK = (TextView) dialog.findViewById(R.id.text);
        btnTextOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View btnOK) {
                dialog.dismiss();
                NotificationManager manager = (NotificationManager) (getActivity().getSystemService(Context.NOTIFICATION_SERVICE));
                // Removes the notification whose id equals the appointment id.
                manager.cancel(detail_id);

                Intent intent = new Intent("MyCustomIntent");
                getActivity().sendBroadcast(intent);
                Util.setSharedPrefString(getActivity(), "cancelled", "yes");
                int backStackEntryCount = getActivity().getSupportFragmentManager().getBackStackEntryCount();
                // Pops once for each entry counted before the loop. popBackStack is asynchronous,
                // so the count is taken once up front rather than read again on each pass.
                for (int i = backStackEntryCount; i > 0; i--) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                // With the stack emptied, the appointment list replaces the container and gets a
                // single back stack entry of its own.
                ServiceAppointmentFragment serviceAppointmentFragment = new ServiceAppointmentFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, serviceAppointmentFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        dialog.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the fragment was created without arguments; if the "detail_id" key is missing,
        // the id is 0.
        detail_id = getArguments().getInt("detail_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_service_cancel, container, false);
        // Reaches into the activity's toolbar to hide the add-new-service control and show the
        // container of the notification icon on this screen.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        ImageView notification_image = (ImageView) toolbar.findViewById(R.id.notification_image);
        LinearLayout ll_add_new_service = (LinearLayout) toolbar.findViewById(R.id.ll_add_new_service);
        View containerNoti = (View) notification_image.getParent();
        ll_add_new_service.setVisibility(View.GONE);
        containerNoti.setVisibility(View.VISIBLE);
        ButterKnife.bind(this, v);

        btnYES = (Button) v.findViewById(R.id.btn_yes);
        btnNO = (Button) v.findViewById(R.id.btn_no);

        editTextReason = (EditText) v.findViewById(R.id.edit_text_reason);
        btnYES.setOnClickListener(this);
        btnNO.setOnClickListener(this);
        caller = this;
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Makes Yes clickable each time the screen comes back into view.
        enableButtons(true);
    }


    /**
     * Only Yes is toggled, so No stays usable during a request. This needs onCreateView to have
     * run first, because btnYES is null before then.
     */
    public void enableButtons(boolean b) {
        btnYES.setClickable(b);
    }

    @Override
    public void onStart() {
        super.onStart();
        AppAnalytics.getInstance().addScreen("Screen_Service_Cancel");
    }


}
