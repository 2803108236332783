/*
 * Lists notifications in a ListView, marking unseen ones with a red border and showing "Today" in
 * place of a date that matches the current day. Rows reuse their child views through a ViewHolder
 * kept in the view's tag, and getView resets the title, message and date on every bind.
 * notifyDataChanged swaps in a new list and asks the ListView to redraw, so from then on the
 * adapter reads only the new list.
 */
package com.albenia.dealer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.dealer.R;
import com.albenia.dealer.model.NotificationModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NotificationAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<NotificationModel> notificationList;
    private LayoutInflater layoutInflater;

    public NotificationAdapter(Context context, ArrayList<NotificationModel> notifications) {
        mContext = context;
        notificationList = notifications;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return notificationList.size();
    }

    @Override
    public Object getItem(int position) {
        return notificationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        NotificationModel notification = notificationList.get(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.notification_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.message = (TextView) convertView.findViewById(R.id.message);
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            viewHolder.ll_notification = (LinearLayout) convertView.findViewById(R.id.ll_notification);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An isSeen of 0 draws the red boundary and 1 clears it to transparent; any other value
        // leaves whatever background the recycled view already had.
        if (notification.getIsSeen()==0){
            viewHolder.ll_notification.setBackground(mContext.getResources().getDrawable(R.drawable.red_boundry));
        }else if (notification.getIsSeen()==1){
            viewHolder.ll_notification.setBackground(mContext.getResources().getDrawable(android.R.color.transparent));
        }
        // The current date is formatted as day-month-year with a two-digit day and month, and the
        // match below is plain string equality. A notification date in any other layout, for
        // example with slashes or a one-digit day, is therefore shown as given and not as "Today".
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

        String today = sdf.format(date);
        viewHolder.title.setText(notification.getTitle());
        viewHolder.message.setText(notification.getMessage());
        // A null date clears the date text of a recycled view.
        if (notification.getDate() != null) {
            if (today.equals(notification.getDate())) {
                viewHolder.date.setText("Today");
            } else {
                viewHolder.date.setText(notification.getDate());
            }
        } else {
            viewHolder.date.setText("");
        }
        return convertView;
    }
    /**
     * The new list replaces the old reference and is not merged with it; notifyDataSetChanged
     * makes the ListView call getCount and getView again.
     */
    public void notifyDataChanged(ArrayList<NotificationModel> notifications) {
        notificationList = notifications;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView title, message, date;
        LinearLayout ll_notification;
    }
}
