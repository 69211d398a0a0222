/*
 * Receives the popup outcome code (0, -1 or -2 as sent by the callbacks) with its model, and JS
 * switch changes for a URL.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.locationbar.CreditModel;

public interface CreditPopupCallback {

	void onResult(int result, CreditModel creditModel);

	void onSwitchChanged(String url, boolean selected);
}
