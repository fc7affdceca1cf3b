/*
 * Exercises the photo viewer opened on a given position: the page shown, its title and caption,
 * the Up button, the captions toggle across all pages and a re-creation, and the share item of the
 * long-press menu. open builds the viewer with an index_position extra and drains the main looper;
 * page reaches a fragment's view through the pager adapter's references.
 */
package com.mivorio.dev672710.app730303;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    static ActivityController<Gallery179358_Content> open(int position) {
        // This is the same extra the index sends on a tap, so the viewer opens as if from there.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery179358_Content.class)
                .putExtra("index_position", position);
        ActivityController<Gallery179358_Content> controller =
                Robolectric.buildActivity(Gallery179358_Content.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static View page(Gallery179358_Content viewer, int position) {
        // Goes through the adapter's fragment references to the page's view; all three pages are
        // expected to be held.
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * All three pages are checked, so a toggle must reach off-screen pages too.
     */
    private static void assertCaptions(Gallery179358_Content viewer, int visibility) {
        for (int i = 0; i < 3; i++) {
            assertEquals(visibility, page(viewer, i).findViewById(R.id.caption_panel).getVisibility());
        }
    }

    @Test
    public void opensAtChosenPhotoWithTitleAndCaptionAndUpReturns() {
        Gallery179358_Content viewer = open(1).get();
        assertEquals(1, viewer.pager.getCurrentItem());
        View page = page(viewer, 1);
        assertEquals("Meadow", text(page, R.id.title));
        assertEquals("A green meadow after the rain.", text(page, R.id.caption));
        assertCaptions(viewer, View.VISIBLE);
        // Home-up is on in the viewer, unlike on the dashboard.
        assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        shadowOf(viewer).clickMenuItem(android.R.id.home);
        // MivorioActivity handles home by finishing.
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void captionsToggleOnEveryPageAndSurviveRecreation() {
        ActivityController<Gallery179358_Content> controller = open(1);
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        // One click hides the caption panel on every page, not only on the one shown.
        assertCaptions(controller.get(), View.GONE);

        // The activity and its fragments are rebuilt, and the hidden state must come back with
        // them.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertCaptions(controller.get(), View.GONE);

        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        // A second click shows the captions again, so the toggle also works from the restored
        // state.
        assertCaptions(controller.get(), View.VISIBLE);
    }

    @Test
    public void longPressOffersWallpaperAndShare() {
        Gallery179358_Content viewer = open(1).get();
        page(viewer, 1).findViewById(R.id.photo).performLongClick();
        // The context menu appears as the latest dialog.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = menu.getListView().getAdapter();
        assertEquals(2, items.getCount());
        assertEquals("Set as wallpaper", items.getItem(0).toString());
        assertEquals("Share photo", items.getItem(1).toString());

        shadowOf(menu).clickOnItem(1);
        // Item 1 shares: the chooser wraps an ACTION_SEND whose stream URI is the provider's URI
        // for the page's asset path.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://com.mivorio.dev672710.app730303.provider.FileAssetProvider/"
                + PhotoIndexTest.ASSETS + "meadow.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
