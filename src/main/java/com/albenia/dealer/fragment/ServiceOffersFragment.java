/*
 * Lists the service offers held in OffersFragment.serviceOffers, and shows an empty-view text
 * instead when there are none. onCreateView inflates the recycler layout and builds the first
 * adapter. onResume reads the shared list again and passes it to setOffersList, which builds a new
 * adapter for every non-empty list.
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

public class ServiceOffersFragment extends Fragment {
    private ArrayList<OfferModel> localOffers = null;
    private RecyclerView mRecyclerView;
    private MyRecyclerViewAdapter mAdapter;
    private TextView emptyView;

    public ServiceOffersFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the shared static list when the view is inflated; a null or empty list shows the
        // empty view.
        localOffers = OffersFragment.serviceOffers;
        View rl = inflater.inflate(R.layout.my_recycler_view, container, false);
        mRecyclerView = (RecyclerView) rl.findViewById(R.id.recycler_view);
        emptyView = (TextView) rl.findViewById(R.id.empty_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        // Tells the recycler that its own size does not depend on the adapter's contents, so
        // changes to the items do not resize it.
        mRecyclerView.setHasFixedSize(true);
        if (localOffers == null || localOffers.isEmpty()) {

            mRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {

            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mAdapter = new MyRecyclerViewAdapter(getActivity(), localOffers);
                mRecyclerView.setAdapter(mAdapter);
            }
            if (emptyView != null) emptyView.setVisibility(View.GONE);
        }

        return rl;
    }

    @Override
    public void onResume() {
        super.onResume();
        localOffers = OffersFragment.serviceOffers;

        // A null list is skipped here, so the screen keeps whatever it showed before.
        if (localOffers != null) {
            // Attaches a new adapter and shows the list or the empty view, as the list is now.
            setOffersList(localOffers);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppAnalytics.getInstance().addScreen("Screen_Service_Offers");
    }

    public void setOffersList(ArrayList<OfferModel> offers) {
        this.localOffers = offers;
        // The null checks let this run before onCreateView, or after the views are gone, without
        // throwing.
        if (localOffers == null || localOffers.isEmpty()) {
            if (mRecyclerView != null) mRecyclerView.setVisibility(View.GONE);
            if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
        } else {
            if (emptyView != null) emptyView.setVisibility(View.GONE);
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mAdapter = new MyRecyclerViewAdapter(getActivity(), offers);
                mRecyclerView.setAdapter(mAdapter);
                // The new adapter already holds the list, and it is passed to the adapter once
                // more through notifyDataChanged.
                mAdapter.notifyDataChanged(localOffers);
            }
        }
    }
}
