/*
 * Collects optional loan details for one car (provider, monthly EMI day, EMI cost and a document
 * image) and works in two modes chosen by the FLAG argument. In edit mode (FLAG equals "flagLoan",
 * ignoring case), onCreateView fills the form from the car's database row. Next then posts the
 * fields through sendToServer, and onComplete uploads the images, updates the database and opens
 * MyVehiclesFragment. In the other mode, values go into shared preferences and Next or Skip calls
 * Util.registrationCompleteAsync with this fragment as caller. onActivityResult turns a gallery or
 * camera image into JPEG bytes in imageByteArray, which onComplete passes to the upload task.
 */
package com.albenia.dealer.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albenia.dealer.ApiConstants;
import com.albenia.dealer.R;
import com.albenia.dealer.adapter.InsuranceAdapter;
import com.albenia.dealer.asynctask.ServerRequestAsync;
import com.albenia.dealer.asynctask.ServerUploadImageAsync;
import com.albenia.dealer.customview.CountDownDialog;
import com.albenia.dealer.db.DatabaseHelper;
import com.albenia.dealer.interfaces.AsyncCallerInterface;
import com.albenia.dealer.model.CarInfoModel;
import com.albenia.dealer.model.Model;
import com.albenia.dealer.parser.RegistrationCompleteParser;
import com.albenia.dealer.util.AppAnalytics;
import com.albenia.dealer.util.DateTimeUtil;
import com.albenia.dealer.util.ImageUtil;
import com.albenia.dealer.util.LanguageUtil;
import com.albenia.dealer.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class LoanCertificateFragment extends Fragment implements NumberPicker.OnValueChangeListener, AsyncCallerInterface {
    /**
     * These fields are filled by ButterKnife.bind in onCreateView through the generated binder.
     * They are null before that call and after unbind.
     */
    @Bind(R.id.btn_next_loan)
    Button btnNextLoan;
    @Bind(R.id.cv_loan)
    CardView cvLoan;
    @Bind(R.id.txt_skip_loan)
    TextView txtSkipLoan;
    @Bind(R.id.rl_loan_provider_spinner)
    RelativeLayout rlLoanProvider;
    @Bind(R.id.textview_loan_provider)
    TextView textViewLoanProvider;
    @Bind(R.id.label_loan_provider)
    TextView labelLoanProvider;
    @Bind(R.id.rl_expiry_date)
    RelativeLayout rlExpiryDate;
    @Bind(R.id.textView_enter_expiry_date)
    TextView labelExpiryDate;
    @Bind(R.id.textview_date)
    TextView textViewExpiryDate;
    @Bind(R.id.emi_cost)
    EditText editTextEmiCost;
    @Bind(R.id.btn_upload_document)
    Button uploadButton;
    @Bind(R.id.view_image)
    ImageView imageViewByteArray;
    @Bind(R.id.size_textview)
    TextView textViewSize;
    @Bind(R.id.date_textview)
    TextView textViewDate;
    @Bind(R.id.delete_image_loan)
    ImageView deleteImageLoan;
    @Bind(R.id.car_model)
    TextView tvModelName;
    @Bind(R.id.car_variant)
    TextView tvVariantName;
    @Bind(R.id.loan_ll)
    LinearLayout loanLL;
    Dialog dialog;
    /**
     * Set to this in onCreateView and passed as the callback to ServerRequestAsync and
     * Util.registrationCompleteAsync. It must be set before any listener that uses it can fire.
     */
    AsyncCallerInterface mCaller;
    private DrivingLicenseFragment fragDrivingLicense = new DrivingLicenseFragment();
    /**
     * JPEG bytes (quality 60) of the chosen loan image. The value is null when no image is chosen,
     * after Delete, and after Skip in the non-edit mode.
     */
    byte[] imageByteArray;
    Uri selectedImage;
    private String TAG = "LoanCertificateFragment";
    Context mContext;
    /**
     * Holds the FLAG argument. Only "flagLoan" in any letter case selects edit mode. It can become
     * null if the arguments lack FLAG, so every check tests for null first.
     */
    String flagLoan = "";
    int mCarId = 0;
    /**
     * Both arrays come from the arguments and are passed unchanged to the upload task in
     * onComplete, next to imageByteArray.
     */
    private byte[] mByteArrayPollution;
    private byte[] mByteArrayInsurance;
    String emiCost = null;
    String loanProvider = null;
    /**
     * EMI day of the month from the picker, from 1 to 31. A value of 0 means no day is chosen, and
     * the Next validation and the edit-mode prefill both depend on that.
     */
    int loanExpDate = 0;
    private ArrayList<CarInfoModel> carInfoList = new ArrayList<>();
    private boolean goToMyVehicle = false;
    /**
     * Built by the Next click in edit mode and read later by the countdown callback in onComplete,
     * so that click must come before the server reply.
     */
    CarInfoModel carInfoModel;
    private String loanImageUploadDate = null;

    /**
     * Does nothing; the chosen day is read from the picker only when Set is pressed.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        return;
    }


    /**
     * Builds a new day picker dialog on every call. Pressing Set copies the value into the label,
     * loanExpDate and shared preferences; Cancel discards it.
     */
    final void show() {
        final Dialog d = new Dialog(getActivity());
        d.setTitle(getResources().getString(R.string.select_date));
        d.setContentView(R.layout.date_picker_loanprovider);
        Button buttonSet = (Button) d.findViewById(R.id.button1);
        Button buttonCancel = (Button) d.findViewById(R.id.button2);
        final NumberPicker picker = (NumberPicker) d.findViewById(R.id.numberPicker1);
        // The day range is 1 to 31. With wrapping off, scrolling stops at both ends instead of
        // jumping from 31 back to 1.
        picker.setMaxValue(31);
        picker.setMinValue(1);
        picker.setWrapSelectorWheel(false);
        picker.setOnValueChangedListener(this);
        buttonSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                labelExpiryDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.normal_text_size_code));
                labelExpiryDate.setText(getResources().getString(R.string.enter_your_date_of_emi));
                textViewExpiryDate.setVisibility(View.VISIBLE);
                // Picking 5 shows "5" followed by the of_every_month string.
                textViewExpiryDate.setText(String.valueOf(picker.getValue()) + getResources().getString(R.string.of_every_month));
                loanExpDate = picker.getValue();
                rlExpiryDate.setBackgroundColor(getResources().getColor(R.color.date_btn_color_enable));
                // The same day also goes to LOAN_EMI_DATE_PREF, which Skip clears in the non-edit
                // mode.
                Util.setSharedPrefString(mContext, Util.LOAN_EMI_DATE_PREF, String.valueOf(picker.getValue()));
                d.dismiss();
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.show();
    }

    public void goToDrivingLicense() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        switch (requestCode) {
            // image picked from the gallery
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    if (imageReturnedIntent != null) {
                        selectedImage = imageReturnedIntent.getData();
                        try {
                            // Reads the full-size image from the content resolver; it is scaled
                            // only for display.
                            FileInputStream ip = (FileInputStream) getActivity().getContentResolver().openInputStream(selectedImage);
                            Bitmap mBitmap = BitmapFactory.decodeStream(ip);
                            ip.close();
                            Bitmap myBitmapApprox;
                            // A failed decode clears selectedImage. The compress call below then
                            // throws NullPointerException, which the last catch turns into the
                            // "Unable to load" toast, so no image is shown or kept.
                            if (mBitmap == null) {
                                selectedImage = null;
                            }
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // The upload bytes come from the full bitmap at JPEG quality 60. The
                            // scaled copy below is used only for the thumbnail.
                            mBitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                            cvLoan.setVisibility(View.VISIBLE);
                            // The width is fixed at 512 and the height keeps the aspect ratio: a
                            // 2048×1536 image becomes 512×384.
                            myBitmapApprox = Bitmap.createScaledBitmap(mBitmap, 512, (int) (mBitmap.getHeight() * (512.0 / mBitmap.getWidth())), true);
                            imageViewByteArray.setImageBitmap(myBitmapApprox);
                            imageByteArray = stream.toByteArray();
                            // The division is an integer division before the conversion to Float.
                            // 150000 bytes gives 146, shown as "146.0" plus the size sign.
                            textViewSize.setText(Float.valueOf(imageByteArray.length / 1024) + getResources().getString(R.string.size_sign));
                            textViewDate.setText(DateTimeUtil.getDateInFormat());
                            uploadButton.setVisibility(View.GONE);
                            // The picked URI is kept in LOAN_URI_PREF; Skip clears it in the
                            // non-edit mode.
                            Util.setSharedPrefString(mContext, Util.LOAN_URI_PREF, selectedImage.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (OutOfMemoryError error) {
                            error.printStackTrace();
                            Util.showToastMessage(getActivity(), getResources().getString(R.string.image_size_too_large));
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            Util.showToastMessage(getActivity(), "Unable to load selected image.");
                        }
                    }
                }
                break;
            // image taken with the camera
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera result carries no data here, so the image location is read from
                    // the URI stored under CAMERA_IMAGE_URI.
                    selectedImage = Uri.parse(Util.getSharedPrefString(mContext, Util.CAMERA_IMAGE_URI));
                    Bitmap mBitmap;
                    try {
                        mBitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), selectedImage);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        mBitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                        cvLoan.setVisibility(View.VISIBLE);
                        Bitmap myBitmapApprox = Bitmap.createScaledBitmap(mBitmap, 512, (int) (mBitmap.getHeight() * (512.0 / mBitmap.getWidth())), true);
                        imageViewByteArray.setImageBitmap(myBitmapApprox);
                        imageByteArray = stream.toByteArray();
                        textViewSize.setText(Float.valueOf(imageByteArray.length / 1024) + getResources().getString(R.string.size_sign));
                        textViewDate.setText(DateTimeUtil.getDateInFormat());
                        uploadButton.setVisibility(View.GONE);
                        Util.printLog("byteArray value", String.valueOf(imageByteArray.length));
                        Util.setSharedPrefString(mContext, Util.LOAN_URI_PREF, selectedImage.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                        // As with a gallery image that cannot be decoded, no image is kept.
                        selectedImage = null;
                        Util.showToastMessage(getActivity(), "Unable to load selected image.");
                    } catch (OutOfMemoryError error) {
                        error.printStackTrace();
                        Util.showToastMessage(getActivity(), getResources().getString(R.string.image_size_too_large));
                    }
                    // The stored camera URI is cleared after both success and failure, so a later
                    // camera result can't reuse it.
                    Util.setSharedPrefString(mContext, Util.CAMERA_IMAGE_URI, "");
                }
                break;

        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onComplete(Model model) {
        // The reply may arrive after the fragment has left its activity. Without this guard,
        // getResources and getActivity calls below would fail.
        if (getActivity() != null && isAdded()) {
            if (model != null && model.getStatus()) {
                // On success, the loan image bytes and the two argument arrays are uploaded. Any
                // of them may be null, for example imageByteArray after Skip.
                ServerUploadImageAsync async = new ServerUploadImageAsync(getActivity(), null, null, imageByteArray, mByteArrayPollution, mByteArrayInsurance, ApiConstants.REGISTRATION_COMPLETE_URL_WITH_IMAGE, getResources().getString(R.string.website_id_number), Util.getSharedPrefString(getActivity(), Util.CUSTOMER_ID_PREF), TAG, mCarId, goToMyVehicle);
                async.execute();
                // In edit mode the database update and navigation wait until the success countdown
                // ends.
                if (flagLoan != null && flagLoan.equalsIgnoreCase("flagLoan")) {
                    CountDownDialog countDownDialog = new CountDownDialog();
                    countDownDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.myDialog);
                    countDownDialog.setParam(getResources().getString(R.string.loan_successfully_uploaded), new CountDownDialog.OnCountDownFinish() {
                        @Override
                        public void onCountFinish() {
                            // Writes the values collected by the Next click into the car's
                            // database row.
                            DatabaseHelper.modifyLoanDetails(mContext, carInfoModel);
                            // Pops two back-stack entries when the back stack is not empty, then
                            // adds a new MyVehiclesFragment to the container on top.
                            if (getActivity() != null && getActivity().getSupportFragmentManager() != null && getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                                getActivity().getSupportFragmentManager().popBackStack();
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                            MyVehiclesFragment fragment = new MyVehiclesFragment();
                            if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(null).commit();
                            }
                        }
                    });
                    countDownDialog.show(getChildFragmentManager(), "fragment_countdownTimer");
                } else {
                    // In the other mode, the car is recorded locally with today's date and no loan
                    // fields.
                    DatabaseHelper.insertIntoCustomerCarInfo(Util.getDataBase(mContext), mContext, mCarId, DateTimeUtil.getDateInFormat(), null, null);

                }
            } else {
                // A null model or a false status only shows a toast. Nothing is uploaded and the
                // form stays as it is.
                Util.showToastMessage(getActivity(), getResources().getString(R.string.server_error));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read once. If CARID is missing, mCarId stays 0.
        super.onCreate(savedInstanceState);
        Util.printLog("onCreate", TAG);
        Bundle bun = new Bundle();
        if (getArguments() != null) {
            bun = getArguments();
            mByteArrayPollution = bun.getByteArray("BYTEARRAYPOLL");
            mByteArrayInsurance = bun.getByteArray("BYTEARRAYINSURANCE");
            flagLoan = bun.getString("FLAG");
            mCarId = bun.getInt("CARID");
        }

    }

    /**
     * Builds the POST form for the edit flow. car_id comes from mCarId, which the Next click also
     * copied into the model.
     */
    final void sendToServer(CarInfoModel carInfoModel) {
        HashMap<String, String> postData = new HashMap<String, String>();
        postData.put("website_id", mContext.getResources().getString(R.string.website_id_number));
        postData.put("device_id", Util.getDeviceId(mContext));
        postData.put("lang_code", LanguageUtil.getlocale());
        postData.put("cust_id", Util.getSharedPrefString(mContext, Util.CUSTOMER_ID_PREF));
        postData.put("car_id", String.valueOf(mCarId));
        postData.put("loan_provider", carInfoModel.getLoan_provider());
        // The date and cost are sent as decimal strings; a day of 0 or a cost of 0 is sent as "0".
        postData.put("loan_emi_date", String.valueOf(carInfoModel.getLoan_emi_date()));
        postData.put("loan_emi_cost", String.valueOf(carInfoModel.getLoan_emi_cost()));

        RegistrationCompleteParser parser = new RegistrationCompleteParser();
        // Shows the syncing message while the request runs and returns the parsed result to
        // onComplete through mCaller.
        ServerRequestAsync task = new ServerRequestAsync(mContext, mContext.getResources().getString(R.string.syncing_user_data), true, ApiConstants.REGISTRATION_COMPLETE_URL, postData, mCaller, parser, "POST");
        task.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates and binds the views, fills them for the current mode, then wires every
        // listener. Each listener reads fragment fields when it fires, not when it is created.
        View v = inflater.inflate(R.layout.fragment_loan_certificate, container, false);
        ButterKnife.bind(this, v);
        mCaller = this;
        // Edit mode hides Skip, and goToMyVehicle is passed to the upload task in onComplete.
        if (flagLoan != null && flagLoan.equalsIgnoreCase("flagLoan")) {
            goToMyVehicle = true;
            txtSkipLoan.setVisibility(View.GONE);
            // Edit mode expects the car row to exist. An empty list makes every carInfoList.get(0) below
            // throw.
            carInfoList = DatabaseHelper.getSingleCarInfo(mContext, mCarId);
            tvModelName.setText(carInfoList.get(0).getCar_model());
            tvVariantName.setText(carInfoList.get(0).getCar_variant());
            loanProvider = carInfoList.get(0).getLoan_provider();
            loanExpDate = carInfoList.get(0).getLoan_emi_date();
            textViewLoanProvider.setText(carInfoList.get(0).getLoan_provider());
            loanImageUploadDate = carInfoList.get(0).getLoan_image_upload_date();

            // A stored provider shows the enabled style and the name. A null or empty provider
            // hides the name and shows the disabled style.
            if (loanProvider != null && !loanProvider.isEmpty()) {
                rlLoanProvider.setBackgroundResource(R.drawable.btton_style_enable);
                labelLoanProvider.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.normal_text_size_code));
                textViewLoanProvider.setVisibility(View.VISIBLE);
                textViewLoanProvider.setText(carInfoList.get(0).getLoan_provider());
            } else {
                textViewLoanProvider.setVisibility(View.GONE);
                rlLoanProvider.setBackgroundResource(R.drawable.btton_style_disable);
            }
            btnNextLoan.setVisibility(View.VISIBLE);

            // A stored day of 0 counts as no day, so the day row stays hidden.
            if (carInfoList.get(0).getLoan_emi_date() != 0) {
                rlExpiryDate.setBackgroundResource(R.drawable.btton_style_enable);
                labelExpiryDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.normal_text_size_code));
                textViewExpiryDate.setVisibility(View.VISIBLE);
                textViewExpiryDate.setText(carInfoList.get(0).getLoan_emi_date() + getResources().getString(R.string.of_every_month));
            } else {
                textViewExpiryDate.setVisibility(View.GONE);
                rlExpiryDate.setBackgroundResource(R.drawable.btton_style_disable);
            }

            if (loanImageUploadDate != null) {
                textViewDate.setText(loanImageUploadDate);
            }
            // A stored cost of 0 counts as no cost, so the field is left empty instead of showing
            // "0".
            if (carInfoList.get(0).getLoan_emi_cost() != 0) {
                editTextEmiCost.setText(String.valueOf(carInfoList.get(0).getLoan_emi_cost()));
            }

            // The stored image is decoded again so imageByteArray is ready for upload without
            // picking the image again. The thumbnail and size follow the same rules as in
            // onActivityResult.
            String imageUri = carInfoList.get(0).getLoan_image();
            if (imageUri != null && !imageUri.isEmpty()) {
                selectedImage = Uri.parse(imageUri);
                cvLoan.setVisibility(View.VISIBLE);
                uploadButton.setVisibility(View.GONE);
                Bitmap bitmap;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), selectedImage);
                    Bitmap myBitmapApprox = Bitmap.createScaledBitmap(bitmap, 512, (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth())), true);
                    imageViewByteArray.setImageBitmap(myBitmapApprox);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                    imageByteArray = stream.toByteArray();
                    textViewSize.setText(Float.valueOf(imageByteArray.length / 1024) + getResources().getString(R.string.size_sign));
                } catch (Exception e) {
                    uploadButton.setVisibility(View.VISIBLE);
                    cvLoan.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else {
                uploadButton.setVisibility(View.VISIBLE);
                cvLoan.setVisibility(View.GONE);
            }

        } else {
            // In the other mode, the car names come from shared preferences rather than from the
            // database.
            tvModelName.setText(Util.getSharedPrefString(mContext, Util.CAR_MODEL_PREF));
            tvVariantName.setText(Util.getSharedPrefString(mContext, Util.CAR_VARIANT_PREF));
        }

        // Tapping the empty form area closes the soft keyboard opened by the EMI cost field.
        loanLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyboard(v, getActivity());
            }
        });

        rlExpiryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
        // The provider list is loaded once per view creation. The dialog built below is reused
        // each time the provider row is tapped.
        final ArrayList<String> itemNameList = DatabaseHelper.getAllLoanProvider(Util.getDataBase(mContext));

        dialog = new Dialog(getActivity());
        dialog.setCancelable(true);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.insurence_list_layout);

        ListView listView = (ListView) dialog.findViewById(R.id.insurence_center_ListView);
        TextView headerTextView = (TextView) dialog.findViewById(R.id.text_view);
        headerTextView.setText(getResources().getString(R.string.loan_providers));

        listView.setAdapter(new InsuranceAdapter(getActivity(), itemNameList));


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                dialog.dismiss();
                rlLoanProvider.setBackgroundResource(R.drawable.btton_style_enable);
                labelLoanProvider.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.normal_text_size_code));
                labelLoanProvider.setText(getResources().getString(R.string.select_your_loan_provider));
                textViewLoanProvider.setVisibility(View.VISIBLE);
                btnNextLoan.setVisibility(View.VISIBLE);
                // The chosen name goes into loanProvider for the Next validation and into
                // LOAN_PROVIDER_PREF for the other mode.
                loanProvider = itemNameList.get(position);
                textViewLoanProvider.setText(itemNameList.get(position));
                Util.setSharedPrefString(mContext, Util.LOAN_PROVIDER_PREF, itemNameList.get(position));
            }
        });
        rlLoanProvider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });
        txtSkipLoan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In edit mode, Skip just goes back and saves nothing.
                if (flagLoan != null && flagLoan.equalsIgnoreCase("flagLoan")) {
                    //edit flow
                    if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                } else {
                    // In the other mode, Skip clears the image and all four loan preferences
                    // before continuing the registration, so onComplete uploads with no loan
                    // image.
                    imageByteArray = null;
                    Util.setSharedPrefString(mContext, Util.LOAN_PROVIDER_PREF, "");
                    Util.setSharedPrefString(mContext, Util.LOAN_EMI_DATE_PREF, "");
                    Util.setSharedPrefString(mContext, Util.LOAN_EMI_COST_PREF, "");
                    Util.setSharedPrefString(mContext, Util.LOAN_URI_PREF, "");
                    Util.registrationCompleteAsync(mContext, mCaller, mCarId);
                }
            }
        });

        btnNextLoan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int costInt = 0;
                emiCost = editTextEmiCost.getText().toString();

                // An empty field gives a cost of 0. Text that is not a number, such as "12a", or a
                // number beyond int range, shows a toast and stops here.
                try {
                    if (!emiCost.equalsIgnoreCase("")) {
                        costInt = Integer.parseInt(emiCost);
                    }
                } catch (Exception exp) {
                    Util.showToastMessage(getActivity(), "Please enter valid emi cost");
                    return;
                }
                // The checks run in order. With no provider, day 0 and an empty cost, the outer
                // else shows string_for_loan. With provider "X" and an empty cost, the inner check
                // asks for the EMI cost. The cost is therefore required once any loan field is
                // set.
                if ((loanProvider != null && !loanProvider.isEmpty()) || loanExpDate != 0 || (emiCost != null && !emiCost.isEmpty())) {
                    if (emiCost.isEmpty()) {
                        Util.showToastMessage(getActivity(), getResources().getString(R.string.please_enter_the_emi_cost));
                    } else if (loanProvider == null && loanExpDate == 0 && selectedImage == null) {
                        Util.showToastMessage(getActivity(), getActivity().getResources().getString(R.string.string_for_loan));
                    } else {
                        Util.setSharedPrefString(getActivity(), Util.LOAN_EMI_COST_PREF, emiCost);
                        if (flagLoan != null && flagLoan.equalsIgnoreCase("flagLoan")) {
                            carInfoModel = new CarInfoModel();
                            carInfoModel.setCar_id(mCarId);
                            carInfoModel.setLoan_provider(loanProvider);
                            carInfoModel.setLoan_emi_date(loanExpDate);
                            carInfoModel.setLoan_emi_cost(costInt);
                            // The upload date is set to today on every edit save, even when the
                            // image did not change.
                            carInfoModel.setLoan_image_upload_date(DateTimeUtil.getDateInFormat());
                            if (selectedImage != null) {
                                carInfoModel.setLoan_image(selectedImage.toString());
                            } else {
                                // An empty string marks that the car has no loan image.
                                carInfoModel.setLoan_image("");
                            }
                            sendToServer(carInfoModel);
                        } else {
                            // In the other mode, nothing is sent until the success countdown ends;
                            // then registration completes through mCaller.
                            CountDownDialog countDownDialog = new CountDownDialog();
                            countDownDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.myDialog);
                            countDownDialog.setParam(getResources().getString(R.string.loan_successfully_uploaded), new CountDownDialog.OnCountDownFinish() {
                                @Override
                                public void onCountFinish() {
                                    Util.registrationCompleteAsync(mContext, mCaller, mCarId);
                                }
                            });
                            countDownDialog.show(getChildFragmentManager(), "fragment_countdownTimer");

                        }

                    }
                } else {
                    Util.showToastMessage(getActivity(), getActivity().getResources().getString(R.string.string_for_loan));
                }
            }
        });

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next becomes visible as soon as the chooser opens, before any image is returned.
                ImageUtil.chooseGalleryOrCamera(getActivity());
                btnNextLoan.setVisibility(View.VISIBLE);
            }
        });

        // Clearing both fields means the Next validation and onComplete both see no image.
        deleteImageLoan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageViewByteArray.setImageDrawable(null);
                cvLoan.setVisibility(View.GONE);
                uploadButton.setVisibility(View.VISIBLE);
                imageByteArray = null;
                selectedImage = null;
            }
        });
        imageViewByteArray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CertificateImageZoomed certificateImageZoom = new CertificateImageZoomed();
                Bundle imageBundle = new Bundle();
                // When no image is set, String.valueOf turns the null into the text "null", which
                // is what the zoom fragment receives.
                imageBundle.putString("imageUri", String.valueOf(selectedImage));
                certificateImageZoom.setArguments(imageBundle);
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, certificateImageZoom).addToBackStack(null).commit();
            }
        });
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records this screen for analytics each time the fragment starts, including on return
        // from the back stack.
        AppAnalytics.getInstance().addScreen("Screen_Loan_Certificate");
    }
}
