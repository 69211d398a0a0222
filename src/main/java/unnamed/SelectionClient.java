/*
 * Turns WebView selection and paste-menu callbacks into controller state and menu calls. Both
 * menus go above the rectangle when that position stays at or past the padding, and below it
 * otherwise. selectionMode records 0 for the selection menu and 1 for the paste menu, and each
 * hide callback dismisses only its own mode.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;

import com.qihoo.webkit.WebView;
import com.qihoo.webkit.extension.WebViewExtensionClient;

/**
 * Bridges WebView selection callbacks to SelectionController. Placement is stored on the controller so
 * ShowMenuTask can show the menu again later.
 */
class SelectionClient extends WebViewExtensionClient {
	final SelectionController controller;

	SelectionClient(SelectionController menuController) {
		super();
		this.controller = menuController;
	}

	@Override
	public boolean showSelectionMenu(WebView webView, Rect selectionRect, String selectionText) {
		controller.selectedText = selectionText;
		// With no text nothing is shown, yet true is still returned.
		if (controller.selectedText != null) {
			int padding = DensityUtils.dpToPx(controller.context, 6.0F);
			// intersect clips the rectangle in place to the view grown by 6 dp, so the coordinates
			// used below are the clipped ones. A selection lying fully outside gets no menu.
			if (selectionRect.intersect(-padding, -padding, webView.getWidth() + padding, webView.getHeight()
					+ padding)) {
				controller.menuType = selectionRect.left;
				int menuHeight = (int) controller.context.getResources().getDimension(R.dimen.horizontal_pop_item_height);
				int statusBarHeight;
				// The status bar height is subtracted only in fullscreen when not in notch
				// portrait.
				if (AppSettings.getInstance().getFullscreenState() && !NotchUtil.isNotchPortrait(controller.context))
					statusBarHeight = DisplayUtils.getStatusBarHeight(controller.context);
				else
					statusBarHeight = 0;
				// lastX holds a vertical position. With top 300, menu height 100 and no status bar
				// it is 200, so the menu sits above at 200 plus padding. A top of 50 gives -50, so
				// the menu moves below to 150 and visible is set.
				controller.lastX = selectionRect.top - menuHeight - statusBarHeight;
				if (controller.lastX < padding) {
					controller.visible = true;
					controller.lastX = menuHeight + selectionRect.top - statusBarHeight;
				} else {
					controller.visible = false;
					controller.lastX += padding;
				}
				controller.showMenu(controller.menuType, controller.lastX, controller.visible);
				controller.selectionMode = 0;
			}
		}
		return true;
	}

	@Override
	public void hideSelectionMenu(WebView webView) {
		controller.dismissForMode(0);
	}

	@Override
	public void onSelectionChanged(WebView webView, String selectedText) {
		controller.selectedText = selectedText;
	}

	@Override
	public void clearSelection(WebView webView) {
		controller.selectAll = false;
	}

	@Override
	public boolean onShowPasteMenu(WebView webView, Rect pasteRect, boolean canSelectAll, boolean canPasteAsPlainText) {
		controller.menuType = pasteRect.left;
		int menuHeight = (int) controller.context.getResources().getDimension(R.dimen.horizontal_pop_item_height);
		int padding = DensityUtils.dpToPx(controller.context, 6.0F);
		int statusBarHeight;
		if (AppSettings.getInstance().getFullscreenState() && !NotchUtil.isNotchPortrait(controller.context))
			statusBarHeight = DisplayUtils.getStatusBarHeight(controller.context);
		else
			statusBarHeight = 0;
		controller.lastX = pasteRect.top - menuHeight - statusBarHeight;
		// Placement matches the selection menu, except that the paste rectangle is not clipped and
		// no padding is added above.
		if (controller.lastX < padding) {
			controller.visible = true;
			controller.lastX = menuHeight + pasteRect.top - statusBarHeight;
		} else
			controller.visible = false;
		controller.showMenuSimple(controller.menuType, controller.lastX, canSelectAll, controller.visible);
		controller.selectionMode = 1;
		return true;
	}

	@Override
	public void onHidePasteMenu(WebView webView) {
		controller.dismissForMode(1);
	}
}
