/*
 * Lets the user enter a car's registration number and VIN for a chosen model and variant, then
 * posts them with the customer id to the car details endpoint. onCreateView binds the views,
 * limits both inputs to letters and digits and to 10 and 17 characters, and in edit mode prefills
 * them from the stored row for the CARID argument. Next and Skip both send the request
 * asynchronously through goToRegistrationPager, and onComplete handles the parsed reply. On
 * success, edit mode updates the stored row and shows the vehicle list, while a new car is saved
 * to preferences and the database before the insurance screen opens.
 */
package com.albenia.dealer.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albenia.dealer.ApiConstants;
import com.albenia.dealer.R;
import com.albenia.dealer.asynctask.ServerRequestAsync;
import com.albenia.dealer.db.DatabaseHelper;
import com.albenia.dealer.interfaces.AsyncCallerInterface;
import com.albenia.dealer.model.CarDetailsModel;
import com.albenia.dealer.model.CarInfoModel;
import com.albenia.dealer.model.Model;
import com.albenia.dealer.parser.CarDetailsParser;
import com.albenia.dealer.util.AppAnalytics;
import com.albenia.dealer.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class RegisterCarFragment extends Fragment implements View.OnFocusChangeListener, AsyncCallerInterface {

    @Bind(R.id.et_VIN)
    EditText etVIN;
    @Bind(R.id.et_registeration_no)
    EditText etRegistrationNo;

    /**
     * Set in onAttach from the host activity and used for preferences, database calls and toasts,
     * so it is null before attach.
     */
    Context mContext;

    @Bind(R.id.txt_skip)
    TextView txtSkip;
    @Bind(R.id.txt_next)
    TextView txtNext;

    @Bind(R.id.txt_model)
    TextView txtModel;

    @Bind(R.id.txt_variant_name)
    TextView txtVariantName;

    /**
     * customerId is read from preferences, and model and variant come from the arguments. In edit
     * mode the stored values replace model and variant, and all three are sent with every request.
     */
    private String customerId;
    private String modelSelected;
    private String variantSelected;
    /**
     * Shared by all instances. When true, the next request also carries car_id, and the flag is
     * then reset to false.
     */
    public static boolean isFirstServerRequest = false;
    /**
     * Filled from the inputs by Next, or from the stored row in edit mode, and read again in
     * onComplete when the result is saved.
     */
    String registrationNo;
    String vinNo;
    /**
     * Equals "flagMyVehicle" in any case in edit mode. It starts empty but becomes null if the
     * arguments lack FLAG.
     */
    String flagMyVehicle = "";
    /**
     * The car row to edit, from the CARID argument, which gives 0 when absent. After a new car is
     * saved it is replaced by the server's id.
     */
    private int mCarId = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        if (getArguments() != null) {
            bundle = getArguments();
            flagMyVehicle = bundle.getString("FLAG");
            mCarId = bundle.getInt("CARID");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_register_car,
                container, false);

        ButterKnife.bind(this, view);
        // Registration gets focus first, and the editor action below moves it on to the VIN.
        etRegistrationNo.requestFocus();
        customerId = Util.getSharedPrefString(mContext, Util.CUSTOMER_ID_PREF);
        // Requires arguments carrying "model" and "variant"; a missing key yields null, which
        // leaves that label empty.
        Bundle bundle = getArguments();
        modelSelected = bundle.getString("model");
        variantSelected = bundle.getString("variant");

        txtModel.setText(modelSelected);
        txtVariantName.setText(variantSelected);

        // Both inputs share one focus handler, which only hides the keyboard.
        etRegistrationNo.setOnFocusChangeListener(this);
        etVIN.setOnFocusChangeListener(this);

        // Rejects any input that contains characters other than letters and digits
        InputFilter alphaNumFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence src, int start, int end,
                                       Spanned dst, int dstart, int dend) {
                // Only the inserted range is checked. One non-alphanumeric character returns ""
                // and drops the whole insertion, so pasting "AB-12" adds nothing, while null keeps
                // the input unchanged.
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(src.charAt(i)))
                        return "";
                }
                return null;
            }
        };

        // The new filter is appended rather than replacing the array, so filters already on the
        // field stay in force. One instance serves both fields because it holds no state.
        InputFilter[] current = etVIN.getFilters();
        InputFilter[] newFilterArray = new InputFilter[current.length + 1];
        System.arraycopy(current, 0, newFilterArray, 0, current.length);
        newFilterArray[current.length] = alphaNumFilter;
        etVIN.setFilters(newFilterArray);

        current = etRegistrationNo.getFilters();
        newFilterArray = new InputFilter[current.length + 1];
        System.arraycopy(current, 0, newFilterArray, 0, current.length);
        newFilterArray[current.length] = alphaNumFilter;
        etRegistrationNo.setFilters(newFilterArray);

        txtSkip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // In edit mode Skip only leaves the screen; otherwise it still posts the car, with
                // the numbers empty as Next posts empty fields.
                if(flagMyVehicle!=null && flagMyVehicle.equalsIgnoreCase("flagMyVehicle")){
                    // Leaves only when there is an entry to pop; with an empty back stack, Skip in
                    // edit mode does nothing.
                    if(getActivity().getSupportFragmentManager().getBackStackEntryCount()>0){
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }else
                    goToRegistrationPager("", "");
            }
        });
        txtNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The watchers cap the fields at 10 and 17 characters, so a non-empty registration
                // passes only at exactly 10 and a VIN only at exactly 17. For example, a
                // 9-character registration gets the toast and nothing is sent.
                registrationNo = etRegistrationNo.getText().toString();
                vinNo = etVIN.getText().toString();

                // Both blank bypasses the length checks and posts two empty strings.
                if(registrationNo.isEmpty() && vinNo.isEmpty()){

                    goToRegistrationPager(registrationNo, vinNo);
                }else if (!registrationNo.isEmpty()
                        && etRegistrationNo.getText().length() < 10) {
                    Util.showToastMessage(getActivity(), "Enter valid registration Number");
                } else if (!etVIN.getText().toString().isEmpty() && vinNo.length() < 17) {
                    Util.showToastMessage(getActivity(), "Enter valid VIN Number");
                } else {

                    // The VIN is saved to preferences before the request, but only when the field
                    // is shown and filled.
                    if(etVIN.getVisibility()== View.VISIBLE && !etVIN.getText().toString().isEmpty())
                    {
                        Util.setSharedPrefString(mContext, Util.VIN_NO_PREF, etVIN.getText().toString());

                    }
                    goToRegistrationPager(registrationNo, vinNo);

                }

            }
        });


        // Edit mode relabels Next, hides Skip and prefills from the stored row for mCarId. The
        // stored model and variant go into later requests. Prefilling runs before the length
        // watchers are attached, so stored text is not cut here.
        if(flagMyVehicle!=null && flagMyVehicle.equalsIgnoreCase("flagMyVehicle")){
            txtNext.setText("Update");
            txtSkip.setVisibility(View.GONE);
            ArrayList<CarInfoModel> carInfo = DatabaseHelper.getSingleCarInfo(mContext, mCarId);
            if(carInfo!=null &&carInfo.size()>0){
               registrationNo = carInfo.get(0).getVehicle_registration_no();
                vinNo = carInfo.get(0).getVehicle_identification_no();
                modelSelected = carInfo.get(0).getCar_model();
                variantSelected = carInfo.get(0).getCar_variant();
                if(registrationNo!=null && !registrationNo.isEmpty()){
                    etRegistrationNo.setText(registrationNo);
                }
                if(vinNo!=null && !vinNo.isEmpty()){
                    etVIN.setText(vinNo);
                }
                if(modelSelected!=null && !modelSelected.isEmpty()){
                    txtModel.setText(modelSelected);
                }
                if(variantSelected!=null && !variantSelected.isEmpty()){
                    txtVariantName.setText(variantSelected);
                }
            }
        }
        etRegistrationNo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Setting the cut text fires this watcher again, but at exactly 10 characters it
                // stops. For example, pasting 12 characters keeps the first 10, moves the cursor
                // to the end and shows the limit toast.
                if (editable.toString().length() > 10) {
                    etRegistrationNo.setText(editable.toString().substring(0, 10));
                    etRegistrationNo.setSelection(etRegistrationNo.getText().length());
                    Util.showToastMessage(
                            mContext,
                            getResources().getString(R.string.maximum_limit));
                }
            }
        });

        etVIN.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The same cap and cursor handling as the registration field, at 17 characters.
                if (editable.toString().length() > 17) {
                    etVIN.setText(editable.toString().substring(0, 17));
                    etVIN.setSelection(etVIN.getText().length());
                    Util.showToastMessage(
                            mContext,
                            getResources().getString(R.string.maximum_limit));
                }
            }
        });

        etRegistrationNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Next and unspecified actions both hide the keyboard and move focus to the VIN.
                // Returning true consumes them; other actions return false and get the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    Util.hideKeyboard(view, getActivity());
                    etVIN.requestFocus();
                    etVIN.setFocusable(true);
                    handled = true;
                } else if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    Util.hideKeyboard(view, getActivity());
                    etVIN.requestFocus();
                    etVIN.setFocusable(true);
                    handled = true;
                }
                return handled;
            }
        });
        return view;
    }

    /**
     * Builds the form fields from the customer id, model, variant and the given numbers, and sends
     * them as a POST. CarDetailsParser parses the reply, which arrives in onComplete because this
     * fragment is passed as the caller. The numbers come from the parameters, not from the fields
     * of the same name.
     */
    public void goToRegistrationPager(String registrationNo, String vinNo) {
        HashMap<String, String> json = new HashMap<>();
        json.put("cust_id", customerId);
        json.put("car_model", modelSelected);
        json.put("car_variant", variantSelected);

        // car_id is sent for every edit, and once after isFirstServerRequest was set, which this
        // clears. Otherwise the key is left out.
        if(isFirstServerRequest || (flagMyVehicle!=null && flagMyVehicle.equalsIgnoreCase("flagMyVehicle")) ){
            json.put("car_id", String.valueOf(mCarId));
            isFirstServerRequest = false;
        }

        json.put("vehicle_identification_no", vinNo);
        json.put("vehicle_registration_no", registrationNo);

        CarDetailsParser carDetailsParser = new CarDetailsParser();
        new ServerRequestAsync(mContext, getResources().getString(R.string.sending_your_details), true,
                ApiConstants.POST_CAR_DETAILS_URL, json, this, carDetailsParser,
                "POST").execute();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records this screen name each time the fragment starts, so returning to it is counted
        // again.
        AppAnalytics.getInstance().addScreen("Screen_Register_Car");
    }

    @Override
    public void onComplete(Model model) {
        // Returns early if the fragment has left its activity, because the activity and resources
        // are used below, or if no model arrived.
        if (getActivity() == null
                || !isAdded()) {
            return;
        }

        if(model==null)
            return;

        if (model.getStatus()) {
            if (isAdded() && getActivity()!=null) {

                // Edit mode stores the numbers for mCarId and pops two back stack entries when any
                // exist, then shows the vehicle list on top.
                if (flagMyVehicle != null && flagMyVehicle.equalsIgnoreCase("flagMyVehicle")) {

                    DatabaseHelper.modifyRegistrationVIN(mContext,registrationNo,vinNo, mCarId);

                    if(getActivity().getSupportFragmentManager().getBackStackEntryCount()>0){
                        getActivity().getSupportFragmentManager().popBackStack();
                        getActivity().getSupportFragmentManager().popBackStack();
                    }

                    Fragment mFragment = new MyVehiclesFragment();
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container,
                            mFragment).addToBackStack(null).commit();
                }else {
                    // Expects the parser to have produced a CarDetailsModel. The new id becomes
                    // mCarId, so the database insert and the insurance screen's CARID refer to the
                    // same car.
                    final int carId = ((CarDetailsModel) model).getCarId();
                    Util.setSharedPrefString(mContext, Util.CAR_MODEL_PREF, modelSelected);
                    Util.setSharedPrefString(mContext, Util.CAR_VARIANT_PREF, variantSelected);
                    Util.setSharedPrefString(mContext, Util.CAR_ID_PREF, String.valueOf(carId));
                    Util.setSharedPrefString(mContext, Util.REGISTRATION_NO_PREF, registrationNo);
                    Util.setSharedPrefString(mContext, Util.VIN_NO_PREF, vinNo);

                    mCarId = carId;

                    //Inserts Vehicle Registration & VIN No.
                    DatabaseHelper.insertVINRegistration(Util.getDataBase(mContext), mContext, mCarId);

                    Fragment fragment = new InsuranceCertificateFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("CARID", carId);
                    fragment.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                            .addToBackStack(getResources().getString(R.string.insurance)).commit();
                }
            }
        } else {
            // A false status only shows a server error toast and leaves the screen as it is.
            Util.showToastMessage(mContext, getResources().getString(R.string.server_error));
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasfocus) {
        // The keyboard is hidden whether focus is gained or lost, since hasfocus is not checked.
        switch (view.getId()) {
            case R.id.et_VIN:

                Util.hideKeyboard(view, getActivity());
                break;
            case R.id.et_registeration_no:

                Util.hideKeyboard(view, getActivity());
                break;
            default:
                break;
        }
    }
}
