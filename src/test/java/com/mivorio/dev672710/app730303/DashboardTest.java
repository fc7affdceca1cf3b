/*
 * Drives the Dashboard under Robolectric: its single tile, the tile's launch, the share menu item
 * and the number of grid columns on narrow and wide screens. Each test starts a fresh activity
 * through start, which runs it to resumed and drains the main looper.
 */
package com.mivorio.dev672710.app730303;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private static ActivityController<Dashboard> start() {
        ActivityController<Dashboard> controller = Robolectric.buildActivity(Dashboard.class).setup();
        // Layout and other work posted during setup runs only once the paused main looper is
        // idled, so the tiles exist only after this.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static RecyclerView recycler(Dashboard dashboard) {
        return dashboard.findViewById(R.id.recycler);
    }

    @Test
    public void tileOpensPhotoIndexAndListLetsGoOfItsAdapter() {
        ActivityController<Dashboard> controller = start();
        Dashboard dashboard = controller.get();
        RecyclerView recycler = recycler(dashboard);
        // There is one entry in the tile list; its text is the manifest label of Gallery179358,
        // not the class name.
        assertEquals(1, recycler.getChildCount());
        TextView tile = (TextView) recycler.getChildAt(0);
        assertEquals("Spring Photos", tile.getText().toString());

        tile.performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery179358.class.getName(), started.getComponent().getClassName());
        // The dashboard records the tapped position, 0 for the first tile.
        assertEquals(0, dashboard.dashboardIndex);

        controller.pause().stop().destroy();
        // After destroy, the list must no longer hold an adapter.
        assertNull(recycler.getAdapter());
    }

    @Test
    public void shareOffersTheAppsStorePage() {
        Dashboard dashboard = start().get();
        // clickMenuItem returns true only when the item was handled.
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the store part is checked, since the text starts with the app name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=com.mivorio.dev672710.app730303"));
    }

    @Test
    public void narrowScreenKeepsTwoColumns() {
        Dashboard dashboard = start().get();
        assertEquals(2, ((GridLayoutManager) recycler(dashboard).getLayoutManager()).getSpanCount());
    }

    /**
     * The qualifiers give a 1200dp by 800dp landscape screen, whose shorter side is 800dp; 3
     * columns are expected there.
     */
    @Test
    @Config(qualifiers = "w1200dp-h800dp-land")
    public void wideScreenPicksColumnsNearestUprightWidth() {
        Dashboard dashboard = start().get();
        RecyclerView recycler = recycler(dashboard);
        assertEquals(3, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());

        ViewGroup parent = (ViewGroup) recycler.getParent();
        // Detaching and re-attaching the list must leave the column count unchanged.
        parent.removeView(recycler);
        parent.addView(recycler);
        assertEquals(3, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
    }
}
