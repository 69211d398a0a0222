package unnamed;

import android.view.animation.Interpolator;

import com.qihoo.expressbrowser.view.ProgressView;

/**
 * Turns the loading spinner's rotation into frame steps, so each frame of the 12-frame image
 * lands on its place instead of sliding.
 */
public class ProgressInterpolator implements Interpolator {
    private static final int FRAMES = 12;

    final ProgressView view;

    public ProgressInterpolator(ProgressView view) {
        this.view = view;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) Math.floor(input * FRAMES) / FRAMES;
    }
}
