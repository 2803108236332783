package com.albenia.dealer;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost stand-in finds the tab strip only through the activity, so a
 * FragmentTabHost that is set up before its view is attached has none; this shadow implements
 * nothing of its own, and the platform's TabHost runs.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The same for the tabs of the TabHost. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
