/*
 * RecyclerView that drops its adapter when it leaves the window; the three constructors match the
 * View constructors used from code and from XML inflation.
 */
package com.mivorio.dev672710.app730303;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DetachingRecyclerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    protected void onDetachedFromWindow () {
        super.onDetachedFromWindow();
        // Passing true removes and recycles the current item views, so no adapter or item views
        // stay attached after detach.
        swapAdapter(null, true);
    }
}
