/*
 * Shows the customer's profile. It has a pager of car images from the local database, the first
 * car's model and variant, one row per stored reminder, and the name and phone from shared
 * preferences. onAttach keeps the host as mContext, which onCreateView uses for the database and
 * resource reads. onResume locks the host's drawer closed and onStop unlocks it and shows the
 * action bar, so the drawer cannot be opened while the profile is showing. The host must be a
 * HomeActivity, because onCreateView casts to it to get the vehicle list.
 */
package com.albenia.dealer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.dealer.R;
import com.albenia.dealer.activity.HomeActivity;
import com.albenia.dealer.adapter.TabsPagerAdapter;
import com.albenia.dealer.customview.ZoomOutPageTransformer;
import com.albenia.dealer.db.DatabaseHelper;
import com.albenia.dealer.model.ModelCarImage;
import com.albenia.dealer.model.MyVehicleModel;
import com.albenia.dealer.model.RemindersModel;
import com.albenia.dealer.util.AppAnalytics;
import com.albenia.dealer.util.DateTimeUtil;
import com.albenia.dealer.util.Util;

import java.util.ArrayList;

public class MyProfileFragment extends Fragment {

    private EditText editTextName;
    private EditText editTextPhoneNumber;
    /**
     * These fields and layoutInflater and convertView are overwritten for each reminder row, so
     * after onCreateView they refer to the last row only.
     */
    private TextView reminderName;
    private TextView reminderdate;
    private EditText mailId;
    private TextView carModelVariant;
    private ImageView backButton;
    private ArrayList<MyVehicleModel> arrayListVehicleData;
    private ArrayList<RemindersModel> remindersModelArrayList;
    private Context mContext;
    private LayoutInflater layoutInflater;
    private View convertView;
    private Toolbar mToolbarHome;
    private DrawerLayout drawerLayout;

    public MyProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_profile, container, false);
        // Sends the same INTENT_RECEIVE_BACK_ICON broadcast that the feedback screen sends when
        // its view is created.
        Intent intent = new Intent();
        intent.setAction(Util.INTENT_RECEIVE_BACK_ICON);
        getActivity().sendBroadcast(intent);
        LinearLayout llMyProfile = (LinearLayout) view.findViewById(R.id.llMyProfile);
        ImageView imgNoCarAdded = (ImageView) view.findViewById(R.id.no_car_imageview);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // A null or empty image list hides the pager and shows the no-car image. Otherwise the
        // pager gets a TabsPagerAdapter built on the child fragment manager, so its pages are
        // nested in this fragment.
        ArrayList<ModelCarImage> imagesList = DatabaseHelper.getModelImages(Util.getDataBase(mContext));
        if (imagesList == null || imagesList.size() == 0) {
            viewPager.setVisibility(View.GONE);
            imgNoCarAdded.setVisibility(View.VISIBLE);
        } else {
            imgNoCarAdded.setVisibility(View.GONE);
            TabsPagerAdapter pagerAdapter = new TabsPagerAdapter(getChildFragmentManager(), imagesList);
            viewPager.setAdapter(pagerAdapter);
        }
        backButton = (ImageView) view.findViewById(R.id.img_back);
        editTextName = (EditText) view.findViewById(R.id.name);
        editTextPhoneNumber = (EditText) view.findViewById(R.id.phone_number);
        carModelVariant = (TextView) view.findViewById(R.id.car_model_varient);
        // The customer's cars, as HomeActivity reads them; the first one is shown.
        arrayListVehicleData = ((HomeActivity) getActivity()).getArrayListVehicleData();
        // With no vehicles the label keeps its layout text. Otherwise it shows the first entry's
        // model, a space, then its variant.
        if (arrayListVehicleData != null && arrayListVehicleData.size() > 0) {
            carModelVariant.setText(arrayListVehicleData.get(0).getCarModel() + " " + arrayListVehicleData.get(0).getCarVariant());
        }
        // getReminder also stores the list in the field, and the loop below requires the database
        // call to return a non-null list.
        remindersModelArrayList = getReminder(mContext);
        for (int i = 0; i < remindersModelArrayList.size(); i++) {
            RemindersModel reminderModel = remindersModelArrayList.get(i);
            layoutInflater = getActivity().getLayoutInflater();
            // The row is inflated with a null parent because addView below attaches it with its
            // own layout params.
            convertView = layoutInflater.inflate(R.layout.listview_myaccount_reminders, null, false);
            reminderName = (TextView) convertView.findViewById(R.id.tv_reminder_name);
            reminderdate = (TextView) convertView.findViewById(R.id.tv_reminder_date);
            String textDate = reminderModel.getReminderDate();
            // A date with dashes is split into three numbers, and the first, second and third
            // parts are rewritten as the third, the month name for the second minus one, a comma,
            // then the first. For example, parts "2", "05", "30" give "30 " + getMonthName(4) + ",
            // 2". parseInt drops leading zeros, and fewer than three parts or a non-numeric part
            // throws. A value without a dash is shown unchanged.
            if (textDate != null && textDate.contains("-")) {
                String[] dateStrings = textDate.split("-");
                textDate = Integer.parseInt(dateStrings[2]) + " " + DateTimeUtil.getMonthName(Integer.parseInt(dateStrings[1]) - 1) + ", " + Integer.parseInt(dateStrings[0]);
            }
            // Reminders whose name contains "Loan" get a "of every month" suffix unless the stored
            // date is "0" or missing.
            if (reminderModel.getReminderName() != null && reminderModel.getReminderName().contains("Loan") && textDate != null && !reminderModel.getReminderDate().equals("0")) {
                textDate += mContext.getResources().getString(R.string.of_every_month);
            }
            reminderName.setText(reminderModel.getReminderName());
            reminderdate.setText(textDate);
            // Rows are added after the views already in llMyProfile, in list order, each sized to
            // its content and aligned to the bottom.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
            llMyProfile.addView(convertView, layoutParams);
        }

        // Name and phone come from preferences, not from the vehicle or reminder data.
        final String custName = Util.getSharedPrefString(getActivity(), Util.CUSTOMER_NAME_PREF);
        final String custNumber = Util.getSharedPrefString(getActivity(), Util.CUSTOMER_MOBILE_NO_PREF);

        editTextName.setText(custName);
        editTextPhoneNumber.setText(custNumber);
        // Pops the back stack unconditionally, unlike the feedback dialog, which checks for
        // entries first.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (getActivity()).getSupportFragmentManager().popBackStack();

            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looks up the drawer in the host on each resume and keeps it in a field, because onStop
        // needs it to unlock the drawer.
        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onStart() {
        super.onStart();
        AppAnalytics.getInstance().addScreen("Screen_Profile");
    }

    private ArrayList<RemindersModel> getReminder(Context mContext) {
        // Replaces the field as a side effect and returns that same list.
        remindersModelArrayList = DatabaseHelper.getLastServiceDate(mContext);
        return remindersModelArrayList;
    }

    private ArrayList<RemindersModel> getAllReminders(ArrayList<RemindersModel> reminderModelArrayList) {
        return reminderModelArrayList;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Shows the action bar of a HomeActivity only, then unlocks the drawer that onResume
        // locked.
        if (getActivity() instanceof HomeActivity)
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }
}
