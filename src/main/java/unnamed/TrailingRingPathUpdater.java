/*
 * Frame listener that places a view at the animated distance along a measured path, centring it on
 * the point getPosTan returns. The half sizes use integer division, so a 101-pixel-wide view is
 * shifted left by 50.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;
import android.view.View;

class TrailingRingPathUpdater implements ValueAnimator.AnimatorUpdateListener {
        final AnimatedOverlayView overlay;
        final PathMeasure pathMeasure;
        final View movingView;

        TrailingRingPathUpdater(AnimatedOverlayView view, PathMeasure pathMeasure, View movingView) {
            super();
            this.overlay = view;
            this.pathMeasure = pathMeasure;
            this.movingView = movingView;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            float progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            float[] aFloat = new float[2];
            pathMeasure.getPosTan(progress, aFloat, null);
            movingView.setX(aFloat[0] - movingView.getWidth() / 2);
            movingView.setY(aFloat[1] - movingView.getHeight() / 2);
        }
    }
