/*
 * Stand-in for Google Play services' PendingResult: a result that is worked out when it is asked
 * for, either at once (await, off the main thread) or delivered on the main thread (callback).
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class PendingResult<R extends Result> {
    private final Callable<R> work;

    public PendingResult(Callable<R> work) {
        this.work = work;
    }

    /**
     * The timeout is ignored, and the work runs on the calling thread.
     */
    public R await(long time, TimeUnit unit) {
        try {
            return work.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void setResultCallback(final ResultCallback<R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(await(0, TimeUnit.SECONDS));
            }
        });
    }
}
