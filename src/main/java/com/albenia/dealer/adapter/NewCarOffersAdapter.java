/*
 * Shows new-car offers in a ListView, one row per OfferModel in the list handed to the
 * constructor, which is kept by reference and not copied. getView inflates a row only when no
 * recycled view is offered and caches its child views in a ViewHolder stored as the view's tag. It
 * then rewrites every field from the offer at that position, so recycled rows never keep an
 * earlier offer's text or image.
 */
package com.albenia.dealer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.albenia.dealer.R;
import com.albenia.dealer.model.OfferModel;

import java.util.ArrayList;

public class NewCarOffersAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<OfferModel> offerList;
    private LayoutInflater layoutInflater;

    public NewCarOffersAdapter(Context context, ArrayList<OfferModel> offers) {
        mContext = context;
        offerList = offers;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return offerList.size();
    }

    @Override
    public Object getItem(int position) {
        return offerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        OfferModel offer = offerList.get(position);
        // A null convertView means the list has no row to recycle; the layout is inflated without
        // a parent, and the lookups done here are reused through the tag on later binds.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_view_offers_newcars, null);
            viewHolder = new ViewHolder();
            viewHolder.offerTitle = (TextView) convertView.findViewById(R.id.text_view_car_name);
            viewHolder.offerFuelType = (TextView) convertView.findViewById(R.id.txt_petrol);
            viewHolder.offerSavingPrice = (TextView) convertView.findViewById(R.id.txt_price);
            viewHolder.offerTextViewOfferDescription = (TextView) convertView.findViewById(R.id.txt_offerdescription);
            viewHolder.offerTextViewOfferEndDate = (TextView) convertView.findViewById(R.id.end_date);
            viewHolder.offerAppImage = (ImageView) convertView.findViewById(R.id.car_image_view);
            viewHolder.variantName = (TextView) convertView.findViewById(R.id.variant_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.offerTitle.setText(offer.getOffer_title());
        viewHolder.offerFuelType.setText(offer.getFuel_type());
        // Double.toString keeps the decimal point, so a price of 4.5 shows as "4.5 Lac*" and a
        // price of 5 as "5.0 Lac*".
        viewHolder.offerSavingPrice.setText(Double.toString(offer.getOffer_price()) + " Lac*");
        viewHolder.offerTextViewOfferDescription.setText(offer.getOffer_desc());
        viewHolder.offerTextViewOfferEndDate.setText(offer.getOffer_end_date());
        viewHolder.variantName.setText(offer.getDisplayVariantName());
        // Picasso loads the image into the row's image view asynchronously; the null second
        // argument means no callback is told of success or failure.
        Picasso.with(mContext).load(offer.getOffer_app_image()).into(viewHolder.offerAppImage, null);
        return convertView;
    }

    class ViewHolder {
        TextView offerTitle;
        TextView offerFuelType;
        TextView offerSavingPrice;
        TextView offerTextViewOfferDescription;
        TextView offerTextViewOfferEndDate;
        TextView variantName;
        ImageView offerAppImage;
    }
}
