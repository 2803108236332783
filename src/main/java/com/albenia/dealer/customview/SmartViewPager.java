/*
 * A ViewPager that asks its parent to stop intercepting touches for the rest of a gesture as soon
 * as its detector sees a scroll step that moves more sideways than up or down. The lock clears on
 * lift or cancel.
 */
package com.albenia.dealer.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SmartViewPager extends ViewPager {
	
	private GestureDetector mGestureDetector;
	private boolean mIsLockOnHorizontalAxis = false;

	public SmartViewPager(Context context, AttributeSet attributeSet) {
	    super(context, attributeSet);
	    mGestureDetector = new GestureDetector(context, new XScrollDetector());

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(!mIsLockOnHorizontalAxis){
			mIsLockOnHorizontalAxis = mGestureDetector.onTouchEvent(ev);
		}
		if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL){
			mIsLockOnHorizontalAxis = false;
		}
		// Sent on every event, so parents may intercept again after the gesture ends.
		getParent().requestDisallowInterceptTouchEvent(mIsLockOnHorizontalAxis);
		
		return super.onTouchEvent(ev);
	}
	
	private class XScrollDetector extends GestureDetector.SimpleOnGestureListener {
	    @Override
	    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
	        // Ties count as vertical: equal distances, such as 4 and 4, return false and leave the
	        // parent free to intercept.
	        return Math.abs(distanceX) > Math.abs(distanceY);
	    }
	}
 }
