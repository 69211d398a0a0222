/*
 * Builds the download recommendations from an ad response. It logs how many apps the server
 * returned, appends locally held suggestion ads, removes duplicates and stores at most four
 * entries as the owning DownloadController's recommendApps.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 广告模板响应监听器
 */
class AdTemplateResponseListener implements AdResponseListener2 {
    final DownloadController owner;
    final Activity activity;

    AdTemplateResponseListener(DownloadController owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onResponse(List<AdTemplateBase> adTemplateBases) {
        // A null response counts as an empty list, so 0 is logged and the local suggestions are
        // still used.
        if (adTemplateBases == null) {
            adTemplateBases = new ArrayList<AdTemplateBase>();
        }
        Map<String, String> params = DownloadController.buildStatParams(this.owner, adTemplateBases.size());
        StatisticsUtil.trackEvent("download_suggestion_app_num", params);
        // The suggestions go after the response items and before deduplication, so the count
        // logged above leaves them out.
        adTemplateBases.addAll(SuggestAppManager.getInstance(activity.getApplicationContext()).getSuggestAds());
        adTemplateBases = DownloadController.removeDuplicateApps(adTemplateBases);
        if (adTemplateBases.size() > 4) {
            owner.recommendApps = adTemplateBases.subList(0, 4);
        } else {
            owner.recommendApps = adTemplateBases;
        }
    }
}
