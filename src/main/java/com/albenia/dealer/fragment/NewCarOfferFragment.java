/*
 * Shows the new-car offers held in the static list OffersFragment.newCarArrayList, with a text
 * view in place of the list when that list is null or empty. onCreateView builds the views and the
 * adapter. onResume reads the static list again and passes it to setOffersList, which switches
 * between the list and the empty text and gives the new rows to the adapter. The null checks in
 * setOffersList let it be called before the views exist; in that case it only stores the list.
 * onStart records the screen for analytics.
 */
package com.albenia.dealer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albenia.dealer.R;
import com.albenia.dealer.adapter.MyRecyclerViewAdapter;
import com.albenia.dealer.model.OfferModel;
import com.albenia.dealer.util.AppAnalytics;
import com.albenia.dealer.util.Util;

import java.util.ArrayList;

public class NewCarOfferFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private MyRecyclerViewAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private TextView emptyView;
    private ArrayList<OfferModel> localOffers = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Util.printLog("PG", "offers onCreate; ");
        super.onCreate(savedInstanceState);
    }   
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The field refers to the same ArrayList object as the static field, not a copy, so
        // changes made through either are seen by both.
        localOffers = OffersFragment.newCarArrayList;
        View view = inflater.inflate(R.layout.my_recycler_view, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        // Tells RecyclerView that adapter changes never change its own size, so it can skip laying
        // itself out again when rows change.
        mRecyclerView.setHasFixedSize(true);

        // A null list counts as empty, so the empty text shows and the list is gone.
        if(localOffers == null || localOffers.isEmpty()){
            mRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        // The adapter is made even for a null or empty list so that mAdapter is set and onResume
        // can pass later data to it through setOffersList.
        mAdapter = new MyRecyclerViewAdapter(getActivity(), localOffers);
        mRecyclerView.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the static list on every resume; mAdapter is null until onCreateView has run.
        // The list or the empty view is shown as the list is now.
        localOffers = OffersFragment.newCarArrayList;
        if(mAdapter != null)
            setOffersList(localOffers);
    }


    @Override
    public void onStart() {
        super.onStart();
        AppAnalytics.getInstance().addScreen("Screen_New_Car_Offer");
    }
    /**
     * Stores the list and then switches visibility the same way onCreateView does. Each view is
     * checked for null because this may run before onCreateView.
     */
    public void setOffersList(ArrayList<OfferModel> offerList){
        localOffers = offerList;
        if(localOffers == null || localOffers.isEmpty()){
            if(mRecyclerView != null)
                mRecyclerView.setVisibility(View.GONE);
            if(emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if(mRecyclerView != null)
                mRecyclerView.setVisibility(View.VISIBLE);
            if(emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            // The adapter gets new data only when the list has rows. On an empty list it keeps its
            // earlier rows, which stay hidden behind the empty text.
            if(mAdapter != null)
                mAdapter.notifyDataChanged(localOffers);
        }


    }
}
