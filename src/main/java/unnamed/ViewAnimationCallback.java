/*
 * Callback that receives the animated view when its animation finishes.
 */
package unnamed;

import android.view.View;

public interface ViewAnimationCallback<T extends View> {
    void onAnimationEnd(T view);
}
