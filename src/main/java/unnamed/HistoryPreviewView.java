/*
 * Frame layout that briefly overlays a captured image of a newly added NewsDetailPage child.
 * Adding any child recycles the previous capture. A NewsDetailPage child is then captured at the
 * layout's size and drawn over the children at (0,0) until PreviewRecycleTask, posted 200 ms after
 * the first draw, recycles it. Removing a child drops the capture at once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

class HistoryPreviewView extends FrameLayout {

    final HomeTabPager browser;
    Bitmap preview;
    boolean needsPreview = false;

    HistoryPreviewView(HomeTabPager browser, Context context) {
        super(context);
        this.browser = browser;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (preview != null && !preview.isRecycled()) {
            canvas.drawBitmap(preview, 0, 0, null);
        }

        if (needsPreview) {
            // Cleared first so that only one recycle task is posted per capture.
            needsPreview = false;
            postDelayed(new PreviewRecycleTask(this), 200L);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);

        if (preview != null) {
            preview.recycle();
            preview = null;
        }

        if (child instanceof NewsDetailPage) {
            preview = BitmapUtil.captureViewsSized(getWidth(), getHeight(), getWidth(), getHeight(), 1f, child);
            if (preview != null) {
                needsPreview = true;
            }
        }

    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);

        needsPreview = false;

        if (preview != null) {
            preview.recycle();
            preview = null;
        }
    }

}
