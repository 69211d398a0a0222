/*
 * Quintic ease-out curve f(t) = (t - 1)^5 + 1. It maps 0 to 0 and 1 to 1 with fast early progress;
 * for example, t = 0.5 gives 1 - 0.03125 = 0.96875.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class QuintEaseOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        input = input - 1.0F;
        return input * input * input * input * input + 1.0F;
    }
}
