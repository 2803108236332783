/*
 * Builds a red rounded count badge and rewires the view tree so that the badge can lie over a
 * target view. The constructor moves the target into a new FrameLayout, placed at the target's old
 * index with its old layout params, then adds the badge to that frame on top. setBadgePosition and
 * setBadgeMargin each rebuild the badge's frame params through applyLayoutParams. The badge starts
 * hidden until show is called.
 */
package com.albenia.dealer.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count drawn over a corner of another view. The target is moved into a FrameLayout that
 * takes its place in its parent, and the badge sits in that frame on top of it.
 */
public class BadgeView extends TextView {

    /**
     * Corner codes read by applyLayoutParams; any other value falls back to top right.
     */
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;

    private int badgePosition = POSITION_TOP_RIGHT;
    private int horizontalMargin;
    private int verticalMargin;

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        // dip converts density-independent pixels to pixels, e.g. 4dp is 8px at density 2.
        int padding = dip(4);
        setPadding(padding, 0, padding, 0);
        setMinWidth(dip(18));
        GradientDrawable background = new GradientDrawable();
        // A 9dp radius on an 18dp-high badge makes both ends fully round.
        background.setCornerRadius(dip(9));
        background.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
        background.setStroke(dip(1), Color.WHITE);
        setBackground(background);
        setVisibility(View.GONE);

        // The target must already sit in a ViewGroup, or this cast and the calls on parent fail.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        // Removing first frees the index, so the frame takes the target's exact slot; reusing the
        // target's params lets the parent lay the frame out as it laid out the target.
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(context);
        parent.addView(frame, index, targetParams);
        // The target keeps its original width and height and is centred in the frame.
        frame.addView(target, new FrameLayout.LayoutParams(targetParams.width, targetParams.height, Gravity.CENTER));
        // Added last, so the badge is drawn above the target.
        frame.addView(this);
        applyLayoutParams();
    }

    /**
     * One of the POSITION_ corners.
     */
    public void setBadgePosition(int badgePosition) {
        this.badgePosition = badgePosition;
        applyLayoutParams();
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        horizontalMargin = horizontal;
        verticalMargin = vertical;
        applyLayoutParams();
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private void applyLayoutParams() {
        int gravity;
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            default:
                gravity = Gravity.RIGHT | Gravity.TOP;
                break;
        }
        // Height is fixed at 18dp to match the corner radius; width wraps the text, and
        // setMinWidth keeps it at least 18dp, so a single digit gives a circle.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, dip(18), gravity);
        // The same margins go on opposite sides, so only those facing the chosen corner move the
        // badge.
        params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        setLayoutParams(params);
    }

    private int dip(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
