/*
 * Turns a double tap on a ClipImageView into an animated zoom about the tap point. Below the
 * maximum scale it zooms to the maximum; otherwise it zooms back to the view's initial scale. A
 * flag on the view blocks a new zoom while one is running, and ZoomAnimator clears it when it
 * finishes.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.qihoo.expressbrowser.browser.usercenter.view.ClipImageView;

public class ClipImageGestureListener extends GestureDetector.SimpleOnGestureListener {
        final ClipImageView view;

        public ClipImageGestureListener(ClipImageView view) {
            this.view = view;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (!ClipImageView.isAnimating(this.view)) {
                float x = event.getX();
                float y = event.getY();
                if (this.view.getScale() < ClipImageView.getMaxScale()) {
                    // The first step runs after 16 ms, about one frame at 60 fps.
                    this.view.postDelayed(
                            new ZoomAnimator(this.view, ClipImageView.getMaxScale(), x, y), 16L);
                    ClipImageView.setAnimating(this.view, true);
                } else {
                    this.view.postDelayed(new ZoomAnimator(this.view,
                            ClipImageView.getInitScale(this.view), x, y), 16L);
                    ClipImageView.setAnimating(this.view, true);
                }
            }
            // The event is always consumed, even when it is ignored during an animation.
            return true;
        }

    }
