/*
 * Posted through the drawable's scheduleSelf; each run advances the arc animation by one frame.
 */
package unnamed;

class FrameRunnable implements Runnable {
        final ArcProgressDrawable owner;

        FrameRunnable(ArcProgressDrawable arcProgressDrawable) {
            owner = arcProgressDrawable;
        }

        @Override
        public void run() {
            owner.advance();
        }
    }
