/*
 * Handles a click on a ContainerView3032. Once commonClickHandle accepts it, the template's
 * onTouch receives the stored down and up points.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerView3032;

public class View3032ClickListener implements View.OnClickListener {
	final ContainerView3032 view;

	public View3032ClickListener(ContainerView3032 view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		boolean ok = view.commonClickHandle(view.mTemplate);
		if (!ok)
			return;
		// The log line is built and written only when AdLog.enabled is true, while onTouch runs
		// either way.
		if (AdLog.enabled)
			AdLog.printError("ContainerView3032",
					ContainerView3032.class.getSimpleName() + " onClick mDownPoint: "
							+ view.mDownPoint + " ; mUpPoint: "
							+ view.mUpPoint);

		view.mTemplate.onTouch(view, view.mDownPoint, view.mUpPoint);
	}
}
