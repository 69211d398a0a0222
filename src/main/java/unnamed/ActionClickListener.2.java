package unnamed;

import android.view.View;
import android.widget.TextView;

import com.qihoo360.mobilesafe.service.MobileSafeHelper;

class ActionClickListener implements View.OnClickListener {
	final CreditPopupWindow popup;

	ActionClickListener(CreditPopupWindow window) {
		popup = window;
	}

	@Override
	public void onClick(View v) {
		String text = ((TextView) v).getText().toString();
		popup.dismiss();
		if (popup.context.getResources().getString(R.string.credit_pop_report_button).equals(text)) {
			DialogUtil.showWarningReportDialog(popup.context);
		} else {
			MobileSafeHelper.getInstance().openMobileSafe(popup.context, popup.mobileSafeInstalled);
		}
		popup.trackEvent("credit_pop_button_click");
	}

}
