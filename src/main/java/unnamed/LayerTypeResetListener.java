/*
 * Resets a view's layer type when its animation ends, then forwards the end event to the wrapped
 * listener.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.animation.Animation;

class LayerTypeResetListener extends AnimationListenerWrapper{
    View view;

    LayerTypeResetListener(View view, Animation.AnimationListener listener) {
        super(listener);
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Attached views, and every view from Android N on, get the reset posted through
        // LayerResetTask; otherwise layer type 0 (none) is set at once.
        if(ViewUtils3.isAttachedToWindow(view) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.post(new LayerResetTask(this));
        } else {
            view.setLayerType(0, null);
        }
        super.onAnimationEnd(animation);
    }
}
