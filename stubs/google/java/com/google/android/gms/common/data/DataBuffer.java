/*
 * Stand-in for Google Play services' DataBuffer: a list of entries that is released when done.
 */
package com.google.android.gms.common.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataBuffer<T> implements Iterable<T> {
    private List<T> entries;

    protected DataBuffer(List<T> entries) {
        this.entries = new ArrayList<T>(entries);
    }

    public int getCount() {
        return entries.size();
    }

    public void release() {
        entries = new ArrayList<T>();
    }

    @Override
    public Iterator<T> iterator() {
        return entries.iterator();
    }
}
