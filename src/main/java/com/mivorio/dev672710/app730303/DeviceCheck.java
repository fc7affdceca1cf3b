/*
 * Holds two helpers that keep no state: one asks WallpaperManager whether a wallpaper can be set,
 * the other builds a share chooser for the app's store page. blocksWallpaper reaches the
 * application through MivorioApplication.getInstance, so Application.onCreate must have run first.
 */
package com.mivorio.dev672710.app730303;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class DeviceCheck {

    private DeviceCheck() {
    }

    /**
     * True when the device does not support wallpapers or does not let this user set one.
     */
    public static boolean blocksWallpaper() {
        // isSetWallpaperAllowed needs API 24, so older devices are reported as not blocking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
    }

    /**
     * A chooser for sharing the app: its name and its store page as plain text.
     */
    public static Intent getShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The package name is appended after id=, as DashboardTest checks.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
