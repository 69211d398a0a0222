/*
 * Finishes a ChannelDragHelper animation. It shows the target view again, copies the floating
 * copy's present flag onto it, notifies the helper's callback, then hides the copy. This relies on
 * the helper's dragItem being non-null.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.qihoo360.newssdk.ui.channel.NewsChannelEditItem;

class DragAnimationListener implements Animation.AnimationListener {
	final View targetView;

	final ChannelDragHelper controller;

	DragAnimationListener(ChannelDragHelper helper,
			View view) {
		this.controller = helper;
		this.targetView = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (this.targetView != null) {
			this.targetView.setVisibility(View.VISIBLE);
			if ((this.targetView instanceof NewsChannelEditItem)) {
				((NewsChannelEditItem) this.targetView)
						.setIsPresent(this.controller.dragItem.isPresent());
			}
		}
		// The callback runs before the copy is hidden, so at that moment the copy is still
		// visible.
		if (this.controller.dragAnimationCallback != null) {
			this.controller.dragAnimationCallback.onAnimationEnd();
		}
		// GONE rather than INVISIBLE, so the copy takes no space until showDragItem makes it
		// visible again.
		this.controller.dragItem.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
