/*
 * Concrete decoration that draws a horizontal divider under each item, spanning the list's width
 * inside its padding. One size drives both the reserved gap and the drawn band: the paint's stroke
 * width, 2 pixels when a size provider is set, or otherwise the drawable's intrinsic height. The
 * builder rejects a paint provider combined with a color or size provider.
 */
package com.fenlenia;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class LineDecoration extends DividerDecoration {

    private LineProvider provider;


    protected LineDecoration(LineBuilder builder) {
        super(builder);
        provider = builder.lineProvider;
    }

    /**
     * The providers are checked in this order and read again on every call.
     */
    private int getSize() {
        int size;
        if (paintProvider != null) {
            size = (int) paintProvider.getPaint().getStrokeWidth();
        } else if (sizeProvider != null) {
            // Size providers declare no method, so any one of them yields 2, which matches the
            // stroke that COLOR mode draws.
            size = 2;
        } else if (drawableProvider != null) {
            size = drawableProvider.getDrawable().getIntrinsicHeight();
        } else {
            throw new RuntimeException("failed to get size");
        }
        return size;
    }

    @Override
    protected final Rect getItemBounds(RecyclerView parent, View view) {
        Rect bounds = new Rect(0, 0, 0, 0);
        // The translation is added so the divider moves with a child that is being animated.
        int translationX = (int) ViewCompat.getTranslationX(view);
        int translationY = (int) ViewCompat.getTranslationY(view);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        bounds.left = parent.getPaddingLeft() + translationX;
        // Example: width 1080 with 16 pixels of padding on each side gives left 16 and right 1064
        // before translation.
        bounds.right = parent.getWidth() - parent.getPaddingRight() + translationX;

        int size = getSize();
        // DRAWABLE gets a band of size pixels. Line modes get a zero-height rect centred in the
        // gap: size 4 puts the line 2 pixels below the child and its bottom margin.
        if (drawMode == DrawMode.DRAWABLE) {
            bounds.top = view.getBottom() + layoutParams.bottomMargin + translationY;
            bounds.bottom = bounds.top + size;
        } else {
            bounds.top = view.getBottom() + layoutParams.bottomMargin + size / 2 + translationY;
            bounds.bottom = bounds.top;
        }

        return bounds;
    }

    @Override
    protected final void setOffsets(Rect offsets) {
        // Only the bottom offset is set, so every item gets a gap below it as tall as the band
        // that getItemBounds places there.
        offsets.set(0, 0, 0, getSize());
    }

    public static final class LineBuilder extends DividerBuilder<LineBuilder> {

        LineProvider lineProvider = new LineProviderImpl(this);

        public LineBuilder(Context context) {
            super(context);
        }

        public final LineDecoration build() {
            if (paintProvider != null) {
                if (colorProvider != null) {
                    throw new IllegalArgumentException("Use setColor method of Paint class to specify line color. Do not provider ColorProvider if you set PaintProvider.");
                }
                if (sizeProvider != null) {
                    throw new IllegalArgumentException("Use setStrokeWidth method of Paint class to specify line size. Do not provider SizeProvider if you set PaintProvider.");
                }
            }
            return new LineDecoration(this);
        }

    }

    public interface LineProvider {}
}
