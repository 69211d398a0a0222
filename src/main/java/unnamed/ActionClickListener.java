/*
 * Runs the action for a suggestion row's progress button, or handles a credit popup's button,
 * depending on which constructor built the listener. For a row, it reads the Suggestion stored in
 * the clicked view's tag and switches on the holder's btnState to launch, download, pause, resume
 * or install the app. It then records a statistics event. DownloadCallback2 changes btnState as
 * download events arrive, so the next click takes the next action.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.mobilesafe.service.MobileSafeHelper;

import java.util.HashMap;

/**
 * Runs the progress button's action for the current btnState, then records a click event named
 * after that state. Built for a credit popup instead, it serves that popup's action button.
 */
class ActionClickListener implements View.OnClickListener {
    /**
     * Exactly one of holder and popup is non-null. onClick tests popup first to choose the mode.
     */
    final SugItemHolder holder;
	final CreditPopupWindow popup;

    ActionClickListener(SugItemHolder holder) {
        this.holder = holder;
        this.popup = null;
    }

	ActionClickListener(CreditPopupWindow window) {
		this.holder = null;
		popup = window;
	}

    @Override
    public void onClick(View v) {
        if (popup != null) {
            onCreditClick(v);
            return;
        }
        Suggestion data = (Suggestion) v.getTag(R.id.suggestion_holder_key);
        switch (holder.btnState) {
            case 1001:
                // Opens the installed app by its package name. If there is no launch intent or
                // starting it fails, the exception is swallowed and the event below is still
                // recorded.
                try {
                    PackageManager packageManager = holder.context.getPackageManager();
                    Intent it = packageManager.getLaunchIntentForPackage(data.getTag());
                    holder.context.startActivity(it);
                } catch (Exception e) {
                }
                break;
            // Update and download both start a download of the source url and send a click
            // statistic with the short url.
            case 1002:
            case 1003:
                AppDownloadHelper.getInstance().startDownload(
                        holder.context, data.getSourceUrl(), data.getImageUrl(), data.getTitle());
                AppDownloadHelper.getInstance().
                        sendClickStatistic(holder.context, data.getSourceUrl(), data.getShortUrl());
                break;
            case 1005:
                AppDownloadHelper.getInstance().pauseDownload(data.getSourceUrl());
                break;
            case 1006:
                AppDownloadHelper.getInstance().
                        resumeDownload(holder.context, data.getSourceUrl());
                break;
            case 1004:
                // The apk path is read from the second tag key, which is set when a finished
                // download is found or reported.
                String apk = (String) v.getTag(R.id.suggestion_holder_key2);
                AppStoreInstallUtils.installApk(AppContext.appContext, apk);
                break;
        }
        // The event is recorded for every btnState, including states no case matched. A full url
        // of "1" selects the ad event name.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("type", AppDownloadHelper.getInstance().getActionName(holder.btnState));
        if ("1".equals(data.getFullUrl())) {
            StatisticsUtil.trackEvent(AppContext.appContext,"SearchSug_ADSug_Operate_Click", param);
        }else {
            StatisticsUtil.trackEvent(AppContext.appContext, "SearchSug_AppSug_Operate_Click", param);
        }
    }

	/** The credit popup's button: reports the page, or opens the security app. */
	private void onCreditClick(View v) {
		String text = ((TextView) v).getText().toString();
		popup.dismiss();
		// The popup is dismissed first. The button is identified by comparing its visible text
		// with the report string, so any other text opens the security app.
		if (popup.context.getResources().getString(R.string.credit_pop_report_button).equals(text)) {
			DialogUtil.showWarningReportDialog(popup.context);
		} else {
			MobileSafeHelper.getInstance().openMobileSafe(popup.context, popup.mobileSafeInstalled);
		}
		popup.trackEvent("credit_pop_button_click");
	}
}
