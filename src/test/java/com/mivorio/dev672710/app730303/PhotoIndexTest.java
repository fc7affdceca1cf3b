/*
 * Checks the photo index screen: three thumbnails, each Glide delivery landing only on the view
 * whose tag still names it, and a tap opening the viewer at that position. Glide is paused during
 * setup, so a thumbnail view can be re-tagged before any load finishes, as if it had been
 * recycled.
 */
package com.mivorio.dev672710.app730303;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

    /**
     * The asset folder of the gallery's photos; PhotoViewerTest and ShareWallpaperTest build their
     * paths from it too.
     */
    static final String ASSETS = "Gallery179358/gallery_730303_672710_179358/";

    private static Gallery179358 start() {
        Gallery179358 index = Robolectric.buildActivity(Gallery179358.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return index;
    }

    private static ImageView thumbnail(Gallery179358 index, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out; all
        // three are on screen here.
        return index.recyclerView.findViewHolderForAdapterPosition(position)
                .itemView.findViewById(R.id.thumbnail);
    }

    @Test
    public void thumbnailsLoadOntoTheirOwnViewsAndTapOpensViewer() throws Exception {
        RequestManager glide = Glide.with(RuntimeEnvironment.getApplication());
        glide.pauseRequests();
        Gallery179358 index = start();
        assertEquals(3, index.recyclerView.getAdapter().getItemCount());
        assertEquals(3, index.recyclerView.getChildCount());
        ImageView meadow = thumbnail(index, 1);
        ImageView sky = thumbnail(index, 2);
        // sky now names another photo, so the sky delivery must be cached but not shown on this
        // view.
        sky.setTag(ASSETS + "blossom_thumb.jpg"); // recycled for another photo before sky arrived
        glide.resumeRequests();
        ImageView probe = new ImageView(index);
        // The probe view has no tag, so this target only fills the cache; it serves as the
        // callback while polling for sky's arrival.
        ImageTarget skyTarget = new ImageTarget(probe, ASSETS + "sky_thumb.jpg");
        // Polls up to 1000 times at 10ms, about 10 seconds, until meadow's tag is cleared and the
        // sky thumbnail is in the cache. Each idle runs the deliveries posted to the main thread.
        for (int i = 0; i < 1000 && (meadow.getTag() != null
                || ImageCache.getInstance(index).get(ASSETS + "sky_thumb.jpg", skyTarget) == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap bitmap = ((BitmapDrawable) meadow.getDrawable()).getBitmap();
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig()); // GlideConfiguration's format
        int pixel = bitmap.getPixel(60, 60);
        // The meadow photo is green: at (60,60), green must exceed both red and blue by more than
        // 64.
        assertTrue(Color.green(pixel) > Color.red(pixel) + 64 && Color.green(pixel) > Color.blue(pixel) + 64);
        // The re-tagged view got no drawable and kept its new tag.
        assertNull(sky.getDrawable());
        assertEquals(ASSETS + "blossom_thumb.jpg", sky.getTag());

        index.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery179358_Content.class.getName(), started.getComponent().getClassName());
        // The tapped position travels as index_position, the extra that GalleryConfig.readIndex
        // reads.
        assertEquals(1, started.getIntExtra("index_position", -1));
    }
}
