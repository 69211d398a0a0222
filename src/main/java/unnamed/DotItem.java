/*
 * Per-dot animation settings: the dot's view, a start delay in sweep value units, and whether the
 * dot fades back out after fading in.
 */
package unnamed;

import android.view.View;

class DotItem {
        public View view;
        public int delay;
        public boolean fadeOut;
        final AnimatedOverlayView overlay;
        public DotItem(AnimatedOverlayView overlay, View view) {
            this.overlay = overlay;
            this.view = view;
            this.delay = 0;
            this.fadeOut = false;
        }
    }
