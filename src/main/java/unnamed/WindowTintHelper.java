package unnamed;

import android.graphics.Rect;
import android.view.Window;

/** The part of a window the keyboard leaves visible. */
public class WindowTintHelper {
    private final Window window;

    public WindowTintHelper(Window window) {
        this.window = window;
    }

    /** The visible frame of the window, in screen coordinates. */
    public void getVisibleRect(Rect out) {
        window.getDecorView().getWindowVisibleDisplayFrame(out);
    }

    /** The full height of the window. */
    public int getMaxHeight() {
        return window.getDecorView().getHeight();
    }
}
