/*
 * Repositions a popup each time the anchor's view tree scrolls, recomputing the drop-down position
 * from the popup's stored window size and pushing it through update.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

class AnchorScrollListener implements ViewTreeObserver.OnScrollChangedListener {
	
	final PopupWindowHelper popup;

	AnchorScrollListener(PopupWindowHelper popup) {
		this.popup = popup;
	}

	public void onScrollChanged() {
		try {
			View anchor = this.popup.anchorRef.get();
			// anchorRef may no longer hold the anchor, and without a decor view there are no
			// layout params to adjust.
			if ((anchor != null) && (this.popup.decorView != null)) {
				WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) this.popup.decorView.getLayoutParams();
				// The stored aboveAnchor flag is what PopupContentLayout reads for its drawable
				// state.
				this.popup.aboveAnchor = this.popup.computeDropDownPosition(anchor, layoutParams, this.popup.windowWidth, this.popup.windowHeight);
				this.popup.update(layoutParams.x, layoutParams.y, -1, -1, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
