/*
 * Cursor contract: animation control, window crop area and shape switching.
 */
package unnamed;

import android.graphics.Rect;

/**
 * 扫描框接口
 */
public interface ScanCursor {
    void startAnimation();
    void stopAnimation();

    Rect getCropAreaInWindow();

    void setCursorMode(CursorMode mode);
}
