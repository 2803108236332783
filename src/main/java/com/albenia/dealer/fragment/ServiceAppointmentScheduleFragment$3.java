package com.albenia.dealer.fragment;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.albenia.dealer.R;
import com.albenia.dealer.util.DateTimeUtil;
import com.albenia.dealer.util.Util;

import java.util.Calendar;
import java.util.Date;

class ServiceAppointmentScheduleFragment$3 implements DatePickerDialog.OnDateSetListener {
    final ServiceAppointmentScheduleFragment this$0;

    ServiceAppointmentScheduleFragment$3(ServiceAppointmentScheduleFragment paramServiceAppointmentScheduleFragment) {
        this.this$0 = paramServiceAppointmentScheduleFragment;
    }

    /**
     * Rejects a day earlier than now minus 10 seconds. The Calendar keeps the current time of day,
     * so today passes and any earlier day fails.
     */
    public void onDateSet(DatePicker datepicker, int year, int monthOfYear, int dayOfMonth) {
        Calendar selectedCal = Calendar.getInstance();
        selectedCal.set(year, monthOfYear, dayOfMonth);
        long selectedTime = selectedCal.getTimeInMillis();
        long current = new Date().getTime();
        if(selectedTime < current-10000){
            Util.showToastMessage(this$0.mContext,  "Please select future date.");
            return;
        }
        // monthOfYear is zero-based, hence the +1. Day 5 of month index 2 gives "Y-3-5" before
        // getCorrectDate.
        this$0.date_of_pickup = String.valueOf(year) + "-" + String.valueOf(monthOfYear + 1) +"-"+String.valueOf(dayOfMonth);
        this$0.date_of_pickup = DateTimeUtil.getCorrectDate(this$0.date_of_pickup);

        // getMonthName gets the zero-based index unchanged.
        this$0.string_monthOfYear = DateTimeUtil.getMonthName(monthOfYear);
        this$0.string_dayOfMonth = String.valueOf(dayOfMonth);
        this$0.textViewEnterDate.setTextSize(this$0.getResources().getDimension(R.dimen.normal_text_size_code));
        this$0.textViewDate.setVisibility(View.VISIBLE);
        this$0.dateOfService = this$0.string_dayOfMonth + " " + this$0.string_monthOfYear + "," + year;
        this$0.textViewDate.setText(this$0.dateOfService);
    }
}
