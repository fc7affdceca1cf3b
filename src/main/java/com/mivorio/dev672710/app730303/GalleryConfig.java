/*
 * Small helpers for gallery screens: one reads which photo position opened the screen, and one is
 * a menu hook that handles nothing.
 */
package com.mivorio.dev672710.app730303;

import android.app.Activity;
import android.view.MenuItem;

public final class GalleryConfig {

    private GalleryConfig() {
    }

    /**
     * The index_position extra that opened the screen, or -1 without one.
     */
    public static int readIndex(Activity activity) {
        // The index screen sends this extra with the tapped position (1 in PhotoIndexTest); an
        // intent without it gives -1.
        return activity.getIntent().getIntExtra("index_position", -1);
    }

    /**
     * dashboard_options_menu has no items of its own, so every item is left to the caller.
     */
    public static boolean handleMenuItem(Activity activity, MenuItem item) {
        return false;
    }
}
