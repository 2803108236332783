/*
 * Shows a delivered service appointment and lets the user rate it. onCreate takes the service id
 * and bill amount from the arguments and writes the bill to the database; without arguments it
 * falls back to a service id kept in shared preferences. onCreateView fills the car, date, service
 * type and bill from the database and wires the submit button. Submitting needs a non-zero rating
 * from the rating-bar listener and posts it with the comment through ServerRequestAsync, whose
 * parsed reply comes back to onComplete. On success the rating is stored locally, the delivery
 * entry and its notification are removed and the back stack is popped.
 */
package com.albenia.dealer.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albenia.dealer.ApiConstants;
import com.albenia.dealer.R;
import com.albenia.dealer.asynctask.ServerRequestAsync;
import com.albenia.dealer.db.DatabaseHelper;
import com.albenia.dealer.interfaces.AsyncCallerInterface;
import com.albenia.dealer.model.Model;
import com.albenia.dealer.model.ServiceHistoryModel;
import com.albenia.dealer.parser.SubmitRatingParser;
import com.albenia.dealer.util.AppAnalytics;
import com.albenia.dealer.util.DateTimeUtil;
import com.albenia.dealer.util.LanguageUtil;
import com.albenia.dealer.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class ServiceAppointmentDelivered extends Fragment implements AsyncCallerInterface{
    @Bind(R.id.text_view_car_name) TextView carModel;
    @Bind(R.id.text_view_service_type)TextView seviceType;
    @Bind(R.id.text_view_date) TextView serviceDate;
    @Bind(R.id.text_view_bill_amount) TextView tvBillAmount;
    @Bind(R.id.btn_submit) Button btnSubmit;
    @Bind(R.id.edt_submit_rating) EditText comment;
    @Bind(R.id.ll_deliver) LinearLayout linearLayout;
    private String strComment;
    private int serviceId=0;
    private int billAmount=0;
    /**
     * Holds the rating last set on the bar; 0 means the user has not rated yet and blocks
     * submission.
     */
    float ratingLocal =0;
    private AsyncCallerInterface caller;
    /**
     * Comes from the "hideBellOnDestroy" argument; when true, leaving the view shows the
     * add-service toolbar item again and hides the bell.
     */
    private boolean hideBellOnDestroy=false;
    @Bind(R.id.rating_bar)RatingBar ratingBar;
    private LinearLayout llAddNewService;
    private ImageView notificationIcon;

    private ArrayList<ServiceHistoryModel> serviceHistoryModelArrayList = new ArrayList<>();

    private void addListenerOnRatingBar() {
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {

                // Every change is recorded, so submit sends whatever value the bar last showed.
                ratingLocal=rating;
            }
        });
    }

    final void postRatingDetails()
    {
        strComment=comment.getText().toString().trim();
        String url=ApiConstants.SUBMIT_RATING_URL;
        HashMap<String, String> paymentInfo = new HashMap<>();
        paymentInfo.put("website_id", getResources().getString(R.string.website_id_number));
        paymentInfo.put("lang_code", LanguageUtil.getlocale());
        paymentInfo.put("cust_id", Util.getSharedPrefString(getActivity(), Util.CUSTOMER_ID_PREF));
        // The float rating is sent as text, so 3.5 becomes "3.5"; the comment is trimmed and may
        // be empty.
        paymentInfo.put("rating",String.valueOf(ratingLocal));
        paymentInfo.put("service_id",String.valueOf(serviceId));
        paymentInfo.put("comment",strComment);


        SubmitRatingParser ssModel = new SubmitRatingParser();
        // The request runs as a POST with a progress message, and caller, which onCreateView sets
        // to this fragment, receives the parsed reply in onComplete.
        ServerRequestAsync submitRatingRequest = new ServerRequestAsync(getActivity(), "Submitting rating.",
                true, url, paymentInfo, caller, ssModel, "POST");
        submitRatingRequest.execute();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle;
        bundle = this.getArguments();

        if(bundle!=null) {
            serviceId = bundle.getInt("service_id");
            billAmount = bundle.getInt("bill_amount");
            hideBellOnDestroy = bundle.getBoolean("hideBellOnDestroy", false);

            ServiceHistoryModel serviceHistoryModel=new ServiceHistoryModel();
            serviceHistoryModel.setDetail_id(serviceId);
            serviceHistoryModel.setCost(billAmount);
            // The bill amount from the arguments is stored against this service id.
            DatabaseHelper.modifyCost(getActivity(), billAmount, serviceId);
        }
        else
        {
            try {
                // Without arguments the id is read from shared preferences; a missing or
                // non-numeric value throws NumberFormatException, which leaves serviceId at 0.
                serviceId=Integer.parseInt(Util.getSharedPrefString(getActivity(), "serviceId"));

            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_service_appointment_service_delivered, container, false);
        ButterKnife.bind(this,view);
        Intent intent = new Intent();
        // Sends a broadcast with the INTENT_RECEIVE_BACK_ICON action each time the view is
        // created.
        intent.setAction(Util.INTENT_RECEIVE_BACK_ICON);
        getActivity().sendBroadcast(intent);

        caller = this;
        // The stored bill is read up front as the fallback text; a stored bill of 1200 appends "
        // 1200" to the label's existing text.
        String street = String.valueOf(DatabaseHelper.getBillAmount(Util.getDataBase(getActivity()), serviceId));
       // A bill amount from the arguments takes precedence. Otherwise the bill stored for this
       // service is shown.
       if(billAmount!=0) {
            tvBillAmount.setText(tvBillAmount.getText().toString() + " " + String.valueOf(billAmount));
        }
        else
        {
            tvBillAmount.setText(tvBillAmount.getText().toString()+" "+street);
        }
        //Retrieving service detail on basis of service id
        serviceHistoryModelArrayList = DatabaseHelper.getAppointmentDetail(Util.getDataBase(getActivity()), serviceId);

        // Only the first matching record fills the fields; when there is none, the layout's own
        // texts stay.
        if(serviceHistoryModelArrayList!=null && serviceHistoryModelArrayList.size()>0) {
            carModel.setText(serviceHistoryModelArrayList.get(0).getmCarModel());
            serviceDate.setText(DateTimeUtil.convertDateToDDMMMYYYYFormat(serviceHistoryModelArrayList.get(0).getService_date()));
            seviceType.setText(serviceHistoryModelArrayList.get(0).getService_lang_id());

        }
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rating of exactly 0 means the user has not rated yet.
                if(ratingLocal ==0) {
                    Util.showToastMessage(getActivity(), "Please give rating!");
                }
                else
                {
                    postRatingDetails();

                }
            }
        });
        // The keyboard is hidden and focus moves to the submit button, so the comment box does not
        // take focus when the screen opens.
        Util.hideKeyboard(comment, getActivity());
        btnSubmit.requestFocus();
        addListenerOnRatingBar();
        return  view;
    }

    @OnClick(R.id.ll_deliver)
    public void simpleClicking()
    {}

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if(hideBellOnDestroy)
        {
            // llAddNewService and notificationIcon are looked up in onResume, so this relies on
            // onResume having run before the view is destroyed.
            llAddNewService.setVisibility(View.VISIBLE);
            ((View)(notificationIcon.getParent())).setVisibility(View.GONE);}
    }

    @Override
    public void onComplete(Model model) {
        if(getActivity()!=null && isAdded()) {
            if (model != null) {
                if (model.getStatus()) {
                    Util.showToastMessage(getActivity(), "Thanks for submitting your rating!");
                    // The delivery entry is removed and the rating stored locally before the
                    // screen is left, so the saved data matches the submitted rating.
                    DatabaseHelper.deleteFromServiceDeliver(Util.getDataBase(getActivity()), serviceId);
                    DatabaseHelper.modifyRating(getActivity(), ratingLocal, serviceId);

                    getActivity().getSupportFragmentManager().popBackStack();
                    // After the pop, a broadcast with the action "MyCustomIntent" is sent.
                    Intent intent = new Intent( "MyCustomIntent");
                    getActivity().sendBroadcast(intent);

                    NotificationManager notificationManager=
                            (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                    // Cancels the notification whose id equals serviceId.
                    notificationManager.cancel(serviceId);


                } else {
                    // A reply whose status is false only shows this toast; a null reply is ignored
                    // without any message.
                    Util.showToastMessage(getActivity(), "Please try again.");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar belongs to the activity, so its items are looked up again on each resume;
        // the add-service item is hidden and the bell's parent is shown.
        Toolbar mUpperToolbar = (Toolbar)getActivity().findViewById(R.id.toolbar);
        notificationIcon=(ImageView)mUpperToolbar.findViewById(R.id.notification_image);
        llAddNewService = (LinearLayout)mUpperToolbar.findViewById(R.id.ll_add_new_service);
        View relativeLayout = (View)(notificationIcon.getParent());
        llAddNewService.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.VISIBLE);
}

    @Override
    public void onStart() {
        super.onStart();
        // Records this screen in analytics each time the fragment starts.
        AppAnalytics.getInstance().addScreen("Screen_Service_Appointment_Delivered");
    }


}
