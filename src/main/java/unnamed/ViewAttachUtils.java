package unnamed;

import android.view.View;

/** Whether a view is attached to a window. */
public class ViewAttachUtils {

    public static boolean isViewAttached(View view) {
        return view != null && view.isAttachedToWindow();
    }
}
