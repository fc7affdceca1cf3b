/*
 * Screen-size queries read from the resources of a given context.
 */
package com.mivorio.dev672710.app730303;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static boolean isWideScreen(Context context) {
        // For example, a 1200x800dp landscape screen has a smallest width of 800dp and counts as
        // wide; a screen under 600dp on its shorter side does not.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * The screen's width held upright, i.e. its shorter side, in px.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, 1920x1080 in either orientation gives 1080.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
