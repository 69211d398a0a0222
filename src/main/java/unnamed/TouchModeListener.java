/*
 * Marker interface that adds nothing to the view tree's touch-mode change listener.
 */
package unnamed;

import android.view.ViewTreeObserver;

public interface TouchModeListener extends ViewTreeObserver.OnTouchModeChangeListener {
}
