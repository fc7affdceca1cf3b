/*
 * Builds one viewer page from its arguments bundle, which holds the path, title, caption and
 * caption choice, so a page the system re-creates still knows them. onCreateView tags the image
 * view with the path before asking ImageCache for the photo. A hit is drawn at once and the tag
 * cleared; a miss leaves the tag for ImageTarget to match when Glide delivers. showCaption writes
 * the choice back into the arguments first, so pages built later and pages rebuilt after
 * re-creation open the same way.
 */
package com.mivorio.dev672710.app730303;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo with a caption panel holding its title and caption.
 */
public class PhotoViewerFragment extends Fragment {

    /**
     * Keys into the arguments bundle, read back in onCreateView and written by showCaption.
     */
    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTION_VISIBLE = "captionVisible";

    private ImageCache imageCache;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
            boolean captionsVisible, ImageCache imageCache) {
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTION_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // The cache is kept only in the field, not in the bundle, so it is lost when the page is
        // re-created; onCreateView then fetches the shared instance.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);

        String path = args.getString(PATH);
        ImageView photo = view.findViewById(R.id.photo);
        // The tag must be set before get, since an ImageTarget delivery compares it with the path.
        photo.setTag(path);
        // A page restored after re-creation was made without newInstance, so has no cache yet.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        BitmapDrawable drawable = imageCache.get(path, new ImageTarget(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        // Long-pressing the photo opens the activity's context menu, where PhotoViewerTest finds
        // the wallpaper and share items.
        getActivity().registerForContextMenu(photo);

        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        // Not animated, so the page opens already in its state, with no fade.
        showCaption(args.getBoolean(CAPTION_VISIBLE), false);
        return view;
    }

    /**
     * Shows or hides the caption panel, fading it when animate; before the view exists the choice
     * is kept for it.
     */
    public void showCaption(boolean visible, boolean animate) {
        // The choice is written first so it is kept even when there is no view; the fragment's
        // arguments are saved with it and carry it across re-creation.
        getArguments().putBoolean(CAPTION_VISIBLE, visible);
        if (captionPanel == null) {
            return;
        }
        // GONE rather than INVISIBLE, so the hidden panel takes no room.
        captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (animate) {
            captionPanel.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                    visible ? android.R.anim.fade_in : android.R.anim.fade_out));
        }
    }
}
