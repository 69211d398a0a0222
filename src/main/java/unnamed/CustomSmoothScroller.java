package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;

/**
 * Smooth scroller of the news detail list; the pages decide in onTargetFound where the target
 * row ends up.
 */
public class CustomSmoothScroller extends LinearSmoothScroller {
    private final LinearLayoutManager layoutManager;

    public CustomSmoothScroller(Context context, LinearLayoutManager layoutManager) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }
}
