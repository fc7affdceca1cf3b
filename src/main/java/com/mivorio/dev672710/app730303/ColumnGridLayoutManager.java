package com.mivorio.dev672710.app730303;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    protected int spanCount;
    protected WeakReference<RecyclerView> attachedView = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount=spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        attachedView = new WeakReference<>(view);
        // Recomputes columns as soon as the view is known; if its width is still 0, a layout
        // listener retries later.
        // The computed count goes to super, so spanCount keeps the requested count.
        super.setSpanCount(calculateSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        attachedView = new WeakReference<>(null);
    }

    protected final class SpanUpdateListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;

        public SpanUpdateListener( RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // The listener removes itself first so it runs once per layout; calculateSpanCount
            // registers a new one if the width is still 0.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                //noinspection deprecation
                recyclerView.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
            }
            ColumnGridLayoutManager.super.setSpanCount( calculateSpanCount(spanCount));
        }
    }

    /**
     * newSpanCount must be positive, because it divides the screen width below. It is returned
     * unchanged when no view is attached or the view has no width yet.
     */
    protected final int calculateSpanCount(int newSpanCount) {
        final RecyclerView view = attachedView.get();
        if(view == null) {
            return newSpanCount;
        }

        if(view.getWidth() == 0) {
            // Can't calculate now, will need to do on next layout
            view.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new SpanUpdateListener(view));
            return newSpanCount;
        }

        final Context context = view.getContext();
        if (ScreenUtils.isWideScreen(context)) {
            //Calculate an appropriate number of columns when wide-screen
            final int viewWidth = view.getWidth();
            // Example: with a 1200 px screen and 3 columns the target is 400 px. In a 1800 px
            // view, 3 columns give diff 200, 4 give 50, 5 give 40 and 6 give 100, so the loop
            // stops at 6 and picks 5.
            final int targetWidth = ScreenUtils.getScreenWidth(context) / newSpanCount;
            int minDiff = Integer.MAX_VALUE;
            int bestCount = newSpanCount;
            int lastDiff = Integer.MAX_VALUE;

            // Try various column counts to see which gives us the columns closest to the target width
            for(int count=0; count<9; count++){
                // At most nine counts are tried, from newSpanCount up to newSpanCount+8. The first
                // rise in diff ends the search.
                final int tryCount = count+newSpanCount;
                final int itemWidth = viewWidth / tryCount;
                final int diff = Math.abs(itemWidth-targetWidth);
                if(diff < minDiff){
                    minDiff = diff;
                    bestCount = tryCount;
                }
                else if (diff > lastDiff){
                    // Found minimum as difference was greater than previous difference
                    break;
                }

                lastDiff = diff;
            }

            newSpanCount = bestCount;
        }
        return newSpanCount;
    }
}
