/*
 * Closes the current screen on click. It either finishes the given activity or, when built with a
 * SwipeBackLayout, reports a finished swipe to that layout's swipe callback.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.qihoo360.accounts.ui.widget.SwipeBackLayout;

public class BackClickListener implements View.OnClickListener {
    final SwipeBackLayout layout;
    Activity activity;

    public BackClickListener(SwipeBackLayout layout) {
        this.layout = layout;
    }

    /** The title bar's back button of a screen: closes that screen. */
    public BackClickListener(Activity activity) {
        this.layout = null;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity takes precedence; layout is null in this case.
        if (activity != null) {
            activity.finish();
            return;
        }
        SwipeBackLayout.getSwipeCallback(layout).onSwipeFinished();
    }

}
