/*
 * Contract for a page indicator that binds to a ViewPager, optionally at a starting page, moves to
 * a chosen item and redraws when the pages change. It is itself a ViewPager page-change listener
 * and also takes a second listener.
 */
package com.albenia.dealer.interfaces;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);
    void setViewPager(ViewPager view, int initialPosition);
    void setCurrentItem(int item);
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    void notifyDataSetChanged();
}
