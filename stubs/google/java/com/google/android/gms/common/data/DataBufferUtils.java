/*
 * Stand-in for Google Play services' DataBufferUtils.
 */
package com.google.android.gms.common.data;

import java.util.ArrayList;

public final class DataBufferUtils {
    private DataBufferUtils() {
    }

    /**
     * Copies the entries of the buffer into a list that outlives it, then releases the buffer.
     */
    public static <T> ArrayList<T> freezeAndClose(DataBuffer<T> buffer) {
        ArrayList<T> list = new ArrayList<T>();
        for (T entry : buffer) {
            list.add(entry);
        }
        buffer.release();
        return list;
    }
}
