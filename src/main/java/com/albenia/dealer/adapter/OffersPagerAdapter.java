/*
 * Supplies the offer tabs of a ViewPager: position 0 is new-car offers, 1 is used-car offers and 2
 * is service offers. Each fragment is handed the matching static list held by OffersFragment at
 * the moment getItem creates it. The tab count comes from the constructor, and getItem returns
 * null for any position outside 0 to 2.
 */
package com.albenia.dealer.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.albenia.dealer.fragment.NewCarOfferFragment;
import com.albenia.dealer.fragment.OffersFragment;
import com.albenia.dealer.fragment.ServiceOffersFragment;
import com.albenia.dealer.fragment.UsedCarOffersFragment;

public class OffersPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fm = null;
    private int mNumOfTabs;

    public OffersPagerAdapter(FragmentManager fm, int mNumOfTabs) {
        super(fm);
        this.fm = fm;
        this.mNumOfTabs = mNumOfTabs;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new NewCarOfferFragment();
                ((NewCarOfferFragment) fragment).setOffersList(OffersFragment.newCarArrayList);
                break;
            case 1:
                fragment = new UsedCarOffersFragment();
                ((UsedCarOffersFragment) fragment).setOffersList(OffersFragment.usedCarArrayList);
                break;
            case 2:
                fragment = new ServiceOffersFragment();
                ((ServiceOffersFragment) fragment).setOffersList(OffersFragment.serviceOffers);
                break;
        }
        return fragment;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means this adapter saves no state of its own when the pager's instance
        // state is saved.
        return null;
    }

}
