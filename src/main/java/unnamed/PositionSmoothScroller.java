package unnamed;

import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;

import com.qihoo360.newssdk.page.NewsNativeWebPage;

/**
 * Smooth scroll of the native detail list that brings the target item to the top of the list
 * (used to jump to the comments and back).
 */
public class PositionSmoothScroller extends LinearSmoothScroller {
    final NewsNativeWebPage page;
    final LinearLayoutManager layoutManager;

    public PositionSmoothScroller(NewsNativeWebPage page, LinearLayoutManager layoutManager) {
        super(page);
        this.page = page;
        this.layoutManager = layoutManager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
