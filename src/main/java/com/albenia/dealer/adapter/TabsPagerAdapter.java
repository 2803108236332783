package com.albenia.dealer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.albenia.dealer.fragment.PageFragment;
import com.albenia.dealer.model.ModelCarImage;

import java.util.ArrayList;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ModelCarImage> modelCarImageList;

    public TabsPagerAdapter(FragmentManager fm, ArrayList<ModelCarImage> modelCarImageList) {
        super(fm);
        this.modelCarImageList = modelCarImageList;
    }




    @Override
    public Fragment getItem(int position) {

        // The value read here is thrown away; the call only throws early if the position is
        // outside the list.
        modelCarImageList.get(position).getImage();
        // Each page gets the position together with the full list, not just its own image.
        return PageFragment.newInstance(position, modelCarImageList);

    }

    @Override
    public int getCount() {
        return modelCarImageList.size();

    }

    @Override
    public CharSequence getPageTitle(int position) {

        return modelCarImageList.get(position).getModel();
    }
}
