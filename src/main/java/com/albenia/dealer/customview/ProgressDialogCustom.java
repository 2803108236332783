/*
 * Shows a modal dialog that cannot be cancelled and loops twelve spinner bitmaps as a frame
 * animation in its image view. The constructor either keeps a dialog the caller passes in or
 * builds a titleless one from the progress layout. progressShow builds the animation and shows the
 * dialog, and progressDismiss hides it. Both methods catch every exception, so a failed show or
 * dismiss never reaches the caller.
 */
package com.albenia.dealer.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.Window;
import android.widget.ImageView;

import com.albenia.dealer.R;

public class ProgressDialogCustom {
    private Context mContext;
    private Dialog mProgressDialog;

    public ProgressDialogCustom(Context context, Dialog progressDialog) {
        mContext = context;
        mProgressDialog = progressDialog;
        try {
            // Only a null dialog causes one to be built; a dialog passed in is used as it is, so
            // it must already contain a view with id imageview_progress for progressShow to
            // animate.
            if (mProgressDialog == null) {
                mProgressDialog = new Dialog(mContext, R.style.NewDialog);
                mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mProgressDialog.setContentView(R.layout.progress_dialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from dismiss is dropped without logging, so the caller gets no sign that it
     * failed.
     */
    public void progressDismiss() {
        try {
            mProgressDialog.dismiss();
        } catch (Exception e) {

        }
    }

    public void progressShow() {
        try {
            ImageView progressImageView = (ImageView) mProgressDialog.findViewById(R.id.imageview_progress);
            Resources r = mContext.getResources();
            // Each frame is cast to BitmapDrawable, so a drawable of another type throws
            // ClassCastException, and the catch below then returns without showing the dialog.
            BitmapDrawable bitmapDrawable0 = (BitmapDrawable) r.getDrawable(R.drawable.spinner_0);
            BitmapDrawable bitmapDrawable1 = (BitmapDrawable) r.getDrawable(R.drawable.spinner_1);
            BitmapDrawable bitmapDrawable2 = (BitmapDrawable) r.getDrawable(R.drawable.spinner_2);
            BitmapDrawable bitmapDrawable3 = (BitmapDrawable) r.getDrawable(R.drawable.spinner_3);
            BitmapDrawable bitmapDrawable4 = (BitmapDrawable) r.getDrawable(R.drawable.spinner_4);
            BitmapDrawable bitmapDrawable5 = (BitmapDrawable) r.getDrawable(R.drawable.spinner_5);
            BitmapDrawable bitmapDrawable6 = (BitmapDrawable) r.getDrawable(R.drawable.spinner_6);
            BitmapDrawable bitmapDrawable7 = (BitmapDrawable) r.getDrawable(R.drawable.spinner_7);
            BitmapDrawable bitmapDrawable8 = (BitmapDrawable) r.getDrawable(R.drawable.spinner_8);
            BitmapDrawable bitmapDrawable9 = (BitmapDrawable) r.getDrawable(R.drawable.spinner_9);
            BitmapDrawable bitmapDrawable10 = (BitmapDrawable) r.getDrawable(R.drawable.spinner_10);
            BitmapDrawable bitmapDrawable11 = (BitmapDrawable) r.getDrawable(R.drawable.spinner_11);
            // A new animation is built on every call; twelve frames of 100 ms each make one full
            // cycle every 1.2 seconds, and it repeats because oneShot is false.
            AnimationDrawable frameAnimation = new AnimationDrawable();
            frameAnimation.addFrame(bitmapDrawable0, 100);
            frameAnimation.addFrame(bitmapDrawable1, 100);
            frameAnimation.addFrame(bitmapDrawable2, 100);
            frameAnimation.addFrame(bitmapDrawable3, 100);
            frameAnimation.addFrame(bitmapDrawable4, 100);
            frameAnimation.addFrame(bitmapDrawable5, 100);
            frameAnimation.addFrame(bitmapDrawable6, 100);
            frameAnimation.addFrame(bitmapDrawable7, 100);
            frameAnimation.addFrame(bitmapDrawable8, 100);
            frameAnimation.addFrame(bitmapDrawable9, 100);
            frameAnimation.addFrame(bitmapDrawable10, 100);
            frameAnimation.addFrame(bitmapDrawable11, 100);
            frameAnimation.setOneShot(false);
            progressImageView.setBackgroundDrawable(frameAnimation);
            frameAnimation.start();
            // Back presses and touches outside the dialog cannot close it, so only progressDismiss
            // does.
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here skips show, so a setup failure leaves the dialog hidden instead of
            // showing it without the animation.
            return;
        }

        try {
            mProgressDialog.show();
        } catch (Exception e) {

        }
    }
}
