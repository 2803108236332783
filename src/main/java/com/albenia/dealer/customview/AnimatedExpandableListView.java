package com.albenia.dealer.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose groups can open with their children growing in, and close with
 * them fading out. Its adapter must be an AnimatedExpandableListAdapter.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final int ANIMATION_DURATION = 300;

    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Throws ClassCastException for any other adapter type; this field is what the animated
        // expand and collapse use.
        this.adapter = (AnimatedExpandableListAdapter) adapter;
    }

    /**
     * Expands the group; its children grow in as they are first drawn.
     */
    public boolean expandGroupWithAnimation(int groupPos) {
        // Marked before expanding, so the child rows drawn for this expansion are the ones that
        // grow in.
        adapter.animatingGroup = groupPos;
        return expandGroup(groupPos);
    }

    /**
     * Fades out the children of the group that are on screen, then collapses it.
     */
    public boolean collapseGroupWithAnimation(final int groupPos) {
        // Only rows laid out on screen are faded; flat list position is the first visible position
        // plus the child index.
        int firstPosition = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            long packedPosition = getExpandableListPosition(firstPosition + i);
            if (getPackedPositionType(packedPosition) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(packedPosition) == groupPos) {
                Animation fade = new AlphaAnimation(1f, 0f);
                fade.setDuration(ANIMATION_DURATION);
                getChildAt(i).startAnimation(fade);
            }
        }
        // The collapse waits out the fade. The return value only says whether the collapse was
        // queued, not whether the group closed.
        return postDelayed(new Runnable() {
            @Override
            public void run() {
                collapseGroup(groupPos);
            }
        }, ANIMATION_DURATION);
    }

    /**
     * An adapter whose children are given through getRealChildView and getRealChildrenCount, so
     * that the list can animate them.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * -1 means no group is animating.
         */
        private int animatingGroup = -1;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        /**
         * Final, so subclasses supply rows and counts only through the getReal methods.
         */
        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            if (groupPosition == animatingGroup) {
                // Height goes from 0 to full and width stays as is, growing down from the top
                // edge.
                Animation grow = new ScaleAnimation(1f, 1f, 0f, 1f);
                grow.setDuration(ANIMATION_DURATION);
                view.startAnimation(grow);
                // Cleared only when the last child is drawn; until then every redraw of this
                // group's children grows again.
                if (isLastChild) {
                    animatingGroup = -1;
                }
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
