/*
 * Puts a view in its own panel window through WindowManager, spanning the full width with a height
 * that fits the content. The window is attached to the anchor view's window token, dims what is
 * behind it when asked, and is told about touches outside it. setContentView must be called before
 * show. FloatContainer reads the two listener fields to decide how back presses and outside taps
 * close the window.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class FloatWindow {
    FloatContainer container;
    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    DismissListener6 dismissListener;
    OutsideTouchListener3 outsideTouchListener;
    /**
     * True between a successful show and the next dismiss; guards removeView.
     */
    boolean showing;

    public FloatWindow(View anchor, boolean darkStyle) {
        windowManager = (WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // A panel type needs the token of an existing window, taken below from the anchor;
        // getWindowToken gives null if the anchor is not attached.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        // darkStyle true dims the content behind to half; false leaves it undimmed even though
        // FLAG_DIM_BEHIND stays set.
        if (darkStyle)
            layoutParams.dimAmount = 0.5f;
        else
            layoutParams.dimAmount = 0f;

        layoutParams.token = anchor.getWindowToken();
    }

    /**
     * Each call wraps the view in a new container and overwrites the field; the view is added with
     * default layout params.
     */
    public void setContentView(View v) {
        container = new FloatContainer(this, v.getContext());
        container.addView(v);
    }

    public void show(int gravity, int offsetX, int offsetY) {
        layoutParams.gravity = gravity;
        layoutParams.x = offsetX;
        layoutParams.y = offsetY;
        windowManager.addView(container, layoutParams);
        showing = true;
    }

    public void setDismissListener(DismissListener6 listener) {
        dismissListener = listener;
    }

    public void setOutsideTouchListener(OutsideTouchListener3 listener) {
        outsideTouchListener = listener;
    }

    /**
     * Exceptions from removeView are swallowed, so dismiss can be called repeatedly or after the
     * window is gone.
     */
    public void dismiss() {
        try {
            if (showing) {
                windowManager.removeView(container);
                showing = false;
            }
        } catch (Exception e) {
        }
    }
}
