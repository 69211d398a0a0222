package unnamed;

import com.qihoo.expressbrowser.view.UrlEditText;

/**
 * Re-shows the menu from the placement last stored on the controller.
 * For the URL field, shows its edit menu under it.
 */
public class ShowMenuTask implements Runnable {
	final SelectionController controller;
	final UrlEditText urlEditText;

	ShowMenuTask(SelectionController menuController) {
		this.controller = menuController;
		this.urlEditText = null;
	}

	public ShowMenuTask(UrlEditText urlEditText) {
		this.controller = null;
		this.urlEditText = urlEditText;
	}

	@Override
	public void run() {
		if (urlEditText != null) {
			UrlPopupMenu menu = UrlEditText.getPopupMenu(urlEditText);
			if (menu != null) {
				menu.show(urlEditText);
			}
			return;
		}
		controller.showMenu(controller.menuType, controller.lastX, controller.visible);
	}
}
