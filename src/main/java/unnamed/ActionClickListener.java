package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import java.util.HashMap;

/**
 * Runs the progress button's action for the current btnState, then records a click event named
 * after that state.
 */
class ActionClickListener implements View.OnClickListener {
    final SugItemHolder holder;

    ActionClickListener(SugItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Suggestion data = (Suggestion) v.getTag(R.id.suggestion_holder_key);
        switch (holder.btnState) {
            // Launch failures, such as a package with no launch intent, are swallowed, so the
            // click does nothing.
            case 1001:
                try {
                    PackageManager packageManager = holder.context.getPackageManager();
                    Intent it = packageManager.getLaunchIntentForPackage(data.getTag());
                    holder.context.startActivity(it);
                } catch (Exception e) {
                }
                break;
            // Update and first download both start a download of the suggestion's apk URL.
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
                // The apk path was stored in this tag by updateProgressState or by the
                // download-finished event.
                String apk = (String) v.getTag(R.id.suggestion_holder_key2);
                AppStoreInstallUtils.installApk(AppContext.appContext, apk);
                break;
        }
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("type", AppDownloadHelper.getInstance().getActionName(holder.btnState));
        // A full URL of "1" marks an ad suggestion, which is counted under a separate event name.
        if ("1".equals(data.getFullUrl())) {
            StatisticsUtil.trackEvent(AppContext.appContext,"SearchSug_ADSug_Operate_Click", param);
        }else {
            StatisticsUtil.trackEvent(AppContext.appContext, "SearchSug_AppSug_Operate_Click", param);
        }
    }
}
