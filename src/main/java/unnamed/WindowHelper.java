package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps a page's content above the soft keyboard when the window does not resize for it: the
 * content is given the height of the visible part of the window each time that changes.
 */
public class WindowHelper {

    public static void init(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        final View child = content.getChildAt(0);
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                child.getWindowVisibleDisplayFrame(r);
                int visible = r.bottom;
                if (visible != lastHeight) {
                    ViewGroup.LayoutParams lp = child.getLayoutParams();
                    lp.height = visible;
                    child.requestLayout();
                    lastHeight = visible;
                }
            }
        });
    }
}
