/*
 * Gives a view a hardware layer for the length of an animation, then drops the layer and detaches
 * itself from the animator, so a reused animator won't touch the view again.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LayerTypeAnimatorListener extends AnimatorListenerAdapter {
		View view;
		
		LayerTypeAnimatorListener(View view) {
			this.view = view;
		}
		
        @Override
        public void onAnimationStart(Animator animation) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
            animation.removeListener(this);
        }

    }
