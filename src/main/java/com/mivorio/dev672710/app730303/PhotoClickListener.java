/*
 * Callback taking the adapter position of a tapped photo.
 */
package com.mivorio.dev672710.app730303;

public interface PhotoClickListener {

    void onPhotoClick(int position);
}
