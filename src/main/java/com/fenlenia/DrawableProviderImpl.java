/*
 * Returns one fixed drawable, the same instance for every divider, so the bounds each draw sets
 * overwrite the previous ones; it also keeps its decoration.
 */
package com.fenlenia;

import android.graphics.drawable.Drawable;

final class DrawableProviderImpl implements DividerDecoration.DrawableProvider {
    final DividerDecoration decoration;
    final Drawable drawable;

    DrawableProviderImpl(DividerDecoration decoration, Drawable drawable) {
        this.decoration = decoration;
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
