/*
 * Shows the used-car offers held in the static list OffersFragment.usedCarArrayList as a vertical
 * RecyclerView, or an empty-state TextView when that list is null or empty. onCreateView inflates
 * the layout, reads the static list and attaches an adapter. onResume reads the same field again
 * and hands it to setOffersList, which can also be called from outside while the views are still
 * null. onStart records the screen with AppAnalytics.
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

import java.util.ArrayList;

public class UsedCarOffersFragment extends Fragment {

    private RecyclerView mRecyclerView;

    private MyRecyclerViewAdapter mAdapter;

    /**
     * Copied from OffersFragment's static field at create and resume time rather than taken from
     * fragment arguments, so it holds whatever list that field points to at those moments; null
     * means no list has been set there yet.
     */
    private ArrayList<OfferModel> localOffers = null;
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        localOffers = OffersFragment.usedCarArrayList;
        View rootView = inflater.inflate(
                R.layout.my_recycler_view, container, false);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        emptyView = (TextView) rootView.findViewById(R.id.empty_view);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setHasFixedSize(true);

        // Null and empty are treated alike: a list of 0 offers hides the RecyclerView and shows
        // emptyView.
        if (localOffers != null && !localOffers.isEmpty()) {
            mRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        // The adapter is created and attached in both branches, including when localOffers is
        // null.
        mAdapter = new MyRecyclerViewAdapter(getActivity(), localOffers);
        mRecyclerView.setAdapter(mAdapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        localOffers = OffersFragment.usedCarArrayList;
        if (localOffers != null) {
            // Attaches a new adapter and shows the list or the empty view, as the list is now.
            setOffersList(localOffers);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        AppAnalytics.getInstance().addScreen("Screen_Used_Car_Offers");
    }

    /**
     * The null checks on emptyView and mRecyclerView let this run before onCreateView, when it
     * only stores the list. Each non-empty call builds and attaches a fresh adapter rather than
     * updating the existing one, then calls notifyDataChanged on that new adapter.
     */
    public void setOffersList(ArrayList<OfferModel> offers) {
        this.localOffers = offers;
        if (localOffers != null && !localOffers.isEmpty()) {
            if (emptyView != null)
                emptyView.setVisibility(View.GONE);
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mAdapter = new MyRecyclerViewAdapter(getActivity(), localOffers);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataChanged(localOffers);
            }
        } else {
            // For a null or empty list only visibility changes; the previously attached adapter
            // stays on the RecyclerView.
            if (mRecyclerView != null)
                mRecyclerView.setVisibility(View.GONE);
            if (emptyView != null)
                emptyView.setVisibility(View.VISIBLE);
        }
    }
}
