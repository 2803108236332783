/*
 * Binds a list of MyVehicleModel objects to list rows that show each car's model and variant,
 * keeping each row's two text views in a Holder stored as the view tag.
 */
package com.albenia.dealer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albenia.dealer.R;
import com.albenia.dealer.model.MyVehicleModel;

import java.util.ArrayList;

public class CarAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;

	private ArrayList<MyVehicleModel> carList;

	public CarAdapter(Context c, ArrayList<MyVehicleModel> list) {
		mContext = c;
		// The list is kept by reference, not copied, so changes the caller makes to it show after
		// the adapter is refreshed.
		this.carList = list;
		inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return carList.size();
	}

	@Override
	public Object getItem(int position) {
		return carList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so it changes whenever items shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A row is inflated and its Holder attached only when no recycled view is offered; a
		// recycled row reuses the Holder from its tag.
		if (convertView == null) {
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new Holder();
			convertView = inflater.inflate(R.layout.modelvarilist_item, null);

			holder.textViewCarModel = (TextView) convertView
					.findViewById(R.id.car_model);
			holder.textViewCarVariant = (TextView) convertView
					.findViewById(R.id.car_varient);

			convertView.setTag(holder);

		} else
			holder = (Holder) convertView.getTag();

		holder.textViewCarModel.setText(carList.get(position).getCarModel());
		holder.textViewCarVariant.setText(carList.get(position)
				.getCarVariant());

		return convertView;
	}

	class Holder {
		TextView textViewCarModel;
		TextView textViewCarVariant;
	}

}
