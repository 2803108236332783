/*
 * Backs a list widget with a list of provider name strings. Each row is one inflated layout whose
 * single text view shows the string at that position. Rows that are recycled reuse a holder that
 * is stored as the view tag.
 */
package com.albenia.dealer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albenia.dealer.R;

import java.util.ArrayList;

public class InsuranceAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> insuranceProviderList;
    private LayoutInflater inflater;

    /**
     * Caches the row's text view so that a recycled row skips the findViewById lookup.
     */
    static class Holder{
        TextView titleTextView;
    }

    public InsuranceAdapter(Context context, ArrayList<String> insuranceProviderList){
        this.context=context;
        this.insuranceProviderList=insuranceProviderList;

        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return insuranceProviderList.size();
    }

    @Override
    public Object getItem(int position) {
        return insuranceProviderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id shifts when items before it are added or
        // removed.
        return  position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder=new Holder();
            // The layout is inflated with a null parent, so layout_ attributes on the layout's
            // root are not applied.
            convertView = inflater.inflate(R.layout.pop_up_insurence_layout, null);
            holder.titleTextView = (TextView) convertView.findViewById(R.id.insurence_provider);
            convertView.setTag(holder);
        }
        else{
            // A recycled row already carries the holder that was tagged onto it when it was first
            // inflated.
            holder=(Holder)convertView.getTag();
        }
        holder.titleTextView.setText(insuranceProviderList.get(position));
        return convertView;
    }
}
