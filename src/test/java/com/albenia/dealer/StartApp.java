/*
 * Drives a cold start through Robolectric: MainActivity is built from the package's launcher
 * intent, the services it started are run, and the next started activity is followed only when it
 * names HomeActivity. The inherited helpers pref, runStartedServices, waitUntil, idle and string
 * handle the stored values and the waiting. Two recursive walkers then read the finished view
 * tree: findText tests for one shown text and printTexts prints every shown, non-empty text.
 */
package com.albenia.dealer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.albenia.dealer.activity.HomeActivity;
import com.albenia.dealer.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as Android starts it, against the stand-in server: MainActivity from its launcher
 * intent. It prints the texts on the screen and saves a picture of it to target/screen.png. With
 * -Dstart.registered=true the customer is one that has signed in and registered, so the start goes
 * on to HomeActivity.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestCase {

    @Test
    public void start() throws IOException {
        if (Boolean.getBoolean("start.registered")) {
            // Both values are written before buildActivity, so they are in place when
            // MainActivity's setup runs.
            pref("customer_id", "101");
            pref("registration_complete", "true");
        }
        // getLaunchIntentForPackage gives the intent the home screen would send, with the MAIN
        // action and LAUNCHER category; it returns null if the manifest has no launcher activity.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs create, start, postCreate, resume and visible, so the activity is on screen
        // before its views are read.
        Activity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        runStartedServices();
        // This takes the intent off the shadow's queue; null means nothing was started, and the
        // MainActivity screen itself is pictured.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName())) {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
            // The picture waits until a shown TextView holds exactly the next_appointment string;
            // a text that only contains it does not count.
            waitUntil(() -> findText(home.getWindow().getDecorView(), string(R.string.next_appointment)));
            activity = home;
        }
        idle();
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size. With w360dp-h640dp at xhdpi, which is 2
        // pixels per dp, that is at most 720 by 1280 pixels. A zero size would make createBitmap
        // throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory; if the target folder does not exist,
        // FileOutputStream throws FileNotFoundException.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + file.getAbsolutePath());
    }

    /**
     * A depth-first search that returns at the first match. isShown needs the view and all its
     * ancestors to be visible, and contentEquals compares the characters of any CharSequence,
     * spanned text included.
     */
    private static boolean findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void printTexts(View view) {
        // A hidden view ends the walk for its whole subtree, since none of its children can be
        // shown.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty EditText prints its hint in brackets: an empty field with the hint Name
            // gives [Name], and one with no hint gives [null].
            CharSequence text = textView.getText().length() == 0 && view instanceof EditText ? "[" + textView.getHint() + "]" : textView.getText();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
