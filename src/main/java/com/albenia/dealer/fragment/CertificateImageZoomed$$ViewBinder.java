/*
 * Finds the four view fields of CertificateImageZoomed in a layout by id and assigns them, then
 * clears them again. bind must run before the fragment uses those fields. unbind sets each field
 * back to null, so the fragment holds no views after teardown.
 */
package com.albenia.dealer.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.albenia.dealer.R;

public class CertificateImageZoomed$$ViewBinder<T extends com.albenia.dealer.fragment.CertificateImageZoomed> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name is passed along so that a missing id fails with an error naming the field;
    // castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.zoomed_rl, "field 'zoomedRelativeLayout'");
    target.zoomedRelativeLayout = finder.castView(view, R.id.zoomed_rl, "field 'zoomedRelativeLayout'");
    view = finder.findRequiredView(source, R.id.zoomedImage, "field 'zoomedImage'");
    target.zoomedImage = finder.castView(view, R.id.zoomedImage, "field 'zoomedImage'");
    view = finder.findRequiredView(source, R.id.share_image, "field 'shareImage'");
    target.shareImage = finder.castView(view, R.id.share_image, "field 'shareImage'");
    view = finder.findRequiredView(source, R.id.back_image, "field 'backImage'");
    target.backImage = finder.castView(view, R.id.back_image, "field 'backImage'");
  }

  @Override public void unbind(T target) {
    target.zoomedRelativeLayout = null;
    target.zoomedImage = null;
    target.shareImage = null;
    target.backImage = null;
  }
}
