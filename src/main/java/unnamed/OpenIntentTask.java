/*
 * Opens the ad's app for a related-video item. In the background it looks up video info for the
 * item's video URL; on the main thread it adds the video id and postfix to the app intent and
 * starts it. If the start fails, it reports "fail" and, when a distinct fallback exists, starts
 * the fallback with report extras and reports "homepage". A successful start reports "homepage"
 * when both intents are the same object, and "detail" otherwise.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo360.newssdk.video.view.RelateVideoView;

public class OpenIntentTask extends AsyncTask {
    final RelateVideoView view;
    final Intent appIntent;
    final Intent fallbackIntent;

    public OpenIntentTask(RelateVideoView relateVideoView, Intent intent, Intent fallback) {
        view = relateVideoView;
        appIntent = intent;
        fallbackIntent = fallback;
    }

    protected Object doInBackground(Object[] params) {
        return resolveVideoId((String[]) params);
    }

    protected void onPostExecute(Object result) {
        launchIntent((VideoInfo) result);
    }

    /**
     * Runs on the worker thread. It returns null when the item has no video URL, and launchIntent
     * then sends the intent without a video id.
     */
    protected VideoInfo resolveVideoId(String... params) {
        return !TextUtils.isEmpty(RelateVideoView.getItem(view).videoUrl) ? VideoLoader.fetchVideoInfo(RelateVideoView.getItem(view).videoUrl) : null;
    }

    protected void launchIntent(VideoInfo videoInfo) {
        // The id is added only when the lookup passed isErrnoOk and returned a non-empty id.
        if (videoInfo != null && videoInfo.isErrnoOk() && !TextUtils.isEmpty(videoInfo.videoId)) {
            appIntent.putExtra("KEY_VIDEO_ID", videoInfo.videoId);
        }

        try {
            Uri.parse(RelateVideoView.getItem(view).videoUrl).getQueryParameter("strategy");
        } catch (Throwable ignored) {
        }

        appIntent.putExtra("KEY_POSTFIX", RelateVideoView.getItem(view).postfix);
        if (!NewsExportHelper.startActivitySafely(view.getContext(), appIntent)) {
            VideoStats.reportBannerKdownloadAwake(AppContext.getContext(), "v_detail_relate", "fail");
            // The fallback is used only when it is non-null and a different object from appIntent,
            // so one intent is never started twice.
            if (!(appIntent == fallbackIntent || fallbackIntent == null)) {
                RelateVideoView.addReportExtras(view, fallbackIntent);
                fallbackIntent.putExtra("KEY_POSTFIX", RelateVideoView.getItem(view).postfix);
                VideoStats.reportBannerKdownloadAwake(AppContext.getContext(), "v_detail_relate", "homepage");
                view.getContext().startActivity(fallbackIntent);
            }
        } else if (appIntent == fallbackIntent) {
            VideoStats.reportBannerKdownloadAwake(AppContext.getContext(), "v_detail_relate", "homepage");
        } else {
            VideoStats.reportBannerKdownloadAwake(AppContext.getContext(), "v_detail_relate", "detail");
        }

    }
}
