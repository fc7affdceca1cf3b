/*
 * Keeps photos loaded from the app's assets in one app-wide LruCache, weighed in bytes. A miss in
 * get starts a Glide load whose ImageTarget calls put on delivery, so the photo lands in the cache
 * before the target decides whether to show it on its view.
 */
package com.mivorio.dev672710.app730303;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import com.bumptech.glide.Glide;

/**
 * One per app: a memory cache of the photos already loaded from the assets, keyed by asset path.
 */
public final class ImageCache {

    private static ImageCache instance;

    private final Context context;
    /**
     * The limit is an eighth of the maximum heap in bytes, e.g. 256 MB gives 32 MB. sizeOf counts
     * bitmap bytes, so the units match, and the least recently used photos are evicted once the
     * total goes past the limit.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String assetPath, BitmapDrawable drawable) {
                    return drawable.getBitmap().getByteCount();
                }
            };

    private ImageCache(Context context) {
        this.context = context;
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton holds no activity alive;
            // whichever caller comes first creates it.
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable, or null after starting a load that delivers to the target.
     */
    public BitmapDrawable get(String assetPath, ImageTarget target) {
        BitmapDrawable drawable = cache.get(assetPath);
        if (drawable == null) {
            Glide.with(context).load("file:///android_asset/" + assetPath).asBitmap().into(target);
        }
        return drawable;
    }

    BitmapDrawable put(String assetPath, Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        cache.put(assetPath, drawable);
        return drawable;
    }
}
