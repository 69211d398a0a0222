/*
 * Elastic easing curve: 1 plus a sine oscillation whose size decays as 2^(-10t).
 */
package unnamed;

import android.view.animation.Interpolator;

public class ElasticInterpolator2 implements Interpolator {
    private float period;

    public ElasticInterpolator2(float period) {
        this.period = period;
    }

    @Override
    public float getInterpolation(float input) {
        // Example with period 0.75 at t = 1: 2^-10 ≈ 0.00098 times sin(2.042) ≈ 0.891 gives ≈
        // 1.0009, just past 1.
        return (float) (1.0 + Math.pow(2.0, -10.0f * input) * Math.sin((input - this.period / 4.0f) * 1.8849555921538759 / this.period));
    }
}
