package com.qihoo360.newssdk.view.utils;

import android.view.animation.Interpolator;

/**
 * Eases out: fast at the start, slowing to the end; a larger factor slows down harder.
 */
public class MovementInterpolator implements Interpolator {
    private final float factor;

    public MovementInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (1.0 - Math.pow(1.0 - input, 2 * factor));
    }
}
