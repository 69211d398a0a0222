/*
 * Horizontal strip of fixed-width thumbnails in which the selected item is the one scrolled to the
 * strip's center. A single-row GridView holds every adapter item inside a LinearLayout and is
 * sized to thumbnailWidth times the item count. centerGrid pads it by half the free width on each
 * side, so scrollX divided by thumbnailWidth is the index under the center. Each horizontal scroll
 * loads the visible thumbnails and reposts a delayed update runnable. setCurrentItem scrolls to an
 * index, and pendingIndex remembers an index that has not become current yet.
 */
package com.qihoo.expressbrowser.kantumode.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import unnamed.ConfigChangeRunnable;
import unnamed.DensityUtils;
import unnamed.ScrollSyncRunnable;
import unnamed.ScrollToPendingRunnable;
import unnamed.ThumbnailContainer;
import unnamed.ThumbnailGridView;
import unnamed.ThumbnailItem;
import unnamed.ThumbnailSelectListener;

public class ThumbnailPreview extends HorizontalScrollView {

    /**
     * Thumbnail width in dp, converted to pixels in the constructor.
     */
    private final float defaultThumbnailWidth = 64.0f;
    ThumbnailSelectListener thumbnailSelectListener;
    private ListAdapter adapter;
    private GridView gridView;
    private ViewGroup.MarginLayoutParams gridParams;
    /**
     * Index currently selected; -1 until setCurrentIndex first accepts one.
     */
    private int currentIndex = -1;
    /**
     * Index requested through setCurrentItem that is not current yet; it becomes -1 once
     * setCurrentIndex lands on it.
     */
    private int pendingIndex = 0;
    private int thumbnailWidth;
    private Handler handler;
    private LinearLayout container;
    /**
     * Offset saved when the strip jumps from at least one thumbnail width straight back to 0; -1
     * when nothing is saved.
     */
    private int restoreScrollX = -1;
    /**
     * A single instance is reused, so each scroll can cancel the previous post of it.
     */
    private Runnable updateRunnable = new ScrollSyncRunnable(this);

    public ThumbnailPreview(Context context) {
        this(context, null);
    }

    public ThumbnailPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new ThumbnailContainer(this, context);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(layoutParams);
        addView(container);

        thumbnailWidth = DensityUtils.dpToPx(context, defaultThumbnailWidth);
        gridView = new ThumbnailGridView(this, context);

        // The width of 0 is replaced in setAdapter by thumbnailWidth times the item count; -1 is
        // MATCH_PARENT for the height.
        gridParams = new LinearLayout.LayoutParams(0, -1);

        gridView.setLayoutParams(gridParams);
        gridView.setColumnWidth(thumbnailWidth);
        gridView.setStretchMode(GridView.NO_STRETCH);

        container.addView(gridView);
        // Posts run on the main looper, where view changes have to happen.
        handler = new Handler(Looper.getMainLooper());
    }

    public void setThumbnailSelectListener(ThumbnailSelectListener thumbnailSelectListener) {
        this.thumbnailSelectListener = thumbnailSelectListener;
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is cleared first, so the grid never keeps columns from an earlier data
        // set; passing null leaves the strip empty.
        clearAdapter();
        this.adapter = adapter;
        if (this.adapter != null) {

            // Each item gets exactly one column of thumbnailWidth, so 20 items at 160 px make a
            // 3200 px wide grid.
            gridParams.width = thumbnailWidth * this.adapter.getCount();
            gridView.setLayoutParams(gridParams);
            gridView.setNumColumns(this.adapter.getCount());
            gridView.setAdapter(this.adapter);
        }
    }

    public void setThumbnailWidth(int size) {
        thumbnailWidth = size;
        gridView.setColumnWidth(thumbnailWidth);
        if (adapter != null) {
            // The new width is stored in the params here and applied by the setLayoutParams call
            // inside centerGrid.
            gridParams.width = thumbnailWidth * adapter.getCount();
        }
        centerGrid();
    }

    public void setCurrentItem(int index, boolean smooth) {
        if (hasAdapter() ) {
            // Before layout the width is 0, so nothing scrolls and the index is only recorded as
            // pending below.
            if (getWidth()  > 0) {
                if (index >= 0 && index < adapter.getCount()) {
                    // Because centerGrid pads the grid by half the free width, scrolling to index
                    // times width puts that item at the center; index 3 at 160 px scrolls to 480.
                    int scrollX = thumbnailWidth * index;
                    // If the strip is already there, no scroll change follows, so the index is
                    // applied directly.
                    if (scrollX == getScrollX()) {
                        setCurrentIndex(scrollX);
                    } else if (smooth){
                        smoothScrollTo(scrollX,0);
                    } else {
                        scrollTo(scrollX, 0);
                    }
                }
            }
            // Any index that is not current is remembered, even when it was out of range or the
            // strip had no width yet.
            if(index!= currentIndex ) {
                pendingIndex = index;
            }
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    private boolean hasAdapter() {
        // An adapter with no items counts as none, so setCurrentItem ignores it.
        return adapter != null && !adapter.isEmpty();
    }

    private void clearAdapter() {
        gridView.setAdapter(null);
        gridView.setNumColumns(0);
        adapter = null;
    }

    private void setCurrentIndex(int scrollX) {
        if (scrollX >= 0 && thumbnailWidth > 0) {
            // Rounds to the nearest thumbnail: with 160 px thumbnails, scrollX 250 gives 1.5625,
            // rounded to 2.
            int newIndex = Math.round((float) scrollX / thumbnailWidth);
            // The index must be below the item count; repeating the current index does nothing and
            // fires no callback.
            if (newIndex != currentIndex && newIndex < adapter.getCount()) {
                int oldIndex = currentIndex;
                currentIndex = newIndex;
                if(currentIndex == pendingIndex) {
                    pendingIndex = -1;
                }
                // Both the new and the old item are redrawn so their selected look updates;
                // indices without a grid child are skipped.
                View newCurrentView = gridView.getChildAt(newIndex);
                if (newCurrentView != null) {
                    newCurrentView.invalidate();
                }
                if (oldIndex >= 0 && oldIndex < gridView.getChildCount()) {
                    View oldCurrentView = gridView.getChildAt(oldIndex);
                    if (oldCurrentView != null) {
                        oldCurrentView.invalidate();
                    }
                }
                if (thumbnailSelectListener != null) {
                    thumbnailSelectListener.onIndexChanged(currentIndex, oldIndex);
                }
            }
        }
    }

    private void loadVisibleImages() {
        int scrollX = getScrollX();
        int start = 0, end;

        int visibleWidth = getWidth();
        // Finds the first thumbnail at the left edge. Past the margin, start is the offset into
        // the grid divided by the thumbnail width; before it, start stays 0 and the part of the
        // margin still in view is taken off the visible width.
        if(scrollX > gridParams.leftMargin) {
            start = (scrollX - gridParams.leftMargin) / thumbnailWidth;
        } else {
            visibleWidth = visibleWidth - (gridParams.leftMargin - scrollX);
        }

        // end adds the number of whole thumbnails that fit and is capped at the last child. Width
        // 1080, margin 460, thumbnail 160 and scrollX 0 give a visible width of 620 and end 3, so
        // items 0 to 3 are loaded.
        end = start + visibleWidth / thumbnailWidth;
        end = Math.min(end, gridView.getChildCount() - 1);
        for (int i = start; i <= end; i++) {
            View v = gridView.getChildAt(i);
            if(v != null && v instanceof ThumbnailItem) {
                ThumbnailItem vv = (ThumbnailItem)v;
                // Items already loaded are skipped; the rest are marked and handed to the listener
                // to load.
                if(!vv.isImageLoaded() ) {
                    vv.setHasLoadImage(true);
                    thumbnailSelectListener.requestImageLoad(vv);
                }
            }
        }
    }

    private void centerGrid() {
        // Half the free width on each side lets the first and last thumbnails reach the center:
        // width 1080 and thumbnail 160 give margins of 460.
        int margin = (getWidth() - thumbnailWidth) / 2;
        gridParams.leftMargin = gridParams.rightMargin = margin;
        gridView.setLayoutParams(gridParams);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Horizontal overscroll is limited to one thumbnail width, whatever limit the caller
        // passed.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, thumbnailWidth, maxOverScrollY, isTouchEvent);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(l!= oldl) {
            // A jump from one thumbnail width or more straight to 0 stores the old offset in
            // restoreScrollX.
            if(oldl >= thumbnailWidth && l == 0) {
                restoreScrollX = oldl;
            }
            // Removing the pending post before reposting means the runnable runs only after
            // scrolling has paused for 80 ms.
            handler.removeCallbacks(updateRunnable);
            handler.postDelayed(updateRunnable, 80);
            loadVisibleImages();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The margins depend on the width, so they are recomputed on every size change.
        centerGrid();
        if(w != oldw) {
            // After a width change, a runnable is posted to run 10 ms later on the main looper
            // instead of during this callback.
            handler.postDelayed(new ScrollToPendingRunnable(this), 10);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The runnable is posted to run 60 ms later on the main looper instead of inside this
        // callback.
        handler.postDelayed(new ConfigChangeRunnable(this), 60);
    }

    // Accessors for the runnables the strip posts.
    public static void setCurrentIndex(ThumbnailPreview preview, int scrollX) {
        preview.setCurrentIndex(scrollX);
    }

    public static int getRestoreScrollX(ThumbnailPreview preview) {
        return preview.restoreScrollX;
    }

    public static void setRestoreScrollX(ThumbnailPreview preview, int scrollX) {
        preview.restoreScrollX = scrollX;
    }

    public static void centerGrid(ThumbnailPreview preview) {
        preview.centerGrid();
    }
}
