/*
 * Feeds a list or dropdown with place predictions, one plain text row each, showing the
 * prediction's description. The adapter keeps the list it is given rather than a copy, so a caller
 * who changes that list and then notifies the adapter sees the new rows.
 */
package com.albenia.dealer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.gms.location.places.AutocompletePrediction;

import java.util.ArrayList;

/**
 * One row per place suggestion, showing its description.
 */
public class AutoCompleteAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<AutocompletePrediction> predictions;

	public AutoCompleteAdapter(Context context, ArrayList<AutocompletePrediction> predictions) {
		this.predictions = predictions;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return predictions.size();
	}

	@Override
	public Object getItem(int position) {
		return predictions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row's position doubles as its id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused as it is; the cast below relies on simple_list_item_1 being
			// a single TextView.
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(predictions.get(position).getDescription());
		return convertView;
	}
}
