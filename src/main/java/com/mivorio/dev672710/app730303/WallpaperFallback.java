/*
 * Static helpers around ACTION_SET_WALLPAPER: one checks whether some activity resolves it, one
 * opens it in a titled chooser. isAvailable reads the package manager through MivorioApplication,
 * so the application must already be created.
 */
package com.mivorio.dev672710.app730303;

import android.app.Activity;
import android.content.Intent;

/**
 * The system wallpaper picker, for when no app takes the "set as" chooser.
 */
public final class WallpaperFallback {

    private WallpaperFallback() {
    }

    /**
     * The chooser route is taken on API 9 and later anyway, so it is never forced.
     */
    public static boolean prefersChooser() {
        return false;
    }

    public static boolean isAvailable() {
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    public static void show(Activity activity) {
        // Wrapped in a chooser titled set_as_chooser_title, so the user picks when several pickers
        // resolve.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
