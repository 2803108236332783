/*
 * Base RecyclerView item decoration that draws one divider under each visible child and reserves
 * space for it. The constructor picks one of three draw modes from the builder, checking paint
 * first, then color, then drawable, with the theme's list divider as the last resort, and stores
 * the providers that mode needs. onDraw walks the attached children, asks the subclass for each
 * divider's rectangle through getItemBounds and paints it in the chosen mode. getItemOffsets hands
 * all spacing decisions to the subclass's setOffsets.
 */
package com.fenlenia;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider below the children of a RecyclerView, either from a drawable,
 * a paint or a color.
 */
public abstract class DividerDecoration extends RecyclerView.ItemDecoration {

    protected DrawMode drawMode = DrawMode.DRAWABLE;

    /**
     * for draw drawable
     */
    protected DrawableProvider drawableProvider;

    /**
     * for draw paint
     */
    protected PaintProvider paintProvider;
    /**
     * Shared by two modes: COLOR creates it once and recolours it for each divider, while PAINT
     * replaces it with the provider's paint on every draw.
     */
    private Paint paint;

    protected ColorProvider colorProvider;
    protected SizeProvider sizeProvider;
    protected MarginProvider marginProvider;

    /**
     * When false, the last attached child gets no divider.
     */
    protected boolean drawLast;

    /**
     * A set paint provider makes any color, drawable or size provider on the builder go unused.
     * COLOR mode always ends with a size provider, a default one when none was given, while
     * DRAWABLE mode keeps the builder's, which may be null.
     */
    protected DividerDecoration(DividerBuilder builder) {
        if (builder.paintProvider != null) {
            drawMode = DrawMode.PAINT;
            paintProvider = builder.paintProvider;

        } else if (builder.colorProvider != null) {
            drawMode = DrawMode.COLOR;
            colorProvider = builder.colorProvider;
            paint = new Paint();
            sizeProvider = builder.sizeProvider;
            if (sizeProvider == null) {
                sizeProvider = new SizeProviderImpl(this);
            }
        } else {
            drawMode = DrawMode.DRAWABLE;
            if (builder.drawableProvider == null) {
                // fall back to the theme's list divider
                TypedArray a = builder.context.obtainStyledAttributes(ATTRS);
                // Index 0 is the single attribute in ATTRS; the array is recycled right away, so
                // it must not be read after that.
                Drawable divider = a.getDrawable(0);
                a.recycle();
                drawableProvider = new DrawableProviderImpl(this, divider);
            } else {
                drawableProvider = builder.drawableProvider;
            }
            sizeProvider = builder.sizeProvider;
        }

        marginProvider = builder.marginProvider;
        drawLast = builder.drawLast;
    }


    /**
     * Returns the divider rectangle for one child in parent coordinates; DRAWABLE mode uses it as
     * the drawable's bounds, the line modes as the endpoints (left, top) and (right, bottom).
     */
    protected abstract Rect getItemBounds(RecyclerView parent, View view);


    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * Runs before the children are drawn, so dividers sit beneath the item views.
     */
    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Example: 5 attached children with drawLast false give 4 dividers, leaving out the last
        // child; with no children the count is -1 and the loop does not run.
        int childCount = drawLast ? parent.getChildCount() : parent.getChildCount() - 1;
        int previousPosition = -1;
        for (int i = 0; i < childCount; i++) {

            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);

            // previousPosition starts at -1, so the first child always passes. A child whose adapter
            // position is below the previous one is skipped and leaves previousPosition unchanged.
            if (position >= previousPosition) {

                // Children that are not fully opaque get no divider but still update
                // previousPosition.
                if (!(ViewCompat.getAlpha(child) < 1.0F)) {

                    Rect rect = getItemBounds(parent, child);

                    switch (drawMode) {
                        case DRAWABLE:
                            Drawable drawable = drawableProvider.getDrawable();
                            drawable.setBounds(rect);
                            drawable.draw(canvas);
                            break;
                        case PAINT:
                            // The paint is fetched for every divider, so the provider's current
                            // paint is always the one used.
                            paint = paintProvider.getPaint();
                            canvas.drawLine(rect.left, rect.top, rect.right, rect.bottom, paint);
                            break;
                        case COLOR:
                            paint.setColor(colorProvider.getColor());
                            // A fixed 2-pixel stroke; LineDecoration reserves the same 2 pixels,
                            // because COLOR mode always has a size provider.
                            paint.setStrokeWidth(2);
                            canvas.drawLine(rect.left, rect.top, rect.right, rect.bottom, paint);
                            break;
                        default:
                            break;
                    }
                }

                previousPosition = position;
            }
        }
    }

    /**
     * Fills the space reserved around an item; getItemOffsets passes its rect straight here
     * without the view, so the subclass sets the same offsets for every item.
     */
    protected abstract void setOffsets(Rect offsets);


    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        setOffsets(outRect);
    }

    public interface ColorProvider {
        int getColor();
    }

    public interface DrawableProvider {
        Drawable getDrawable();
    }

    public interface PaintProvider {
        Paint getPaint();
    }

    /**
     * Declares no methods; in LineDecoration only whether a provider is present changes the size.
     */
    public interface SizeProvider {
    }

    public interface MarginProvider {
    }

    protected enum DrawMode {
        DRAWABLE, PAINT, COLOR
    }

    /**
     * Holds the choices that the decoration's constructor reads; marginProvider starts as a
     * default tied to this builder, and drawLast starts false.
     */
    public static class DividerBuilder<T extends DividerBuilder> {
        Context context;
        protected Resources resources;
        PaintProvider paintProvider;
        ColorProvider colorProvider;
        SizeProvider sizeProvider;
        DrawableProvider drawableProvider;
        MarginProvider marginProvider = new MarginProviderImpl(this);
        boolean drawLast = false;


        public DividerBuilder(Context context) {
            this.context = context;
            resources = context.getResources();
        }
    }


}
