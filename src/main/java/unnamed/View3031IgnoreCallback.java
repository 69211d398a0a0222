/*
 * Takes the reasons picked in the ignore popup, clears report extras, reports a close, and has the
 * template ignore the 3031 view with that list.
 */
package unnamed;

import java.util.List;

class View3031IgnoreCallback implements ResultCallback6 {
	final View3031IgnoreClickListener owner;

	View3031IgnoreCallback(View3031IgnoreClickListener listener) {
		owner = listener;
	}

	@Override
	public void onResult(List<String> list) {
		owner.view.mTemplate.setReportExtras(null);
		AdReporter.reportClose(owner.view.mTemplate);
		owner.view.mTemplate
				.handleIgnore(owner.view, list);
	}
}
