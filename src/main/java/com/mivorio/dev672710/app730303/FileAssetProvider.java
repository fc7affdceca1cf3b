/*
 * Read-only content provider that serves files from the app's assets, using the URI path without
 * its leading slash as the asset name. query returns one row of metadata: the last path segment as
 * name and data value, the asset length when it can be read, and a fixed JPEG MIME type.
 * openAssetFile and openTypedAssetFile both open the asset through AssetManager.openFd and turn
 * any IOException into a FileNotFoundException with a localized message. getType always reports
 * image/jpeg. insert, delete and update change nothing.
 */
package com.mivorio.dev672710.app730303;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // For the path "/images/a.jpg" the asset name is "images/a.jpg", while getLastPathSegment
        // gives "a.jpg" for the name and data columns.
        final String fileName = uri.getPath().substring(1);
        long assetLength = 0;
        if (fileName != null) {
            try {
                final AssetFileDescriptor fileDescriptor = assetManager.openFd(fileName);
                if(fileDescriptor != null) {
                    assetLength = fileDescriptor.getLength();
                // Only the length is needed, so the descriptor is closed at once; a failed close
                // is ignored because the length has already been read.
                try{
                    fileDescriptor.close();
                }
                catch(IOException ex){
                    // Ignore
                }
                }
            } catch (IOException e) {
                // Will return assetLength as zero
            }

        }

        // A length of 0 means openFd failed or the asset is empty; then the SIZE column is left
        // out, and each row below has exactly as many values as its column list.
        final String[] columns = (assetLength == 0)
                ? new String[] {OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, "_data"}
                : new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, "_data"};

        final MatrixCursor cursor = new MatrixCursor(columns);
        if(assetLength == 0){
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        }
        else{
            cursor.addRow(new Object[]{uri.getLastPathSegment(), assetLength, "image/jpeg", uri.getLastPathSegment()});
        }

        return cursor;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode)
            throws FileNotFoundException {
        // openTypedAssetFile below repeats this lookup and ignores the requested MIME type and
        // options, just as this ignores the mode.
        final String fileName = uri.getPath().substring(1);
        if (fileName != null) {
            try {
                return assetManager.openFd(fileName);
            } catch (IOException e) {
                throw new FileNotFoundException(getOpenErrorMessage(uri));
            }
        }

        throw new FileNotFoundException(getOpenErrorMessage(uri));
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts)
            throws FileNotFoundException {
        final String fileName = uri.getPath().substring(1);
        if (fileName != null) {
            try {
                return assetManager.openFd(fileName);
            } catch (IOException e) {
                throw new FileNotFoundException(getOpenErrorMessage(uri));
            }
        }

        throw new FileNotFoundException(getOpenErrorMessage(uri));
    }

    /**
     * The message comes from the application instance rather than getContext, so this can stay
     * static; it formats the full URI into the unable_to_open_file string.
     */
    private static String getOpenErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }
}
