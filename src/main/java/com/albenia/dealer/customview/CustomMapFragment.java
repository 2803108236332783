/*
 * A map fragment whose view sits inside a MapWrapperLayout, so the drag listener sees the map's
 * touches. A listener set before the view exists is kept and handed to the wrapper when
 * onCreateView builds it; one set afterwards goes straight to the wrapper.
 */
package com.albenia.dealer.customview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapFragment;

/**
 * A MapFragment whose view is wrapped in a MapWrapperLayout, so that drags of the map reach the
 * listener.
 */
public class CustomMapFragment extends MapFragment {

    private MapWrapperLayout mMapWrapperLayout;
    private MapWrapperLayout.OnDragListener mOnDragListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        mMapWrapperLayout = new MapWrapperLayout(getActivity());
        // The map view is the wrapper's only child.
        mMapWrapperLayout.addView(mapView);
        mMapWrapperLayout.setOnDragListener(mOnDragListener);
        return mMapWrapperLayout;
    }

    public void setOnDragListener(MapWrapperLayout.OnDragListener onDragListener) {
        mOnDragListener = onDragListener;
        if (mMapWrapperLayout != null) {
            mMapWrapperLayout.setOnDragListener(onDragListener);
        }
    }
}
