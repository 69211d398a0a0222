/*
 * Ends the grid animation started by GridAnimateRunnable. The state reset is posted to the page,
 * so it runs after this animation callback has returned.
 */
package unnamed;

import android.view.animation.Animation;

class GridAnimEndListener implements Animation.AnimationListener {
    final GridAnimateRunnable owner;

    GridAnimEndListener(GridAnimateRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.folder.post( new ResetStateRunnable(this) );
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
