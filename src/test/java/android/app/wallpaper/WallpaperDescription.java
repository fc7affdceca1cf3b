// Host shim, not app code: Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which
// SDK 35's android-all lacks; without it WallpaperManager.getInstance fails under Robolectric.
package android.app.wallpaper;

/**
 * Left empty: only its presence on the test classpath matters.
 */
public final class WallpaperDescription {
}
