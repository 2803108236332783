package com.albenia.dealer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.albenia.dealer.asynctask.GCMIntentService;
import com.albenia.dealer.util.Util;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import dealerserver.DealerServer;

/**
 * Runs the app under Robolectric against the stand-in dealer server, one server for the JVM's
 * sandbox, started before the app first reads its address.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    private static DealerServer sandboxServer;

    protected DealerServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        synchronized (AppTestCase.class) {
            if (sandboxServer == null) {
                sandboxServer = new DealerServer(0).start().properties();
            }
        }
        server = sandboxServer;
        context = RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, while the app's background work goes on. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the services that the app has started (the GCM service), each to its end. */
    protected static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            GCMIntentService service = Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1).get();
            waitUntil(() -> shadowOf(service).isStoppedBySelf());
        }
    }

    protected static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Fragment shown(FragmentActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected static <T extends Fragment> T waitForScreen(FragmentActivity activity, Class<T> type) {
        waitUntil(() -> type.isInstance(shown(activity)));
        return type.cast(shown(activity));
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected void pref(String key, String value) {
        Util.setSharedPrefString(context, key, value);
    }

    protected String pref(String key) {
        return Util.getSharedPrefString(context, key);
    }

    protected String string(int id) {
        return context.getString(id);
    }
}
