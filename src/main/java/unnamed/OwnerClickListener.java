/*
 * On click, if the bottom bar has a template, the last touch point is applied to it and a click is
 * reported with the flag set to true.
 */
package unnamed;

import android.view.View;

class OwnerClickListener implements View.OnClickListener {
	final AdBottomBar owner;

	OwnerClickListener(AdBottomBar bottomBar) {
		owner = bottomBar;
	}

	@Override
	public void onClick(View v) {
		if (owner.template != null) {
			owner.template.applyTouchPoint(owner.lastTouchPoint);
			AdReporter.reportClickWithFlag(owner.template, true);
		}
	}
}
