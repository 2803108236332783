package com.albenia.dealer.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.albenia.dealer.R;

import java.io.File;

/**
 * Picks a picture from the gallery or the camera, and fades the titles of the collapsing headers.
 */
public class ImageUtil {

	/**
	 * Asks the user for the gallery (request code 0, the picture comes back as the result's data)
	 * or the camera (request code 1, the picture is written to the Uri kept in pref
	 * camera_image_uri). Started from the Activity, which hands the result to its fragment.
	 */
	public static void chooseGalleryOrCamera(Context context) {
		// The context must be an Activity. Anything else throws ClassCastException.
		final Activity activity = (Activity) context;
		String[] choices = {activity.getString(R.string.gallery), activity.getString(R.string.capture)};
		new AlertDialog.Builder(activity).setTitle(R.string.upload_picture)
				.setItems(choices, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// which is the index in choices: 0 for the gallery, otherwise the camera.
						if (which == 0) {
							Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							activity.startActivityForResult(intent, 0);
						} else {
							File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
							// A millisecond timestamp in the name gives each capture its own file.
							Uri uri = Uri.fromFile(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
							// Saved before the camera starts, because the result handler finds the
							// picture's file through this pref.
							Util.setSharedPrefString(activity, Util.CAMERA_IMAGE_URI, uri.toString());
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
							activity.startActivityForResult(intent, 1);
						}
					}
				}).show();
	}

	/**
	 * Fades the view in for VISIBLE, out otherwise, and keeps it so.
	 */
	public static void startAlphaAnimation(View v, long duration, int visibility) {
		AlphaAnimation alphaAnimation = visibility == View.VISIBLE
				? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
		alphaAnimation.setDuration(duration);
		// Keeps the final alpha after the fade. Visibility itself is not changed, so a faded-out
		// view still takes space and touches.
		alphaAnimation.setFillAfter(true);
		v.startAnimation(alphaAnimation);
	}

	/**
	 * The same fade, with the view growing in or shrinking out.
	 */
	public static void startAlphaScaleAnimation(View v, long duration, int visibility) {
		boolean show = visibility == View.VISIBLE;
		// true makes the fade and the scale share one interpolator.
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f));
		// Scales between 0.8 and full size around the centre. Width and height are read now, so
		// before layout they are 0 and the pivot is the top-left corner.
		set.addAnimation(show ? new ScaleAnimation(0.8f, 1f, 0.8f, 1f, v.getWidth() / 2f, v.getHeight() / 2f)
				: new ScaleAnimation(1f, 0.8f, 1f, 0.8f, v.getWidth() / 2f, v.getHeight() / 2f));
		set.setDuration(duration);
		set.setFillAfter(true);
		v.startAnimation(set);
	}
}
