package com.selvibex.fp;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps the tabs to itself (no tab views in the TabWidget) and fires
 * the tab listener again for the current tab; this empty shadow puts the platform's TabHost back, as
 * Android runs it.
 */
@Implements(TabHost.class)
public class FPRealTabHost extends ShadowViewGroup {

    /**
     * The same for the tab specs, whose indicators Robolectric's shadow keeps to itself.
     */
    @Implements(TabHost.TabSpec.class)
    public static class FPRealTabSpec {
    }
}
