/*
 * Listener for the popup's JS switch. Checking removes the popup's current host from the filter
 * set and unchecking adds it. The callback receives the inverted flag, so true means the host is
 * now filtered. The summary is then read back from PreferenceStore so it matches the stored state.
 */
package unnamed;

import android.widget.LinearLayout;

class SwitchChangeListener implements LayoutCallback {
	final CreditPopupWindow popup;
	final CreditPopupCallback callback;
	final String url;

	SwitchChangeListener(CreditPopupWindow parent, CreditPopupCallback c,final String u) {
		popup = parent;
		callback = c;
		url = u;
	}

	@Override
	public void onLayoutChanged(LinearLayout layout, boolean checked) {
		if (checked) {
			// popup.host is read at change time, so the change goes to whichever URL the last
			// show() set.
			PreferenceStore.getInstance().removeFilterHost(popup.host);
		} else {
			PreferenceStore.getInstance().addFilterHost(popup.host);
		}
		if (callback != null) {
			callback.onSwitchChanged(url, !checked);
		}
		popup.jsSwitch.setSummary(popup.context.getString(PreferenceStore.getInstance().isFilterHost(popup.host) ? R.string.credit_pop_js_block_description_disabled : R.string.credit_pop_js_block_description_enable));
	}

}
