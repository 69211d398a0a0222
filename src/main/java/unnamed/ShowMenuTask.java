package unnamed;

/**
 * Re-shows the menu from the placement last stored on the controller.
 */
class ShowMenuTask implements Runnable {
	final SelectionMenu controller;

	ShowMenuTask(SelectionMenu menuController) {
		this.controller = menuController;
	}

	@Override
	public void run() {
		controller.showMenu(controller.menuType, controller.lastX, controller.visible);
	}
}
