/*
 * Frame listener that moves a view along a measured path. The animated value is a distance along
 * the path, getPosTan turns it into a point, and the view is centred on that point by subtracting
 * half its size. For example, the point (540, 960) and a 100 by 100 view give x 490 and y 910.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;
import android.view.View;

class LeadingRingPathUpdater implements ValueAnimator.AnimatorUpdateListener {
        final AnimatedOverlayView overlay;
        final PathMeasure pathMeasure;
        final View movingView;
        LeadingRingPathUpdater(AnimatedOverlayView view, PathMeasure pathMeasure1, View view2) {
            super();
            this.overlay = view;
            this.pathMeasure =pathMeasure1;
            this.movingView=view2;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            float progress= ((Float) valueAnimator.getAnimatedValue()).floatValue();
            float[] aFloat=new float[2];
            pathMeasure.getPosTan(progress, aFloat, null);
            movingView.setX(aFloat[0] - movingView.getWidth() / 2);
            movingView.setY(aFloat[1] - movingView.getHeight() / 2);
        }
    }
