/*
 * Subtitle click handler. When mobileSafeInstalled is set, it opens the app through
 * MobileSafeHelper and logs a click event; in every case it then dismisses the popup. The event is
 * logged before dismissal and carries the button text bound at that moment.
 */
package unnamed;

import android.view.View;

import com.qihoo360.mobilesafe.service.MobileSafeHelper;

class SubtitleClickListener implements View.OnClickListener {
	final CreditPopupWindow popup;

	SubtitleClickListener(CreditPopupWindow window) {
		popup = window;
	}

	@Override
	public void onClick(View v) {
		if (popup.mobileSafeInstalled) {
			MobileSafeHelper.getInstance().openMobileSafe(popup.context, popup.mobileSafeInstalled);
			popup.trackEvent("credit_pop_subtitle_click");
		}
		popup.dismiss();
	}

}
