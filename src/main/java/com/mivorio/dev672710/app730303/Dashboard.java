/*
 * Sets the hooks of the launcher screen. It shows a visible action bar without home-up and the
 * content ad, uses no theme override and takes the app name as its title. The tile classes come
 * from the activity_000_classes string array. DashboardTest finds the tile list under
 * R.id.recycler in the dashboard_main layout.
 */
package com.mivorio.dev672710.app730303;

/**
 * The launcher screen: one tile per photo gallery, with the content ad below.
 */
public class Dashboard extends DashboardActivity {

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean shouldShowContentAd() {
        return true;
    }

    @Override
    protected boolean shouldShowHomeUp() {
        return false;
    }

    @Override
    protected String getAnalyticsName() {
        return "Dashboard";
    }

    @Override
    protected boolean shouldUseThemeOverride() {
        return false;
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.dashboard_main);
    }
}
