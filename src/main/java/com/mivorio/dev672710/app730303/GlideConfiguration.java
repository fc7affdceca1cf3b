package com.mivorio.dev672710.app730303;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {

	/**
	 * PREFER_ARGB_8888 uses 4 bytes per pixel, so a 1000x1000 image takes about 4 MB.
	 */
	@Override
	public final void a(f_2 builder) {
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}

}
