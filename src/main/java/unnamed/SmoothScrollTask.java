package unnamed;

import com.qihoo.expressbrowser.browser.usercenter.view.WheelView;

import java.util.TimerTask;

/**
 * Smooth scroll task.
 */
public class SmoothScrollTask extends TimerTask {

	/**
	 * The wheel view
	 */
	final WheelView view;
	final WheelView wheel;

	/**
	 * Initial scroll offset.
	 */
	int initialDistance;

	/**
	 * Remains offset.
	 */
	int distance;

	/**
	 * The scroll distance of each time.
	 */
	int step;

	/**
	 * Instantiates a new smooth scroll task.
	 *
	 * @param wheel   the wheel view
	 * @param distance the expected scroll distance
	 */
	public SmoothScrollTask(WheelView view,WheelView wheel, int distance) {
		this.view = view;
		this.wheel = wheel;
		this.initialDistance = distance;
		// MAX_VALUE marks that the first run must load the initial distance.
		this.distance = Integer.MAX_VALUE;
		this.step = 0;
	}

	@Override
	public final void run() {
		if (this.distance == Integer.MAX_VALUE) {
			this.distance = this.initialDistance;
		}
		// Each tick moves 10% of what remains, e.g. 50 remaining gives 5. The step is at least 1
		// so the scroll always finishes.
		this.step = (int) ((float) this.distance * 0.1F);
		if (this.step == 0) {
			if (this.distance < 0)
				this.step = -1;
			else
				this.step = 1;
		}

		// stop
		if (Math.abs(this.distance) <= 1) {
			// Within 1 of the target it stops and reports the selection.
			this.wheel.cancelTask();
			this.wheel.handler.sendEmptyMessage(3000);
		} else {
			this.wheel.totalScrollY = this.wheel.totalScrollY + this.step;
			if (!this.wheel.isLoop) {
				float itemHeight = this.wheel.itemHeight;
				float top = (-this.wheel.initPosition * itemHeight);
				float bottom = (this.wheel.getItemsCount() - 1 - this.wheel.initPosition)
						* itemHeight;
				if (this.wheel.totalScrollY <= top || this.wheel.totalScrollY >= bottom) {
					// Without looping, a step onto or past either end is undone and the scroll
					// ends there.
					this.wheel.totalScrollY = this.wheel.totalScrollY - this.step;
					this.wheel.cancelTask();
					this.wheel.handler.sendEmptyMessage(3000);
					return;
				}
			}
			this.wheel.handler.sendEmptyMessage(1000);
			this.distance = this.distance - this.step;
		}
	}
}
