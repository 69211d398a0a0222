/*
 * One auto-scroll step that moves the page content.
 */
package unnamed;

/**
 * 自动滚动的实际任务
 */
class ScrollStep implements Runnable {
	final AutoScrollTask2 task;

	ScrollStep(AutoScrollTask2 task) {
		this.task = task;
	}

	@Override
	public void run() {
		// For example, screen height 1920 and page height 1720 give diff 200, so the content
		// scrolls by -8 pixels.
		int diff = this.task.page.screenSize[1] - this.task.page.getHeight();
		this.task.page.contentView.scrollBy(0, -diff / 25);
	}
}
