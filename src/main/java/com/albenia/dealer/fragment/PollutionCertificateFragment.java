/*
 * Lets the user enter a pollution certificate's expiry date and attach a photo of it, either while
 * registering a car or, when the FLAG argument is "flagPollution", while editing a car already
 * stored in the local database. onAttach and onCreate set the context, car id, flag and any
 * insurance image bytes before onCreateView builds the screen, wires its click handlers and, in
 * edit mode, fills it from the database. The chosen image arrives in onActivityResult and is kept
 * both as a URI and as JPEG bytes. In edit mode the Next button posts the expiry date through
 * sendToServer, and onComplete then uploads the image bytes and updates the database; otherwise
 * Next opens LoanCertificateFragment after a countdown.
 */
package com.albenia.dealer.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albenia.dealer.ApiConstants;
import com.albenia.dealer.R;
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
import java.util.Calendar;
import java.util.HashMap;

/**
 * Acts as its own AsyncCallerInterface: mCaller is set to this, so server results come back
 * through onComplete.
 */
public class PollutionCertificateFragment extends Fragment implements AsyncCallerInterface {

    public static String TAG = "PollutionCertificateFragment";
    @Bind(R.id.btn_next_pollution)
    Button btnNextPollution;
    @Bind(R.id.txt_skip_pollution)
    TextView txtSkipPollution;
    @Bind(R.id.rl_expiry_date)
    RelativeLayout rlExpiryDate;
    @Bind(R.id.textView_enter_expiry_date)
    TextView labelExpiryDate;
    @Bind(R.id.cv_polution)
    CardView cvPollution;
    @Bind(R.id.textview_date)
    TextView textViewExpiryDate;
    @Bind(R.id.btn_upload_document)
    Button uploadButton;
    @Bind(R.id.size_textview)
    TextView textViewSize;
    @Bind(R.id.date_textview)
    TextView textViewDate;
    @Bind(R.id.delete_button_pollution)
    ImageView deleteButtonPollution;
    @Bind(R.id.car_model)
    TextView tvModelName;
    @Bind(R.id.car_variant)
    TextView tvVariantName;
    /**
     * Set in onAttach, which runs before onCreate and onCreateView, so the database and preference
     * reads in onCreateView can use it.
     */
    Context mContext;
    /**
     * URI of the current certificate image; set on load from the database or from
     * onActivityResult, and cleared by the delete button or when an image cannot be decoded.
     */
    Uri selectedImage;
    ImageView imageViewByteArray;
    /**
     * JPEG bytes at quality 60 of the full-size image behind selectedImage; handed to
     * LoanCertificateFragment or to the image upload in onComplete, and null when no image is
     * held.
     */
    byte[] mBtArrayPollution;
    AsyncCallerInterface mCaller;
    String string_monthOfYear = "";
    private LoanCertificateFragment fragLoanCertificate = new LoanCertificateFragment();
    /**
     * Equal to "flagPollution" in any case selects edit mode. It comes from the FLAG argument,
     * which Bundle.getString returns as null when absent, hence the null check before each
     * comparison.
     */
    String flagPollution = "";
    /**
     * Read from the CARID argument; Bundle.getInt gives 0 when it is missing.
     */
    int mCarId = 0;
    /**
     * Expiry date as year-month-day text. From the database it is the stored value; from the
     * picker it is unpadded, e.g. monthOfYear 2 and day 5 give "...-3-5". Null or empty blocks the
     * Next button.
     */
    String expDate = null;
    private ArrayList<CarInfoModel> carInfoList = new ArrayList<>();
    private byte[] mByteArrayInsurance;
    /**
     * Built when Next is pressed in edit mode and read later in onComplete's countdown callback to
     * update the database, so it must not be replaced in between.
     */
    CarInfoModel carInfoModel;
    /**
     * True only in edit mode; passed to the image upload task.
     */
    private boolean goToMyVehicle = false;
    private String pollutionImageUploadDate = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pollution_certificate, container, false);
        ButterKnife.bind(this, view);
        imageViewByteArray = (ImageView) view.findViewById(R.id.view_image);
        mCaller = this;
        // Edit mode: the car's stored model, variant, expiry, image path and upload date replace
        // the registration values, and the skip link is hidden. carInfoList.get(0) requires the
        // database to return at least one row for mCarId.
        if (flagPollution != null && flagPollution.equalsIgnoreCase("flagPollution")) {
            txtSkipPollution.setVisibility(View.GONE);
            goToMyVehicle = true;
            carInfoList = DatabaseHelper.getSingleCarInfo(mContext, mCarId);
            tvModelName.setText(carInfoList.get(0).getCar_model());
            tvVariantName.setText(carInfoList.get(0).getCar_variant());
            expDate = carInfoList.get(0).getPuc_expiry();
            pollutionImageUploadDate = carInfoList.get(0).getPollution_image_upload_date();
            // The placeholder "0000-00-00" counts as no expiry date, so the label stays in its
            // disabled style and Next refuses to submit until a date is picked.
            if (expDate != null && expDate.equals("0000-00-00")) {
                expDate = null;
            }
            String imagePath = carInfoList.get(0).getPollution_image();
            if (expDate != null && !expDate.isEmpty() && !expDate.equals("0000-00-00")) {
                rlExpiryDate.setBackgroundResource(R.drawable.btton_style_enable);
                labelExpiryDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.normal_text_size_code));
                textViewExpiryDate.setVisibility(View.VISIBLE);
                // The date is split on dashes into year, month and day. parseInt drops zero
                // padding and the month is made zero-based for getMonthName, so "Y-07-09" shows as
                // 9, the month name for index 6, then the year.
                String[] dateSplit = expDate.split("-");
                textViewExpiryDate.setText(Integer.parseInt(dateSplit[2]) + " " + DateTimeUtil.getMonthName(Integer.parseInt(dateSplit[1]) - 1) + ", " + Integer.parseInt(dateSplit[0]));
            } else {
                textViewExpiryDate.setVisibility(View.GONE);
                rlExpiryDate.setBackgroundResource(R.drawable.btton_style_disable);
            }
            btnNextPollution.setVisibility(View.VISIBLE);
            // In edit mode the Next button submits to the server, so it is shown from the start
            // and relabelled.
            btnNextPollution.setText("Update");
            if(pollutionImageUploadDate != null) {
                textViewDate.setText(pollutionImageUploadDate);
            }
            if (imagePath != null && !imagePath.isEmpty()) {
                // The stored path is reopened through the content resolver; any exception while
                // decoding falls back to showing the upload button with the card hidden.
                selectedImage = Uri.parse(imagePath);
                cvPollution.setVisibility(View.VISIBLE);
                uploadButton.setVisibility(View.GONE);
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media
                            .getBitmap(mContext.getContentResolver(), selectedImage);
                    // Width is fixed at 512 and height keeps the aspect ratio, e.g. 2048x1536
                    // becomes 512x384; only this scaled copy is displayed.
                    int newHeight = (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth()));
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 512, newHeight, true);
                    imageViewByteArray.setImageBitmap(scaled);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The unscaled bitmap is compressed at JPEG quality 60 for upload, so the byte
                    // count shown below reflects full resolution.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                    mBtArrayPollution = stream.toByteArray();
                    // length / 1024 is integer division done before the float cast, so 2047 bytes
                    // shows as 1.0 followed by the size suffix.
                    textViewSize.setText(String.valueOf((float) (mBtArrayPollution.length / 1024)) + getResources().getString(R.string.size_sign));
                } catch (Exception e) {
                    uploadButton.setVisibility(View.VISIBLE);
                    cvPollution.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else {
                uploadButton.setVisibility(View.VISIBLE);
                cvPollution.setVisibility(View.GONE);
            }
        } else {
            // Registration mode: the model and variant come from shared preferences instead of the
            // database.
            tvModelName.setText(Util.getSharedPrefString(mContext, Util.CAR_MODEL_PREF));
            tvVariantName.setText(Util.getSharedPrefString(mContext, Util.CAR_VARIANT_PREF));
        }
        rlExpiryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                int year;
                int month;
                int day;
                // The picker opens at the last date saved under PUC_EXPIRY_PREF rather than at
                // expDate, or at today when none is saved; the saved value is year-month-day with
                // a one-based month.
                String date = Util.getSharedPrefString(mContext, Util.PUC_EXPIRY_PREF);
                if (date.isEmpty()) {
                    year = now.get(Calendar.YEAR);
                    month = now.get(Calendar.MONTH);
                    day = now.get(Calendar.DAY_OF_MONTH);
                } else {
                    String[] dateSplit = date.split("-");
                    year = Integer.parseInt(dateSplit[0]);
                    month = Integer.parseInt(dateSplit[1]) - 1;
                    day = Integer.parseInt(dateSplit[2]);
                }
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int selectedYear, int monthOfYear, int dayOfMonth) {
                        Calendar selectedDate = Calendar.getInstance();
                        selectedDate.set(selectedYear, monthOfYear, dayOfMonth);
                        // Calendar.getInstance keeps the current time of day, so picking today
                        // passes this check while any earlier day is rejected; the one-second
                        // margin matches the picker's minimum date.
                        if (selectedDate.getTimeInMillis() < System.currentTimeMillis() - 1000L) {
                            Util.showToastMessage(mContext, "Please select future date.");
                        } else {
                            String date = selectedYear + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                            // Saved to preferences as well as to expDate, so the next opening of
                            // the picker starts at this date.
                            Util.setSharedPrefString(getActivity(), Util.PUC_EXPIRY_PREF, date);
                            string_monthOfYear = DateTimeUtil.getMonthName(monthOfYear);
                            rlExpiryDate.setBackgroundResource(R.drawable.btton_style_enable);
                            labelExpiryDate.setText(getResources().getString(R.string.enter_your_expiry_date_of_pc));
                            labelExpiryDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.normal_text_size_code));
                            textViewExpiryDate.setVisibility(View.VISIBLE);
                            btnNextPollution.setVisibility(View.VISIBLE);
                            textViewExpiryDate.setText(dayOfMonth + " " + string_monthOfYear + ", " + selectedYear);
                            expDate = date;
                        }
                    }
                }, year, month, day);
                datePickerDialog.show();
                // The limits are applied after show. The selectable range runs from one second
                // before now to six months ahead, because now is only moved on the next line,
                // after the dialog's initial date was already read from it.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000L);
                now.add(Calendar.MONTH, 6);
                datePickerDialog.getDatePicker().setMaxDate(now.getTimeInMillis());
            }

        });

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked image arrives later in onActivityResult; Next is shown right away
                // even though no image has been chosen yet.
                ImageUtil.chooseGalleryOrCamera(getActivity());
                btnNextPollution.setVisibility(View.VISIBLE);
            }
        });

        btnNextPollution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An expiry date is required; the image is optional.
                if (expDate == null || expDate.isEmpty()) {
                    Util.showToastMessage(getActivity(), getActivity().getResources().getString(R.string.string_for_pollution));
                } else {
                    if (expDate == null && selectedImage == null) {
                        Util.showToastMessage(getActivity(), getActivity().getResources().getString(R.string.string_for_pollution));
                    } else {
                        // Edit mode submits the date to the server and the rest happens in
                        // onComplete. Registration mode only shows the countdown and moves on to
                        // the loan certificate screen, keeping the image bytes in memory for it.
                        if (flagPollution != null && flagPollution.equalsIgnoreCase("flagPollution")) {
                            carInfoModel = new CarInfoModel();
                            carInfoModel.setCar_id(mCarId);
                            carInfoModel.setPuc_expiry(expDate);
                            // The upload date is stamped now whether or not an image is attached,
                            // and an absent image is stored as an empty string.
                            carInfoModel.setPollution_image_upload_date(DateTimeUtil.getDateInFormat());
                            if (selectedImage != null) {
                                carInfoModel.setPollution_image(selectedImage.toString());
                            } else {
                                carInfoModel.setPollution_image("");
                            }
                            sendToServer(carInfoModel);
                        } else {
                            CountDownDialog countDownDialog = new CountDownDialog();
                            countDownDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.myDialog);
                            countDownDialog.setParam(getResources().getString(R.string.pollution_successfully_uploaded), new CountDownDialog.OnCountDownFinish() {
                                @Override
                                public void onCountFinish() {
                                    goToLoanCertificate();
                                }
                            });
                            countDownDialog.show(getChildFragmentManager(), "fragment_countdownTimer");
                        }
                    }
                }
            }
        });

        txtSkipPollution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode skipping just returns to the previous screen. In registration mode
                // it clears the stored pollution and loan values and completes registration
                // without them, passing this fragment as the caller for the result.
                if (flagPollution != null && flagPollution.equalsIgnoreCase("flagPollution")) {
                    if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                } else {
                    mBtArrayPollution = null;
                    Util.setSharedPrefString(mContext, Util.PUC_EXPIRY_PREF, "");
                    Util.setSharedPrefString(mContext, Util.PUC_URI_PREF, "");
                    Util.setSharedPrefString(mContext, Util.LOAN_PROVIDER_PREF, "");
                    Util.setSharedPrefString(mContext, Util.LOAN_EMI_DATE_PREF, "");
                    Util.setSharedPrefString(mContext, Util.LOAN_EMI_COST_PREF, "");
                    Util.setSharedPrefString(mContext, Util.LOAN_URI_PREF, "");
                    Util.registrationCompleteAsync(mContext, mCaller, mCarId);
                }
            }
        });

        deleteButtonPollution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the image is removed; expDate is kept, so Next still submits the date
                // alone.
                imageViewByteArray.setImageDrawable(null);
                cvPollution.setVisibility(View.GONE);
                uploadButton.setVisibility(View.VISIBLE);
                mBtArrayPollution = null;
                selectedImage = null;
            }
        });

        imageViewByteArray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CertificateImageZoomed zoomed = new CertificateImageZoomed();
                Bundle bundle = new Bundle();
                bundle.putString("imageUri", String.valueOf(selectedImage));
                zoomed.setArguments(bundle);
                // The zoomed view is added over this fragment and put on the back stack, so Back
                // returns here.
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, zoomed).addToBackStack(null).commit();
            }
        });

        return view;
    }


    final void goToLoanCertificate() {

        // CARID is always passed. The two byte arrays are added only when at least one exists, so
        // either key may still hold null.
        Bundle b = new Bundle();
        b.putInt("CARID", mCarId);
        if (mBtArrayPollution != null || mByteArrayInsurance != null) {
            b.putByteArray("BYTEARRAYPOLL", mBtArrayPollution);
            b.putByteArray("BYTEARRAYINSURANCE", mByteArrayInsurance);
        }
        fragLoanCertificate.setArguments(b);
        // add rather than replace leaves this fragment underneath, and the back-stack entry lets
        // Back return to it.
        getFragmentManager().beginTransaction().add(R.id.container, fragLoanCertificate).addToBackStack(null).commit();

    }

    final void sendToServer(CarInfoModel carInfo) {

        // Posts the identifying fields plus the expiry date as form data. The image is not sent
        // here; the upload task started in onComplete sends it once this request reports success.
        String url = ApiConstants.REGISTRATION_COMPLETE_URL;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("website_id", mContext.getResources().getString(R.string.website_id_number));
        hashMap.put("device_id", Util.getDeviceId(mContext));
        hashMap.put("lang_code", LanguageUtil.getlocale());
        hashMap.put("cust_id", Util.getSharedPrefString(mContext, Util.CUSTOMER_ID_PREF));
        hashMap.put("car_id", String.valueOf(mCarId));
        hashMap.put("puc_expiry", carInfo.getPuc_expiry());
        RegistrationCompleteParser registrationCompleteParser = new RegistrationCompleteParser();
        ServerRequestAsync serverRequestAsync = new ServerRequestAsync(mContext, mContext.getResources().getString(R.string.syncing_user_data),
                true, url, hashMap, mCaller, registrationCompleteParser, "POST");
        serverRequestAsync.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.printLog("onCreate", TAG);
        // Arguments are read here, before onCreateView, so edit mode and the car id are known when
        // the view is built. Without arguments the defaults stay, which means registration mode
        // and car id 0.
        Bundle b = new Bundle();
        if (getArguments() != null) {
            b = getArguments();
            mByteArrayInsurance = b.getByteArray("BYTEARRAYINSURANCE");
            flagPollution = b.getString("FLAG");
            mCarId = b.getInt("CARID");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap;
        // Make sure the request was successful
        switch (requestCode) {

            // Request code 0 carries the chosen content URI in the result intent.
            case (0):
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        selectedImage = data.getData();
                        try {
                            FileInputStream fileInputStream = (FileInputStream) getActivity().getContentResolver().openInputStream(selectedImage);
                            bitmap = BitmapFactory.decodeStream(fileInputStream);
                            fileInputStream.close();
                            // A stream that does not decode clears selectedImage. The compress
                            // call on the null bitmap then throws a NullPointerException, which
                            // the last catch turns into the "Unable to load" toast.
                            if (bitmap == null) {
                                selectedImage = null;
                            }
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // As on load, the full bitmap is stored as JPEG 60 for upload and a
                            // 512-wide copy is shown. The card is shown and the URI saved to
                            // PUC_URI_PREF only after all of this succeeds.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                            int newHeight = (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth()));
                            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 512, newHeight, true);
                            imageViewByteArray.setImageBitmap(scaled);
                            mBtArrayPollution = stream.toByteArray();
                            textViewSize.setText(String.valueOf((float) (mBtArrayPollution.length / 1024)) + getResources().getString(R.string.size_sign));
                            textViewDate.setText(DateTimeUtil.getDateInFormat());
                            uploadButton.setVisibility(View.GONE);
                            cvPollution.setVisibility(View.VISIBLE);
                            Util.setSharedPrefString(mContext, Util.PUC_URI_PREF, selectedImage.toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            Util.showToastMessage(getActivity(), getResources().getString(R.string.image_size_too_large));
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            Util.showToastMessage(getActivity(), "Unable to load selected image.");
                        }
                    }
                }
                break;

            // Request code 1 reads no data from the intent; the image URI is the one stored under
            // CAMERA_IMAGE_URI.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    selectedImage = Uri.parse(Util.getSharedPrefString(mContext, Util.CAMERA_IMAGE_URI));
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), selectedImage);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                        cvPollution.setVisibility(View.VISIBLE);
                        int newHeight = (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth()));
                        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 512, newHeight, true);
                        imageViewByteArray.setImageBitmap(scaled);
                        mBtArrayPollution = stream.toByteArray();
                        textViewSize.setText(String.valueOf((float) (mBtArrayPollution.length / 1024)) + getResources().getString(R.string.size_sign));
                        textViewDate.setText(DateTimeUtil.getDateInFormat());
                        uploadButton.setVisibility(View.GONE);
                        Util.printLog("byteArray value", String.valueOf(mBtArrayPollution.length));
                        Util.setSharedPrefString(mContext, Util.PUC_URI_PREF, selectedImage.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                        // As with a gallery image that cannot be decoded, no image is kept.
                        selectedImage = null;
                        Util.showToastMessage(getActivity(), "Unable to load selected image.");
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        Util.showToastMessage(getActivity(), getResources().getString(R.string.image_size_too_large));
                    }
                    // The stored capture URI is cleared after every successful result, whether or
                    // not the image could be loaded.
                    Util.setSharedPrefString(mContext, Util.CAMERA_IMAGE_URI, "");
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records the screen view each time the fragment starts.
        AppAnalytics.getInstance().addScreen("Screen_Pollution_Certificate");
    }

    @Override
    public void onComplete(Model model) {
        // Results can arrive after the fragment has left its activity; in that case nothing is
        // done.
        if (getActivity() != null && isAdded()) {
            if (model != null && model.getStatus()) {

                // On success the image bytes, either of which may be null, go to the upload task
                // together with the car id and goToMyVehicle; this runs in both modes.
                ServerUploadImageAsync serverUploadImageAsync = new ServerUploadImageAsync(getActivity(), null, null, null, mBtArrayPollution, mByteArrayInsurance, ApiConstants.REGISTRATION_COMPLETE_URL_WITH_IMAGE,
                        getResources().getString(R.string.website_id_number), Util.getSharedPrefString(getActivity(), Util.CUSTOMER_ID_PREF), TAG, mCarId, goToMyVehicle);
                serverUploadImageAsync.execute();

                if (flagPollution != null && flagPollution.equalsIgnoreCase("flagPollution")) {
                    CountDownDialog countDownDialog = new CountDownDialog();
                    countDownDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.myDialog);
                    // The database update and the navigation wait until the countdown ends and use
                    // the carInfoModel built by the Next click.
                    countDownDialog.setParam(getResources().getString(R.string.pollution_successfully_uploaded), new CountDownDialog.OnCountDownFinish() {
                        @Override
                        public void onCountFinish() {
                            DatabaseHelper.modifyPollutionDetails(mContext, carInfoModel);
                            if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                                // Up to two back-stack entries are popped before
                                // MyVehiclesFragment is added on top. Each step rechecks
                                // getActivity because the fragment may have been removed by then.
                                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                                    getActivity().getSupportFragmentManager().popBackStack();
                                    getActivity().getSupportFragmentManager().popBackStack();
                                }
                            }

                            MyVehiclesFragment fragMyVehicle = new MyVehiclesFragment();
                            if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragMyVehicle).addToBackStack(null).commit();
                            }

                        }
                    });
                    countDownDialog.show(getChildFragmentManager(), "fragment_countdownTimer");
                } else {
                    // Outside edit mode the car id is passed to insertIntoCustomerCarInfo with two
                    // nulls and the current formatted date.
                    DatabaseHelper.insertIntoCustomerCarInfo(Util.getDataBase(mContext), mContext, mCarId, null, null, DateTimeUtil.getDateInFormat());
                }
            } else {
                // A null model or a false status shows the generic server error, and no upload or
                // database change happens.
                Util.showToastMessage(getActivity(), getResources().getString(R.string.server_error));
            }
        }

    }
}
