/*
 * Base for dashboard screens that subclasses specialise through two abstract switches, one for the
 * action bar and one for a content ad. During onCreate it either hides the action bar or records
 * where this subclass appears among the dashboard class names. It then places a content ad in the
 * layout when asked and reports the creation to AdBanner. It also adds a share action to the
 * options menu, and hands any other item to GalleryConfig first and then to the superclass.
 */
package com.mivorio.dev672710.app730303;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

    /**
     * Holds -1 until onCreate finds this class in the dashboard list, and stays -1 when the action
     * bar is hidden or no entry matches.
     */
    int dashboardIndex = -1;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Check whether to hide the action bar
        final boolean hideActionBar = shouldHideActionBar();
        if(hideActionBar){
            ActionBar actionBar = getSupportActionBar();
            if(actionBar != null) {
                actionBar.hide();
            }
        }
        else if(dashboardIndex == -1){
            // Check whether we are derived from the dashboard activity
            final String[] dashboardClasses = getDashboardClassNames();
            final String thisClass = getClass().getName();
            // Entries are short names, so the package name plus a dot is put in front before
            // comparing; for package com.x and entry "Home", only the class com.x.Home matches.
            final String packagePrefix = getPackageName() + '.';
            int foundIndex = -1;
            for(int i=0, count=dashboardClasses.length; i<count; i++) {
                if (thisClass.equals(packagePrefix + dashboardClasses[i])) {
                    foundIndex = i;
                    break;
                }
            }
            dashboardIndex = foundIndex;
        }

        // Check whether we want to show a content ad
        if(shouldShowContentAd()){
            // The layout must have a contentAdLayout view when shouldShowContentAd returns true.
            final LinearLayout layout = findViewById(R.id.contentAdLayout);
            AdBanner.show(this, layout, AdPlacement.Slot.CONTENT);
        }

        // Runs on every creation, whether or not a content ad was shown.
        AdBanner.onDashboardCreated();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(bannerImage != null ){
            // noinspection deprecation
            bannerImage.setImageDrawable(null);
            // noinspection deprecation
            bannerImage.setBackgroundDrawable(null);
            bannerImage = null;
        }
    }

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean shouldShowContentAd();

    private ImageView bannerImage;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if(inflater!=null){
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Add the share option
        MenuItem item = menu.add(0, R.id.share,0, R.string.options_menu_share);
        if(item != null){
            // SHOW_AS_ACTION_ALWAYS keeps share as an icon in the bar rather than in the overflow
            // menu.
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.share) {
            startActivity(DeviceCheck.getShareIntent(this));
            return true;
        }

        // The || short-circuits, so the superclass only sees the item when GalleryConfig returns
        // false for it.
        return GalleryConfig.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

}
