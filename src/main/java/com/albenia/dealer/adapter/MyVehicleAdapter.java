/*
 * Shows each owned car as a list row with its model and variant text, plus a swipeable pager of
 * document pages. Every row builds a fresh pager adapter from the same pager data list given at
 * construction; only the row's car id differs between rows. When that list has more than three
 * entries, the pager gets copies of the first three. Otherwise it gets the list itself. A circle
 * indicator is attached to each row's pager after the adapter is set.
 */
package com.albenia.dealer.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.albenia.dealer.R;
import com.albenia.dealer.customview.CirclePageIndicator;
import com.albenia.dealer.model.MyVehicleModel;
import com.albenia.dealer.model.MyVehiclePagerModel;

import java.util.ArrayList;

public class MyVehicleAdapter extends ArrayAdapter<MyVehicleModel> {
    private Context mContext;
    private ArrayList<MyVehicleModel> mArrayList = new ArrayList<>();
    private Activity activity;
    private ArrayList<MyVehiclePagerModel> pagerArrayList = new ArrayList<>();

    /**
     * The context is cast to Activity, so it must be one; otherwise construction throws
     * ClassCastException. The row list is also handed to ArrayAdapter, so the count comes from
     * that same list.
     */
    public MyVehicleAdapter(Context context, int resource, ArrayList<MyVehicleModel> objects, ArrayList<MyVehiclePagerModel> pagerObjects) {
        super(context, resource, objects);
        mContext = context;
        mArrayList = objects;
        activity = (Activity) mContext;
        pagerArrayList = pagerObjects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView;
        final ViewHolder viewHolder;

        // A fresh row is inflated when there is nothing to recycle, or when the recycled view
        // carries no holder tag.
        if (convertView == null || convertView.getTag() == null) {
            rowView = activity.getLayoutInflater().inflate(R.layout.myvehicle_list_item, parent, false);
            viewHolder = new ViewHolder(rowView);
        } else {
            rowView = convertView;
            viewHolder = (ViewHolder) rowView.getTag();
        }
        // Model and variant come from the row's own model at this position.
        viewHolder.getTextViewCarModel().setText(mArrayList.get(position).getCarModel());
        viewHolder.getTextViewCarVariant().setText(mArrayList.get(position).getCarVariant());
        // This list is filled only in the more-than-three branch below.
        ArrayList<MyVehiclePagerModel> carPagerModelsList = new ArrayList<MyVehiclePagerModel>();

        // Entries beyond the third are dropped, and each of the first three is copied field by
        // field into a new model. With five entries the pager shows copies of entries 0 to 2. With
        // exactly three, the shared list itself is passed on.
        if (pagerArrayList.size() > 3) {
            for (int i = 0; i < 3; i++) {
                MyVehiclePagerModel myVehiclePagerModel = new MyVehiclePagerModel();
                myVehiclePagerModel.setCarImagePagerData(pagerArrayList.get(i).getCarImagePagerData());
                myVehiclePagerModel.setCarExpiryDate(pagerArrayList.get(i).getCarExpiryDate());
                myVehiclePagerModel.setCarRegistrationData(pagerArrayList.get(i).getCarRegistrationData());
                myVehiclePagerModel.setCarImagePagerDataSecond(pagerArrayList.get(i).getCarImagePagerDataSecond());
                myVehiclePagerModel.setCarExpiryDateSecond(pagerArrayList.get(i).getCarExpiryDateSecond());
                myVehiclePagerModel.setCarRegistrationDataSecond(pagerArrayList.get(i).getCarRegistrationDataSecond());
                carPagerModelsList.add(myVehiclePagerModel);
            }
            // The row's car id goes to the pager adapter, which puts it in the arguments of the
            // certificate fragments it opens.
            MyVehicleViewPagerAdapter myVehicleViewPagerAdapter = new MyVehicleViewPagerAdapter(mContext, carPagerModelsList,mArrayList.get(position).getCarId());
            viewHolder.getViewPager().setAdapter(myVehicleViewPagerAdapter);
            // Starting on page 0 and reattaching the indicator after each new adapter keeps the
            // dots matched to the pages just set.
            viewHolder.getViewPager().setCurrentItem(0);
            viewHolder.circlePageIndicator.setViewPager(viewHolder.viewPager);
        } else {
            // The list is passed uncopied here, so every row's pager reads the same model objects.
            MyVehicleViewPagerAdapter myVehicleViewPagerAdapter = new MyVehicleViewPagerAdapter(mContext, pagerArrayList,mArrayList.get(position).getCarId());
            viewHolder.getViewPager().setAdapter(myVehicleViewPagerAdapter);
            viewHolder.getViewPager().setCurrentItem(0);
            viewHolder.circlePageIndicator.setViewPager(viewHolder.viewPager);
        }
        return rowView;
    }

    /**
     * Finds the row's views once. The pager and indicator fields are also read directly by
     * getView.
     */
    public class ViewHolder {
        TextView textViewCarModel;
        TextView textViewCarVariant;
        ViewPager viewPager;
        CirclePageIndicator circlePageIndicator;

        public ViewHolder(View view) {
            textViewCarModel = (TextView) view.findViewById(R.id.car_model);
            textViewCarVariant = (TextView) view.findViewById(R.id.car_varient);
            viewPager = (ViewPager) view.findViewById(R.id.view_pager);
            circlePageIndicator = (CirclePageIndicator) view.findViewById(R.id.circleIndicator);
        }

        public TextView getTextViewCarModel() {
            return textViewCarModel;
        }

        public TextView getTextViewCarVariant() {
            return textViewCarVariant;
        }

        public ViewPager getViewPager() {
            return viewPager;
        }
    }
}
