/*
 * Handles a click on a ContainerView3031. Once commonClickHandle accepts it, the down and up
 * points are logged and handed to the template's onTouch.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerView3031;

public class View3031ClickListener implements View.OnClickListener {
	final ContainerView3031 view;

	public View3031ClickListener(ContainerView3031 view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// A false result ends the click before anything is logged.
		boolean ok = view.commonClickHandle(view.mTemplate);
		if (!ok)
			return;
		AdLog.printError(ContainerView3031.TAG,
				"ContainerView3031 onClick mDownPoint: "
						+ view.mDownPoint + " ; mUpPoint: "
						+ view.mUpPoint);

		view.mTemplate.onTouch(view, view.mDownPoint, view.mUpPoint);
	}
}
