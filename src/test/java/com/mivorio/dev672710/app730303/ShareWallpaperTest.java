/*
 * Checks sharing and wallpaper requests end to end. Shared photos are read back through
 * FileAssetProvider by content URI, and a wallpaper request copies the photo under the public
 * Pictures folder and offers ACTION_ATTACH_DATA. A permission rationale leads to a request, and a
 * granted result resumes the copy. The success toast appears only after this screen set the
 * wallpaper. Menus are reached by long-pressing the first index thumbnail or through the viewer's
 * menu items, and chosen unwraps the chooser each action is started in.
 */
package com.mivorio.dev672710.app730303;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareWallpaperTest {

    /**
     * Provider URIs are this prefix followed by the asset path, e.g. PROVIDER + ASSETS +
     * "blossom.jpg".
     */
    private static final String PROVIDER = "content://com.mivorio.dev672710.app730303.provider.FileAssetProvider/";

    /**
     * Drains the stream in 4 KB chunks and closes it, so whole byte arrays can be compared.
     */
    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 only at the end of the stream; a 0 result writes nothing and loops
        // again.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static byte[] asset(String name) throws IOException {
        // Bytes straight from the app's assets, the reference for what the provider and the copies
        // must return.
        return read(RuntimeEnvironment.getApplication().getAssets().open(PhotoIndexTest.ASSETS + name));
    }

    private static File copy(String name) {
        // Where wallpaper copies land, e.g. copy("wallpaper.jpg").
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Spring Wallpaper/" + name);
    }

    /** Long-presses the first thumbnail of a new photo index and picks an item of its menu. */
    private static Gallery179358 pickOnFirstThumbnail(int item) {
        Gallery179358 index = Robolectric.buildActivity(Gallery179358.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 is the first photo, blossom.jpg. Item 0 is the wallpaper entry and item 1 is
        // share, the same order PhotoViewerTest sees.
        index.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        return index;
    }

    private static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Every action here is expected to be wrapped in a chooser; the wrapped intent is
        // returned.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void grantStorage() {
        // Granted before any wallpaper request that is meant to copy straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void sharedPhotoOpensThroughTheProvider() throws Exception {
        Intent send = chosen(pickOnFirstThumbnail(1));
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The path after the authority is the asset path itself.
        assertEquals(Uri.parse(PROVIDER + PhotoIndexTest.ASSETS + "blossom.jpg"), uri);

        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The stream's contents must match the asset byte for byte.
        assertArrayEquals(asset("blossom.jpg"), read(resolver.openInputStream(uri)));
        assertEquals("image/jpeg", resolver.getType(uri));
        Cursor cursor = resolver.query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        // DISPLAY_NAME is the last path segment, and SIZE is the asset's byte length.
        assertEquals("blossom.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(asset("blossom.jpg").length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
    }

    @Test
    public void missingAssetIsReportedWithItsUri() {
        Uri uri = Uri.parse(PROVIDER + "missing.jpg");
        try {
            RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri);
            fail();
        }
        catch (FileNotFoundException e) {
            // The message carries the full URI.
            assertEquals("Unable to open file: " + uri, e.getMessage());
        }
    }

    @Test
    public void eachWallpaperRequestCopiesThePhotoAndOffersSetAs() throws Exception {
        grantStorage();
        Intent attach = chosen(pickOnFirstThumbnail(0));
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The regex strips the trailing numeric id, so any inserted media row passes.
        assertEquals("content://media/external/images/media", attach.getData().toString().replaceAll("/\\d+$", ""));
        // The copy holds the exact asset bytes.
        assertArrayEquals(asset("blossom.jpg"), read(new FileInputStream(copy("wallpaper.jpg"))));

        chosen(pickOnFirstThumbnail(0));
        // A second request does not overwrite the first: the next copy is numbered, as
        // wallpaper1.jpg.
        assertTrue(copy("wallpaper1.jpg").exists());
    }

    @Test
    public void permissionAskedWithRationaleThenGrantedResultApplies() throws Exception {
        Gallery179358_Content viewer = PhotoViewerTest.open(1).get();
        // Makes the app show its explanation before asking for the permission.
        shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // While the rationale is pending, nothing is started yet.
        assertNull(shadowOf(viewer).getNextStartedActivity());
        android.support.v7.app.AlertDialog rationale =
                (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the rationale sends the permission request.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Request code 2 ties the later result to this wallpaper request.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);

        grantStorage();
        // Called directly as a granted result, after the grant, so the copy can be written.
        viewer.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_ATTACH_DATA, chosen(viewer).getAction());
        // The viewer was opened at position 1, so meadow.jpg is the photo copied.
        assertArrayEquals(asset("meadow.jpg"), read(new FileInputStream(copy("wallpaper.jpg"))));
    }

    @Test
    public void successToastOnlyForWallpaperThisScreenSet() {
        Gallery179358_Content viewer = PhotoViewerTest.open(1).get();
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // A wallpaper change that this screen did not cause gives no toast.
        assertNull(ShadowToast.getLatestToast());

        // Nothing takes the "set as" chooser or the system picker: the photo is set directly.
        grantStorage();
        // With activity checking on, starting an intent that nothing resolves fails instead of
        // being recorded, so neither chooser can open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        // No activity was started, because the photo was set directly.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }
}
