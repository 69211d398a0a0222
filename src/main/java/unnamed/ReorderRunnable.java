/*
 * Clears the fragment's child view, then starts a reorder from its child index with zero offsets
 * and a false flag. It does nothing when no child view is set.
 */
package unnamed;

import android.view.View;

class ReorderRunnable implements Runnable {
    final FragmentAnimationListener owner;

    ReorderRunnable(FragmentAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.fragment.getChildView() != null) {
            owner.fragment.setChildView( (View) null );
            owner.owner.startReorder( owner.fragment, owner.fragment.getChildIndex(), 0, 0, false );
        }
    }
}
