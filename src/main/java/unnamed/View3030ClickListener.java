/*
 * Handles a click on a ContainerView3030. Once commonClickHandle accepts it, the down and up
 * points are logged and handed to the template's onTouch.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerView3030;

public class View3030ClickListener implements View.OnClickListener {
	final ContainerView3030 view;

	public View3030ClickListener(ContainerView3030 view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// A false result ends the click before anything is logged or forwarded.
		boolean ok = view.commonClickHandle(view.mTemplate);
		if (!ok)
			return;
		AdLog.printError(ContainerView3030.TAG,
				ContainerView3030.class.getSimpleName() + " onClick mDownPoint: "
						+ view.mDownPoint + " ; mUpPoint: "
						+ view.mUpPoint);

		view.mTemplate.onTouch(view, view.mDownPoint, view.mUpPoint);
	}
}
