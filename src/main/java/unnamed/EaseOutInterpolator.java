/*
 * Cubic ease-out, (t-1)^3+1: 0 maps to 0, 0.5 to 0.875, 1 to 1.
 */
package unnamed;

import android.view.animation.Interpolator;

final class EaseOutInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        --input;
        return (input) * input * input + 1;
    }

}
