/*
 * A ViewPager that stops its parent from taking over a touch gesture once that gesture proves to
 * be mostly horizontal. A GestureDetector judges each scroll step, and the lock it sets stays on
 * until the finger lifts or the gesture is cancelled. onTouchEvent passes the flag to the parent
 * on every event. Fading edges are turned off.
 */
package com.albenia.dealer.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class ServiceTypeViewpager extends ViewPager {

    private GestureDetector mGestureDetector;
    private boolean mIsLockOnHorizontalAxis = false;

    public ServiceTypeViewpager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mGestureDetector = new GestureDetector(context, new XScrollDetector());
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mIsLockOnHorizontalAxis) {
            // Once the lock is true, the detector is no longer consulted, so vertical drift later
            // in the same gesture does not release it.
            mIsLockOnHorizontalAxis = mGestureDetector.onTouchEvent(ev);
        }
        // The end of the gesture, lifted or cancelled, resets the lock.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mIsLockOnHorizontalAxis = false;
        }
        getParent().requestDisallowInterceptTouchEvent(mIsLockOnHorizontalAxis);

        return super.onTouchEvent(ev);
    }

    private class XScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // For example, a step with distanceX 12 and distanceY 5 returns true and locks, while
            // 3 and 8 returns false.
            return Math.abs(distanceX) > Math.abs(distanceY);
        }
    }
}
