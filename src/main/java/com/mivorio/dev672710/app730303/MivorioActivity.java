/*
 * Template for the app's screens: subclasses answer the abstract hooks and the base applies them.
 * onCreate sets the theme, and subclasses then call initActivity after super.onCreate to inflate
 * the layout and set the title and home-up. onResume logs the screen name and calls loadAds, which
 * subclasses may override.
 */
package com.mivorio.dev672710.app730303;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

/**
 * Base of every screen: theme, layout, title and home-up, screen-name logging and the ad hook.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before the window is created in super.onCreate.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
    }

    /**
     * Called by subclasses once super.onCreate has run. getSupportActionBar is null when the theme
     * has no action bar, and home-up is then skipped.
     */
    protected void initActivity() {
        inflateLayout();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(shouldShowHomeUp());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen and returns to whatever started it, as PhotoViewerTest checks.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // There is no analytics service here: the screen name goes to the log.
        Log.i("MivorioActivity", "screen " + getAnalyticsName());
        loadAds();
    }

    /**
     * Empty hook that runs on every resume; subclasses that show ads override it.
     */
    public void loadAds() {
    }

    protected int getThemeStyle() {
        // shouldUseThemeOverride picks between the with-image and no-image detail styles; onCreate
        // applies the choice before super.onCreate.
        return shouldUseThemeOverride() ? R.style.DetailOverrides_UnpinnedWithBackgroundImage
                : R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected abstract boolean shouldShowHomeUp();

    protected abstract String getAnalyticsName();

    protected abstract boolean shouldUseThemeOverride();

    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected abstract void inflateLayout();

    public static class ThemeHelper {

        /**
         * True when a background image is named, "none" meaning no image.
         */
        public boolean check(Activity activity, String backgroundImage) {
            // "none" gives false; anything else, null included, gives true. The activity is not
            // read.
            return !"none".equals(backgroundImage);
        }
    }
}
