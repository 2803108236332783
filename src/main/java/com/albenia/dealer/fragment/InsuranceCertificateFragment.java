/*
 * Collects a car's insurance details: a provider chosen from a database-backed list, an expiry
 * date from a date picker, and a certificate image taken from the gallery or the camera. The
 * "FLAG" argument picks the mode. When it equals "flagInsurance", the saved car record is loaded
 * and Update sends the text fields through sendToServer. Otherwise Next shows a countdown and
 * moves on to PollutionCertificateFragment. onAttach and onCreate must run before onCreateView,
 * which reads mContext, flagInsurance and mCarId. A successful server response reaches onComplete,
 * which starts the image upload with mByteArrayInsurance and then updates or inserts the database
 * row.
 */
package com.albenia.dealer.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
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
import java.util.Calendar;
import java.util.HashMap;

/**
 * Implements AsyncCallerInterface so it can hand itself, through mCaller, to the server request
 * tasks; their result comes back in onComplete.
 */
public class InsuranceCertificateFragment extends Fragment implements AsyncCallerInterface {

    @Bind(R.id.btn_next_insurance)
    Button btnNextInsurance;

    @Bind(R.id.txt_skip_insurance)
    TextView txtSkipInsurance;

    @Bind(R.id.delete_selected_image)
    ImageView deleteSelectedImage;

    @Bind(R.id.rl_service_provider_spinner)
    RelativeLayout rlInsuranceProvider;

    @Bind(R.id.label_insurance_provider)
    TextView labelInsuranceProvider;

    @Bind(R.id.textview_insurance_provider)
    TextView textViewInsuranceProvider;

    @Bind(R.id.rl_expiry_date)
    RelativeLayout rlExpiryDate;

    @Bind(R.id.textView_enter_expiry_date)
    TextView labelExpiryDate;

    @Bind(R.id.textview_date)
    TextView textViewExpiryDate;
    private final static String TAG_FRAGMENT = "TAG_FRAGMENT";
    Context mContext = null;
    String string_monthOfYear = "";
    @Bind(R.id.btn_upload_document)
    Button uploadButton;
    @Bind(R.id.model_name)
    TextView tvModelName;
    @Bind(R.id.variant_name)
    TextView tvVariantName;
    @Bind(R.id.cv_uploadedInfo)
    CardView cvUploadedInfo;
    @Bind(R.id.view_image)
    ImageView imageViewByteArray;
    @Bind(R.id.size_textview)
    TextView textViewSize;
    @Bind(R.id.date_textview)
    TextView textViewDate;
    /**
     * JPEG bytes at quality 60 of the full-size chosen image. Null when no image is chosen, after
     * delete, or after skip. onComplete uploads these bytes, and goToPollutionCertificate passes
     * them on.
     */
    byte[] mByteArrayInsurance;
    /**
     * URI of the chosen certificate image. Delete clears it, and so does a camera image that
     * cannot be loaded. Its string form is saved in shared preferences and in the CarInfoModel.
     */
    Uri selectedImage;
    private String TAG = InsuranceCertificateFragment.class.getSimpleName();
    Dialog dialog = null;
    /**
     * Set from the "FLAG" argument in onCreate and null when that argument is absent, which is why
     * every use checks for null first.
     */
    String flagInsurance = "";
    /**
     * Stays 0 when the arguments carry no "CARID".
     */
    int mCarId = 0;
    AsyncCallerInterface mCaller;
    /**
     * Year-month-day text with a 1-based month, for example year-7-5 after a pick, with no zero
     * padding. A stored "0000-00-00" is turned into null in onCreateView.
     */
    String date_of_expiry = null;
    String providerName = null;
    CarInfoModel carInfoModel;
    private ArrayList<CarInfoModel> carInfoList = new ArrayList<>();
    /**
     * One instance per fragment; goToPollutionCertificate gives it fresh arguments on each call.
     */
    private PollutionCertificateFragment fragpolutionCF = new PollutionCertificateFragment();
    /**
     * True only in update mode; onComplete passes it to the image upload task.
     */
    private boolean goToMyVehicle = false;
    private String insuranceImageUploadDate = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.fragment_insurance_certificate, container, false);
        // Fills the @Bind fields, so it must come before any of them is used below.
        ButterKnife.bind(this, view);
        if (flagInsurance != null && flagInsurance.equalsIgnoreCase("flagInsurance")) {
            goToMyVehicle = true;
            txtSkipInsurance.setVisibility(View.GONE);
            // Only the first record returned for mCarId is used; with no records the screen stays
            // in its default state.
            carInfoList = DatabaseHelper.getSingleCarInfo(mContext, mCarId);
            if (carInfoList != null && carInfoList.size() > 0) {
                tvModelName.setText(carInfoList.get(0).getCar_model());
                tvVariantName.setText(carInfoList.get(0).getCar_variant());
                providerName = carInfoList.get(0).getInsurance_provider();
                date_of_expiry = carInfoList.get(0).getInsurance_expiry();
                insuranceImageUploadDate=carInfoList.get(0).getInsurance_image_upload_date();
                // Both the all-zero date and the empty string mean no expiry is stored, so later
                // checks, including the Next button's, see null.
                if (date_of_expiry != null && (date_of_expiry.equals("0000-00-00") || date_of_expiry.isEmpty())) {
                    date_of_expiry = null;
                }
                if(insuranceImageUploadDate!=null )
                textViewDate.setText(insuranceImageUploadDate);

                if (providerName != null && !providerName.isEmpty()) {
                    rlInsuranceProvider.setBackgroundResource(R.drawable.btton_style_enable);
                    labelInsuranceProvider.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.normal_text_size_code));
                    textViewInsuranceProvider.setVisibility(View.VISIBLE);
                    textViewInsuranceProvider.setText(carInfoList.get(0).getInsurance_provider());
                } else {
                    textViewInsuranceProvider.setVisibility(View.GONE);
                    rlInsuranceProvider.setBackgroundResource(R.drawable.btton_style_disable);
                }
                // date_split holds year, month and day in that order. The month is lowered by one
                // because getMonthName takes a 0-based index, as onDateSet's monthOfYear shows,
                // and parseInt drops leading zeros, so "07" is shown as 7.
                if (date_of_expiry != null && !date_of_expiry.isEmpty() && !date_of_expiry.equals("0000-00-00")) {
                    rlExpiryDate.setBackgroundResource(R.drawable.btton_style_enable);
                    labelExpiryDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.normal_text_size_code));
                    String[] date_split = date_of_expiry.split("-");
                    textViewExpiryDate.setVisibility(View.VISIBLE);
                    textViewExpiryDate.setText(Integer.parseInt(date_split[2]) + " " +
                            DateTimeUtil.getMonthName(Integer.parseInt(date_split[1])-1) + ", " + Integer.parseInt(date_split[0]));
                } else {
                    textViewExpiryDate.setVisibility(View.GONE);
                    if (providerName != null && !providerName.isEmpty()) {
                        rlInsuranceProvider.setBackgroundResource(R.drawable.btton_style_enable);
                    } else {
                        rlInsuranceProvider.setBackgroundResource(R.drawable.btton_style_disable);
                    }
                }
                btnNextInsurance.setVisibility(View.VISIBLE);
                // In this mode the button reads Update, and its handler sends to the server
                // instead of opening the pollution screen.
                btnNextInsurance.setText("Update");

                // The stored image is reloaded through its URI. Any exception while loading it,
                // such as content that can no longer be read, falls back to showing the upload
                // button.
                String insuranceImgUrl = carInfoList.get(0).getInsurance_image();
                if (insuranceImgUrl != null && !insuranceImgUrl.isEmpty()) {
                    selectedImage=Uri.parse(insuranceImgUrl);
                    cvUploadedInfo.setVisibility(View.VISIBLE);
                    uploadButton.setVisibility(View.GONE);
                    try {
                        Bitmap bitmap= MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), selectedImage);
                        // The preview is scaled to 512 px wide with the aspect ratio kept; for
                        // example a 1024×768 bitmap gives a ratio of 0.5 and a height of 384.
                        double ratio = 512.0 / bitmap.getWidth();
                        int scaledHeight = (int) (bitmap.getHeight() * ratio);
                        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 512, scaledHeight, true);
                        imageViewByteArray.setImageBitmap(scaled);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // The stored bytes are compressed from the full bitmap, not from the 512
                        // px preview.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                        mByteArrayInsurance = stream.toByteArray();
                        // The division is integer division before the float cast, so 2047 bytes
                        // shows as 1.0 and 1023 bytes as 0.0.
                        textViewSize.setText((float) (mByteArrayInsurance.length / 1024) + getResources().getString(R.string.size_sign));
                    } catch (Exception e) {
                        uploadButton.setVisibility(View.VISIBLE);
                        cvUploadedInfo.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                } else {
                    uploadButton.setVisibility(View.VISIBLE);
                    cvUploadedInfo.setVisibility(View.GONE);
                }

            }

        } else {
            // In registration mode the model and variant come from shared preferences rather than
            // from the database.
            tvModelName.setText(Util.getSharedPrefString(mContext, Util.CAR_MODEL_PREF));
            tvVariantName.setText(Util.getSharedPrefString(mContext, Util.CAR_VARIANT_PREF));
        }

        // Set before any listener can fire, since sendToServer and the skip handler both pass
        // mCaller on as the callback.
        mCaller = this;

        rlExpiryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Calendar calendar = Calendar.getInstance();
                int yy;
                int mm;
                int dd;

                // Start the picker at the saved expiry date, or today if none is saved
                String inInMillis = Util.getSharedPrefString(mContext, Util.INSURANCE_EXPIRY_PREF);
                if (inInMillis.isEmpty()) {
                    yy = calendar.get(Calendar.YEAR);
                    mm = calendar.get(Calendar.MONTH);
                    dd = calendar.get(Calendar.DAY_OF_MONTH);
                } else {
                    String[] split_date = inInMillis.split("-");
                    yy = Integer.parseInt(split_date[0]);
                    // Stored months are 1-based while Calendar months are 0-based, hence the minus
                    // one.
                    mm = Integer.parseInt(split_date[1]) - 1;
                    dd = Integer.parseInt(split_date[2]);
                }

                final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(year, monthOfYear, dayOfMonth);
                        // cal keeps the current time of day, so picking today gives roughly now
                        // and passes; the 1000 ms margin covers the time spent in the picker. Only
                        // earlier days reach the toast.
                        if (cal.getTimeInMillis() < System.currentTimeMillis() - 1000) {
                            Util.showToastMessage(mContext, "Please select future date.");
                        } else {
                            // For example year Y, monthOfYear 6 and day 5 give "Y-7-5". The same
                            // string is saved to the preference, so the picker reopens on this
                            // date.
                            date_of_expiry = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                            Util.setSharedPrefString(getActivity(), Util.INSURANCE_EXPIRY_PREF, date_of_expiry);
                            string_monthOfYear = DateTimeUtil.getMonthName(monthOfYear);
                            labelExpiryDate.setText(getResources().getString(R.string.enter_your_expiry_date_of_insurance));
                            rlExpiryDate.setBackgroundColor(getResources().getColor(R.color.date_btn_color_enable));
                            labelExpiryDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.normal_text_size_code));
                            textViewExpiryDate.setVisibility(View.VISIBLE);
                            textViewExpiryDate.setText(dayOfMonth + " " + string_monthOfYear + "," + year);
                        }
                    }
                }, yy, mm, dd);

                datePickerDialog.show();
                // Only dates from now up to one year ahead can be picked
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                // calendar still holds the current moment, since only its fields were read above,
                // so adding a year gives the latest date the picker allows.
                calendar.add(Calendar.YEAR, 1);
                datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            }
        });

        // The provider list is read once per view creation; the dialog built below is reused on
        // every tap of the provider row.
        final ArrayList<String> allInsuranceProvider = DatabaseHelper.getAllInsuranceProvider(Util.getDataBase(mContext));

        dialog = new Dialog(getActivity());
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.insurence_list_layout);

        TextView txtViewTitle = (TextView) dialog.findViewById(R.id.text_view);
        ListView insuranceProviderList = (ListView) dialog.findViewById(R.id.insurence_center_ListView);

        txtViewTitle.setText(getResources().getString(R.string.car_insurance_provider));
        InsuranceAdapter insuranceAdapter = new InsuranceAdapter(getActivity(), allInsuranceProvider);
        insuranceProviderList.setAdapter(insuranceAdapter);
        insuranceProviderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The chosen provider goes both into providerName, which the Next handler checks,
                // and into shared preferences.
                dialog.dismiss();
                btnNextInsurance.setVisibility(View.VISIBLE);
                rlInsuranceProvider.setBackgroundResource(R.drawable.btton_style_enable);
                labelInsuranceProvider.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.normal_text_size_code));
                labelInsuranceProvider.setText(getResources().getString(R.string.select_your_insurance_service_provider));
                textViewInsuranceProvider.setVisibility(View.VISIBLE);
                textViewInsuranceProvider.setText(allInsuranceProvider.get(i));
                providerName = allInsuranceProvider.get(i);
                Util.setSharedPrefString(mContext, Util.INSURANCE_PROVIDER_PREF, allInsuranceProvider.get(i));
            }
        });

        rlInsuranceProvider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
            }
        });

        uploadButton = (Button) view.findViewById(R.id.btn_upload_document);
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Next becomes visible as soon as the chooser opens, even if no image is then
                // picked.
                ImageUtil.chooseGalleryOrCamera(getActivity());
                btnNextInsurance.setVisibility(View.VISIBLE);
            }
        });

        btnNextInsurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one of provider or expiry must be non-empty; an image alone is not
                // enough, and with neither set a toast is shown.
                if ((providerName != null && !providerName.isEmpty()) ||
                        (date_of_expiry != null && !date_of_expiry.isEmpty())) {
                    if (providerName != null || date_of_expiry != null || selectedImage != null) {
                        if (flagInsurance != null && flagInsurance.equalsIgnoreCase("flagInsurance")) {
                            // carInfoModel is kept in a field because onComplete writes it to the
                            // database after the server accepts it. The upload date is always
                            // today, and the image is stored as "" when none is chosen.
                            carInfoModel = new CarInfoModel();
                            carInfoModel.setCar_id(mCarId);
                            carInfoModel.setInsurance_provider(providerName);
                            carInfoModel.setInsurance_expiry(date_of_expiry);
                            carInfoModel.setInsurance_image_upload_date(DateTimeUtil.getDateInFormat());
                            if(selectedImage!=null) {
                                carInfoModel.setInsurance_image(selectedImage.toString());
                            }else{
                                carInfoModel.setInsurance_image("");
                            }
                            sendToServer(carInfoModel);
                        } else {
                            // In registration mode nothing is sent yet: the countdown ends in
                            // goToPollutionCertificate, and the chosen values stay in shared
                            // preferences.
                            final CountDownDialog countDownDialog = new CountDownDialog();
                            countDownDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.myDialog);
                            countDownDialog.setParam(getResources().getString(R.string.insurance_successfully_submitted), new CountDownDialog.OnCountDownFinish() {
                                @Override
                                public void onCountFinish() {
                                    goToPollutionCertificate();
                                }
                            });
                            countDownDialog.show(getChildFragmentManager(), "fragment_countdownTimer");
                        }
                    } else {
                        Util.showToastMessage(getActivity(), getActivity().getResources().getString(R.string.string_for_insurance));
                    }
                } else {
                    Util.showToastMessage(getActivity(), getActivity().getResources().getString(R.string.string_for_insurance));
                }
            }
        });
        txtSkipInsurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flagInsurance != null && flagInsurance.equalsIgnoreCase("flagInsurance")) {
                    // In update mode, skipping just returns to the previous screen when there is
                    // one.
                    if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                } else {
                    // Clears the nine stored insurance, pollution and loan preference values,
                    // drops any image, and completes registration directly. The response comes
                    // back to onComplete, whose upload then carries the null mByteArrayInsurance.
                    Util.setSharedPrefString(mContext, Util.INSURANCE_PROVIDER_PREF, "");
                    Util.setSharedPrefString(mContext, Util.INSURANCE_EXPIRY_PREF, "");
                    Util.setSharedPrefString(mContext, Util.INSURANCE_URI_PREF, "");
                    Util.setSharedPrefString(mContext, Util.PUC_EXPIRY_PREF, "");
                    Util.setSharedPrefString(mContext, Util.PUC_URI_PREF, "");
                    Util.setSharedPrefString(mContext, Util.LOAN_PROVIDER_PREF, "");
                    Util.setSharedPrefString(mContext, Util.LOAN_EMI_DATE_PREF, "");
                    Util.setSharedPrefString(mContext, Util.LOAN_EMI_COST_PREF, "");
                    Util.setSharedPrefString(mContext, Util.LOAN_URI_PREF, "");
                    mByteArrayInsurance = null;
                    Util.registrationCompleteAsync(mContext, mCaller, mCarId);
                }
            }
        });

        deleteSelectedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both the preview and the data, so a later Next or onComplete no longer
                // sees an image.
                imageViewByteArray.setImageDrawable(null);
                cvUploadedInfo.setVisibility(View.GONE);
                uploadButton.setVisibility(View.VISIBLE);
                mByteArrayInsurance = null;
                selectedImage = null;
            }
        });

        imageViewByteArray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CertificateImageZoomed certificateImageZoomedFrag = new CertificateImageZoomed();
                Bundle bundle = new Bundle();
                // The zoomed fragment gets the URI as a string under "imageUri" and replaces this
                // screen, which stays on the back stack.
                bundle.putString("imageUri", String.valueOf(selectedImage));
                certificateImageZoomedFrag.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, certificateImageZoomedFrag).addToBackStack(null).commit();
            }
        });
        return view;
    }

    /**
     * Sends only the text fields. The image bytes follow in a second request that onComplete
     * starts once this one succeeds. Provider or expiry may be null here, since the Next check
     * needs only one of them.
     */
    final void sendToServer(CarInfoModel carInfoModel) {
        HashMap<String, String> req_param = new HashMap<String, String>();
        req_param.put("website_id", mContext.getResources().getString(R.string.website_id_number));
        req_param.put("device_id", Util.getDeviceId(mContext));
        req_param.put("lang_code", LanguageUtil.getlocale());
        req_param.put("cust_id", Util.getSharedPrefString(mContext, Util.CUSTOMER_ID_PREF));
        req_param.put("car_id", String.valueOf(mCarId));
        req_param.put("insurance_provider", carInfoModel.getInsurance_provider());
        req_param.put("insurance_expiry", carInfoModel.getInsurance_expiry());

        RegistrationCompleteParser parser = new RegistrationCompleteParser();

        String url = ApiConstants.REGISTRATION_COMPLETE_URL;
        // A POST that shows the syncing message, with this fragment as the callback through
        // mCaller.
        new ServerRequestAsync(mContext, mContext.getResources().
                getString(R.string.syncing_user_data), true, url, req_param,
                mCaller, parser, "POST").execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 0 is the gallery and 1 is the camera, as launched by
        // ImageUtil.chooseGalleryOrCamera.
        switch (requestCode) {
            // Image picked from the gallery
            case 0:
                // Nothing happens when the picker is cancelled or returns no data.
                if (resultCode == Activity.RESULT_OK) {
                    if (intent != null) {
                        selectedImage = intent.getData();
                        FileInputStream fis;
                        try {
                            fis = (FileInputStream) getActivity().getContentResolver().openInputStream(selectedImage);
                            Bitmap bitmap = BitmapFactory.decodeStream(fis);
                            fis.close();
                            // An undecodable stream yields a null bitmap. The compress call below
                            // then throws a NullPointerException, which the last catch turns into
                            // the "Unable to load" toast, with selectedImage already cleared.
                            if (bitmap == null) {
                                selectedImage = null;
                            }
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                            cvUploadedInfo.setVisibility(View.VISIBLE);
                            double ratio = 512.0 / bitmap.getWidth();
                            int scaledHeight = (int) (bitmap.getHeight() * ratio);
                            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 512, scaledHeight, true);
                            imageViewByteArray.setImageBitmap(scaled);
                            mByteArrayInsurance = stream.toByteArray();
                            textViewSize.setText((float) (mByteArrayInsurance.length / 1024) + getResources().getString(R.string.size_sign));
                            String currentDateInFormat=DateTimeUtil.getDateInFormat();
                            textViewDate.setText(currentDateInFormat);
                            uploadButton.setVisibility(View.GONE);
                            // The URI is saved so the registration flow keeps the chosen image
                            // once this screen is left.
                            Util.setSharedPrefString(mContext, Util.INSURANCE_URI_PREF, selectedImage.toString());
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
            // Photo taken with the camera
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera flow writes its output URI to the CAMERA_IMAGE_URI preference
                    // before it starts; it is read back here because the result intent is not
                    // used.
                    Uri imgGetFromCamera = Uri.parse(Util.getSharedPrefString(mContext, Util.CAMERA_IMAGE_URI));
                    selectedImage = imgGetFromCamera;
                    Bitmap bitmap;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), selectedImage);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                        cvUploadedInfo.setVisibility(View.VISIBLE);
                        double ratio = 512.0 / bitmap.getWidth();
                        int scaledHeight = (int) (bitmap.getHeight() * ratio);
                        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 512, scaledHeight, true);
                        imageViewByteArray.setImageBitmap(scaled);
                        mByteArrayInsurance = stream.toByteArray();
                        textViewSize.setText((float) (mByteArrayInsurance.length / 1024) + getResources().getString(R.string.size_sign));
                        String currentDateInFormat=DateTimeUtil.getDateInFormat();
                        textViewDate.setText(currentDateInFormat);
                        uploadButton.setVisibility(View.GONE);
                        Util.printLog("byteArray value", String.valueOf(mByteArrayInsurance.length));
                        Util.setSharedPrefString(mContext, Util.INSURANCE_URI_PREF, selectedImage.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                        // As with a gallery image that cannot be decoded, no image is kept.
                        selectedImage = null;
                        Util.showToastMessage(getActivity(), "Unable to load selected image.");
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        Util.showToastMessage(getActivity(), getResources().getString(R.string.image_size_too_large));
                    }
                    // Cleared after every OK camera result, whether the image loaded or not.
                    Util.setSharedPrefString(mContext, Util.CAMERA_IMAGE_URI, "");
                }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onComplete(Model model) {
        // The callback can arrive after the fragment has left its activity; getResources and
        // getChildFragmentManager would then fail, so the response is dropped.
        if (getActivity() != null && isAdded()) {
            if (model != null && model.getStatus()) {
                // Started before the mode check, so both update and registration upload the image
                // bytes after the text fields are saved.
                new ServerUploadImageAsync(getActivity(), null, null, null, null,
                        mByteArrayInsurance, ApiConstants.REGISTRATION_COMPLETE_URL_WITH_IMAGE,
                        getResources().getString(R.string.website_id_number), Util.getSharedPrefString(getActivity(), Util.CUSTOMER_ID_PREF)
                        , TAG, mCarId, goToMyVehicle).execute();
                if (flagInsurance != null && flagInsurance.equalsIgnoreCase("flagInsurance")) {
                    final CountDownDialog countDownDialog = new CountDownDialog();
                    countDownDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.myDialog);
                    countDownDialog.setParam(getResources().getString(R.string.insurance_successfully_submitted), new CountDownDialog.OnCountDownFinish() {
                        @Override
                        public void onCountFinish() {
                            // The local database is changed only when the countdown ends, after
                            // the server has accepted the text fields.
                            DatabaseHelper.modifyInsuranceDetails(mContext, carInfoModel);
                            if (getActivity() != null && getActivity().getSupportFragmentManager() != null &&
                                    getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                                // Pops two back-stack entries before pushing MyVehiclesFragment as
                                // a new entry.
                                getActivity().getSupportFragmentManager().popBackStack();
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                            MyVehiclesFragment myVehiclesFragment = new MyVehiclesFragment();
                            if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, myVehiclesFragment).addToBackStack(null).commit();
                            }
                        }
                    });
                    countDownDialog.show(getChildFragmentManager(), "fragment_countdownTimer");
                } else {
                    // In registration mode a customer car row is inserted for mCarId with today's
                    // date; the other arguments are null.
                    DatabaseHelper.insertIntoCustomerCarInfo(Util.getDataBase(mContext), mContext, mCarId, null, DateTimeUtil.getDateInFormat(), null);
                }

            } else {
                Util.showToastMessage(getActivity(), getResources().getString(R.string.server_error));
            }
        }
    }

    public void goToPollutionCertificate() {
        // Looks for a back-stack entry named with the pollution fragment's tag; if one exists, it
        // pops back to it and returns true, and no new transaction is made.
        boolean isFragmentAlreadyAdded = getActivity().getSupportFragmentManager().popBackStackImmediate(PollutionCertificateFragment.TAG, 0);
        Bundle bundle = new Bundle();
        bundle.putInt("CARID", mCarId);
        if (mByteArrayInsurance != null) {
            bundle.putByteArray("BYTEARRAYINSURANCE", mByteArrayInsurance);
        }
        fragpolutionCF.setArguments(bundle);
        if (!isFragmentAlreadyAdded) {
            // The transaction is added under PollutionCertificateFragment.TAG, which lets a later
            // call find it with the pop above.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragpolutionCF).addToBackStack(PollutionCertificateFragment.TAG).commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.printLog("onCreate", TAG);
        // The arguments are copied into a new Bundle. With no arguments at all, flagInsurance
        // stays "" and mCarId stays 0.
        final Bundle arguments = new Bundle();
        if (getArguments() != null) {
            arguments.putAll(getArguments());
            flagInsurance = arguments.getString("FLAG");
            mCarId = arguments.getInt("CARID");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the screen is recorded again each time the fragment becomes
        // visible.
        AppAnalytics analytics = AppAnalytics.getInstance();
        analytics.addScreen("Screen_Insurance_Certificate");
    }
}
