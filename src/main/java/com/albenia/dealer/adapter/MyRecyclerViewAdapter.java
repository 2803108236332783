/*
 * Binds a list of offer models to a RecyclerView. onCreateViewHolder inflates an offer card, and
 * the holder looks up its title, fuel, price, description, end date, variant and image views once.
 * onBindViewHolder fills those views from the model at the given position; Picasso loads the image
 * with a placeholder. Callers can insert or remove single items, or swap in a whole new list. The
 * adapter keeps the caller's list itself rather than a copy, so these edits also change the
 * caller's list.
 */
package com.albenia.dealer.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albenia.dealer.R;
import com.albenia.dealer.model.OfferModel;
import com.albenia.dealer.util.DateTimeUtil;
import com.albenia.dealer.util.Util;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.DataObjectHolder> {
    private static String LOG_TAG = "MyRecyclerViewAdapter";
    private ArrayList<OfferModel> mDataset;
    private Context mContext;

    /**
     * The row's click listener is the holder itself, registered in the constructor.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView offerTitle;
        TextView offerFuelType;
        TextView offerSavingPrice;
        TextView offerTextViewOfferDescription;
        TextView offerTextViewOfferEndDate;
        TextView variantName;
        ImageView offerAppImage;

        public DataObjectHolder(View itemView) {
            super(itemView);
            offerTitle = (TextView) itemView.findViewById(R.id.text_view_car_name);
            offerFuelType = (TextView) itemView.findViewById(R.id.txt_petrol);
            offerSavingPrice = (TextView) itemView.findViewById(R.id.txt_price);
            offerTextViewOfferDescription = (TextView) itemView.findViewById(R.id.txt_offerdescription);
            offerTextViewOfferEndDate = (TextView) itemView.findViewById(R.id.end_date);
            offerAppImage = (ImageView) itemView.findViewById(R.id.car_image_view);
            variantName = (TextView) itemView.findViewById(R.id.variant_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }

    public MyRecyclerViewAdapter(Context context, ArrayList<OfferModel> myDataset) {
        mDataset = myDataset;
        mContext = context;
    }

    /**
     * Inserts the item at the index and notifies the same index.
     */
    public void addItem(OfferModel dataObj, int index) {
        // The index must lie between 0 and size inclusive. An out-of-range index throws from
        // ArrayList before any notification is sent.
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        // This is ArrayList.remove(int), so it removes by position. Notifying right after keeps
        // RecyclerView's positions in step with the list.
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Replaces the list reference and redraws every row, with no per-item animations.
     */
    public void notifyDataChanged(ArrayList<OfferModel> myDataset) {
        mDataset = myDataset;
        notifyDataSetChanged();
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_view_offers_newcars, parent, false);
        Util.printLog("PG", "RView onCreateViewHolder: " + mDataset.size());
        return new DataObjectHolder(view);
    }


    @Override
    public void onBindViewHolder(final DataObjectHolder holder, int position) {
        Util.printLog("PG", "RView onBindViewHolder: " + mDataset.size());
        holder.offerTitle.setText(mDataset.get(position).getOffer_title());
        holder.offerFuelType.setText(mDataset.get(position).getFuel_type());
        // A price of zero hides the price view. GONE is used so the view takes no space. The
        // VISIBLE call is needed because a recycled holder may have been hidden for an earlier
        // zero-price offer. A price of 1500 shows as "1500.0" through Double.toString.
        if (mDataset.get(position).getOffer_price() != 0) {
            holder.offerSavingPrice.setVisibility(View.VISIBLE);
            holder.offerSavingPrice.setText(Double.toString(mDataset.get(position).getOffer_price()));
        } else {
            holder.offerSavingPrice.setVisibility(View.GONE);
        }
        holder.offerTextViewOfferDescription.setText(mDataset.get(position).getOffer_desc());
        // The raw end date is reformatted for display by DateTimeUtil.
        holder.offerTextViewOfferEndDate.setText(DateTimeUtil.convertDateToDDMMMYYYYFormat(mDataset.get(position).getOffer_end_date()));
        holder.variantName.setText(mDataset.get(position).getDisplayVariantName());
        // Picasso loads the image off the main thread. The placeholder shows until the load
        // finishes, and the null callback means no notice is given on success or failure.
        RequestCreator imageRequest=Picasso.with(mContext).load(mDataset.get(position).getOffer_app_image());
        Drawable placeHolder = mContext.getResources().getDrawable(R.drawable.offer_image_not_available);
        imageRequest.placeholder(placeHolder);
        imageRequest.into(holder.offerAppImage,null);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
