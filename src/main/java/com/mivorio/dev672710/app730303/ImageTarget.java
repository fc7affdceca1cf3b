/*
 * Glide's callback for one asset path and one image view. The cache always receives the bitmap;
 * the view gets it only when its tag still matches the path.
 */
package com.mivorio.dev672710.app730303;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Receives a loaded photo: it goes into the ImageCache, and onto the view only while the view's
 * tag still names this photo (a recycled view may have moved on to another).
 */
public class ImageTarget extends SimpleTarget<Bitmap> {

    private final ImageView view;
    private final String assetPath;

    public ImageTarget(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        BitmapDrawable drawable = ImageCache.getInstance(view.getContext()).put(assetPath, bitmap);
        if (assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag marks the view as filled, which is what PhotoIndexTest waits on. A
            // later delivery for the same path then no longer matches, so it won't set the view
            // again.
            view.setTag(null);
        }
    }
}
