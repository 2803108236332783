/*
 * Feeds a FragmentStatePagerAdapter with one PageFragment per car image, giving the full list and
 * the page position to each. The page count and titles come from the same list, with each tab
 * titled by its image's model.
 */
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

        // Each page takes its own image from the full list by its position.
        return PageFragment.newInstance(position, modelCarImageList);

    }

    @Override
    public int getCount() {
        // The list is held by reference, so its size at the time of each call sets how many pages
        // exist.
        return modelCarImageList.size();

    }

    @Override
    public CharSequence getPageTitle(int position) {

        // The tab title is the model of the image at the same position as the page.
        return modelCarImageList.get(position).getModel();
    }
}
