/*
 * Handles the button on the app detail layout by acting on the layout's current state: launching
 * an installed app, starting, pausing or resuming a download, or installing a finished file.
 * DownloadStateHandler writes those states as download events arrive, and this listener only reads
 * them. After the action it records a statistics event whose name depends on whether the item is
 * an ad.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo.expressbrowser.browser.locationbar.AppSuggest.SugAppDetailLayout;

import java.util.HashMap;

public class DetailClickListener implements View.OnClickListener {
    final SugAppDetailLayout layout;

    public DetailClickListener(SugAppDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        switch (SugAppDetailLayout.getState(layout)) {
        case 1001: // installed: launch the app
            try {
                // Any exception from looking up or starting the launch intent is swallowed, so the
                // click then has no visible effect.
                Intent launchIntent = SugAppDetailLayout.getHostContext(layout).getPackageManager().getLaunchIntentForPackage(SugAppDetailLayout.getPackageName(layout));
                SugAppDetailLayout.getHostContext(layout).startActivity(launchIntent);
            } catch(Exception v_exp) {
            }
            break;
        case 1002:
        case 1003: // new or failed: start the download
            // The bar goes back to zero and the click statistic is sent before the download
            // starts, so a retry after a failure begins from an empty bar.
            layout.progressBar.setProgress(0.0F);
            AppDownloadHelper.getInstance().sendClickStatistic(SugAppDetailLayout.getHostContext(layout), SugAppDetailLayout.getBindId(layout), SugAppDetailLayout.getTrack(layout));
            AppDownloadHelper.getInstance().startDownload(SugAppDetailLayout.getHostContext(layout),
                    SugAppDetailLayout.getBindId(layout), SugAppDetailLayout.getDownloadUrl(layout), SugAppDetailLayout.getTitle(layout));
            break;
        case 1004: // downloaded: install the file
            // sizeText holds the path DownloadStateHandler stored from onFileChecked or the
            // completion event, and that path is what gets installed.
            AppStoreInstallUtils.installApk(AppContext.context, layout.sizeText);
            break;
        case 1005: // downloading: pause
            AppDownloadHelper.getInstance().pauseDownload(SugAppDetailLayout.getBindId(layout));
            break;
        case 1006: // paused: resume
            AppDownloadHelper.getInstance().resumeDownload(SugAppDetailLayout.getHostContext(layout), SugAppDetailLayout.getBindId(layout));
            break;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        // The state is read again after the action; getActionName turns it into the "type" value
        // of the event.
        map.put("type",
                AppDownloadHelper.getInstance().getActionName(SugAppDetailLayout.getState(layout)));
        // Only an ad flag of exactly "1" selects the ad event name; null or any other value falls
        // to the app event.
        if ("1".equals(SugAppDetailLayout.getIsAd(layout))) {
            StatisticsUtil.trackEvent(AppContext.context, "AppDetail_AD_Operate_Click", map);
        } else {
            StatisticsUtil.trackEvent(AppContext.context, "AppDetail_App_Operate_Click", map);
        }
    }

}
