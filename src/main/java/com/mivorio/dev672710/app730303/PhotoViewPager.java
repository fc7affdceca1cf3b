/*
 * A ViewPager with the two standard constructors, so it can be built in code or inflated from XML;
 * it adds one package-visible field.
 */
package com.mivorio.dev672710.app730303;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {

    /**
     * Cleared when a page is selected.
     */
    Object e;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
