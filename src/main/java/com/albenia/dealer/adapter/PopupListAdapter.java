/*
 * Fills a popup list of service centers, showing each center's joined address and, when it is
 * known, its distance in kilometres. The center passed as selected is highlighted by outlet id
 * with the selected text colour and the active map pointer; every other row gets the normal colour
 * and pointer. Both branches set all three properties, so recycled rows do not keep a stale
 * highlight. getCount treats a null list as empty.
 */
package com.albenia.dealer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albenia.dealer.R;
import com.albenia.dealer.model.ServiceCenterModel;
import com.albenia.dealer.util.Util;

import java.util.ArrayList;

public class PopupListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ServiceCenterModel selectedServiceCenter;
    private ArrayList<ServiceCenterModel> listServiceCenter;

    public PopupListAdapter(Context context, ArrayList<ServiceCenterModel> serviceCenterList,
                            ServiceCenterModel selectedServiceCenter) {
        this.context = context;
        this.selectedServiceCenter = selectedServiceCenter;
        this.listServiceCenter = serviceCenterList;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listServiceCenter != null ? listServiceCenter.size() : 0;
    }

    @Override
    public ServiceCenterModel getItem(int position) {
        return listServiceCenter.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        if (convertView == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new Holder();
            convertView = inflater.inflate(R.layout.popup_list_item, null);
            holder.tvServiceCenterAddress = (TextView) convertView.findViewById(R.id.text_service_center);
            holder.tvServiceCenterDistance = (TextView) convertView.findViewById(R.id.text_distance);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Rows are matched to the selection by comparing outlet ids with ==; when there is no
        // selected center, every row takes the normal style.
        if (selectedServiceCenter != null && selectedServiceCenter.getOutlet_id() == listServiceCenter.get(position).getOutlet_id()) {
            holder.tvServiceCenterAddress.setTextColor(context.getResources().getColor(R.color.textColorPopupSelectedItem));
            holder.tvServiceCenterDistance.setTextColor(context.getResources().getColor(R.color.textColorPopupSelectedItem));
            holder.tvServiceCenterDistance.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.map_pointer_active), null, null, null);
        } else {
            holder.tvServiceCenterAddress.setTextColor(context.getResources().getColor(R.color.textColorPopupNormalItem));
            holder.tvServiceCenterDistance.setTextColor(context.getResources().getColor(R.color.textColorPopupNormalItem));
            holder.tvServiceCenterDistance.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.map_pointer), null, null, null);
        }

        // When the location check fails the distance is hidden here, though the distance step
        // below sets visibility again for every row.
        if (!Util.isLocationCheck(context)) {
            holder.tvServiceCenterDistance.setVisibility(View.GONE);
        }

        // Each address part starts as an empty string, so a null field from the model drops out of
        // the joined address instead of printing "null".
        String addressLine1 = "";
        String addressLine2 = "";
        String area = "";
        String city = "";

        if (listServiceCenter.get(position).getAddress_line_1() != null) {
            addressLine1 = listServiceCenter.get(position).getAddress_line_1();

        }

        if (listServiceCenter.get(position).getAddress_line_2() != null) {
            addressLine2 = listServiceCenter.get(position).getAddress_line_2();
        }

        if (listServiceCenter.get(position).getArea() != null) {
            area = listServiceCenter.get(position).getArea();
        }

        if (listServiceCenter.get(position).getCity() != null) {
            city = listServiceCenter.get(position).getCity();
        }

        String address=(addressLine1.isEmpty() ? "" : addressLine1+", ")+(addressLine2.isEmpty() ? "" : addressLine2+", ")+(area.isEmpty() ? "" : area+", ")+(city.isEmpty() ? "" : city);

        holder.tvServiceCenterAddress.setText(address);

        // A distance of exactly 0 is treated as unknown and hides the field; any other value is
        // shown as its string form followed by " km" and made visible.
        if (listServiceCenter.get(position).getDistance() != 0) {
            holder.tvServiceCenterDistance.setText(String.valueOf(listServiceCenter.get(position).getDistance()) + " km");
            holder.tvServiceCenterDistance.setVisibility(View.VISIBLE);
        } else {
            holder.tvServiceCenterDistance.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class Holder {
        TextView tvServiceCenterAddress;
        TextView tvServiceCenterDistance;
    }
}
