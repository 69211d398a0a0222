/*
 * Forwards a view's attach and detach events to a VisibilityTracker as attach state 256 or 512.
 */
package unnamed;

import android.view.View;

class AttachStateListener implements View.OnAttachStateChangeListener {

	final VisibilityTracker owner;

	AttachStateListener(VisibilityTracker owner) {
		this.owner = owner;
	}

	@Override
	public void onViewAttachedToWindow(View v) {
		this.owner.setViewAttachState(256);
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		this.owner.setViewAttachState(512);
	}
}
