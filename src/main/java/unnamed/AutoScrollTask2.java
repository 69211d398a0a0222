/*
 * Timer tick that posts one ScrollStep to the page rather than scrolling from the timer thread.
 */
package unnamed;

import java.util.TimerTask;

/**
 * 自动滚动的定时任务
 */
class AutoScrollTask2 extends TimerTask {
	final FrequentPageView page;

	AutoScrollTask2(FrequentPageView page) {
		this.page = page;
	}
	 
	@Override
	public void run() {
		this.page.post(new ScrollStep(this));
	  }
}
