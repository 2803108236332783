/*
 * Lists a user's reminders, each row showing the reminder's name and a date rewritten from a
 * year-month-day string into a day, month name and year form. Rows reuse their two text views
 * through a ViewHolder kept in the view's tag, and both texts are set on every bind.
 */
package com.albenia.dealer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albenia.dealer.R;
import com.albenia.dealer.model.RemindersModel;
import com.albenia.dealer.util.DateTimeUtil;

import java.util.ArrayList;

public class RemindersAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<RemindersModel> reminderList;
    private LayoutInflater layoutInflater;

    public RemindersAdapter(Context context, ArrayList<RemindersModel> reminders) {
        mContext = context;
        reminderList = reminders;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return reminderList.size();
    }

    @Override
    public Object getItem(int i) {
        return reminderList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        RemindersModel reminder = reminderList.get(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listview_myaccount_reminders, null);
            viewHolder = new ViewHolder();
            viewHolder.textViewReminderName = (TextView) convertView.findViewById(R.id.tv_reminder_name);
            viewHolder.textViewReminderDate = (TextView) convertView.findViewById(R.id.tv_reminder_date);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textViewReminderName.setText(reminder.getReminderName());
        String date = reminder.getReminderDate();
        // The raw date is split on "-" with part 0 as year, part 1 as month and part 2 as day.
        // Integer.parseInt drops leading zeros, so a day part "07" prints as 7, and the month
        // number minus one goes to DateTimeUtil.getMonthName, so a month part "03" passes index 2.
        // A string with a dash but fewer than three parts throws from the array access, and
        // non-numeric parts throw from parseInt.
        if (date != null && date.contains("-")) {
            String[] dateArray = date.split("-");
            date = Integer.parseInt(dateArray[2]) + " "
                    + DateTimeUtil.getMonthName(Integer.parseInt(dateArray[1])-1) + ", "
                    + Integer.parseInt(dateArray[0]);
        }
        // Loan reminders get "of every month" appended unless the raw date is "0" or missing.
        if (reminder.getReminderName() != null && reminder.getReminderName().contains("Loan") && date != null && !reminder.getReminderDate().equals("0")) {
            // The string resource is appended directly to the formatted date, and this code adds
            // no separator between them.
            date += mContext.getResources().getString(R.string.of_every_month);
        }
        viewHolder.textViewReminderDate.setText(date);
        return convertView;
    }

    class ViewHolder {
        TextView textViewReminderName, textViewReminderDate;
    }
}
