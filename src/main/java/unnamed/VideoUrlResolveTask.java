/*
 * Finishes a video launch for a TemplateNews that has no vid. doInBackground fetches a VideoInfo
 * for the template's videoUrl through VideoLoader off the main thread. onPostExecute adds the
 * video extras when an id came back, then starts the prepared Intent. It falls back to
 * NewsVideoPage on failure and records the click stat only on success.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.newssdk.page.NewsVideoPage;
import com.qihoo360.newssdk.protocol.model.TemplateBase;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;
import com.qihoo360.newssdk.view.action.ActionJumpUtil;

final class VideoUrlResolveTask extends AsyncTask {

    final Intent intent;
    final Context context;
    final Bundle bundle;
    final boolean isLightsky;
    final boolean isTabVideo;
    final String channel;

    /**
     * Must be a TemplateNews, because both resolveVideo and openVideo cast it.
     */
    final TemplateBase base;

    VideoUrlResolveTask(TemplateBase templateBase, Intent i, Context c, Bundle b, boolean lightsky, boolean tabVideo, String hisChannel) {
        base = templateBase;
        intent = i;
        context = c;
        bundle = b;
        isLightsky = lightsky;
        isTabVideo = tabVideo;
        channel = hisChannel;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return resolveVideo((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        openVideo((VideoInfo) result);
    }

    protected VideoInfo resolveVideo(String... error) {
        // An empty videoUrl gives null without any fetch, which still leads to a launch without
        // video extras.
        if (!TextUtils.isEmpty(((TemplateNews) base).videoUrl)) {
            return VideoLoader.fetchVideoInfo(((TemplateNews) base).videoUrl);
        }
        return null;
    }

    protected void openVideo(VideoInfo info) {
        // A null result, a failing errno or an empty videoId all skip putVideoExtras, but the
        // Intent is still started.
        if (info != null && info.isErrnoOk()) {
            if (!TextUtils.isEmpty(info.videoId)) {
                String strategy = "";
                try {
                    Uri u = Uri.parse(((TemplateNews) base).videoUrl);
                    strategy = u.getQueryParameter("strategy");
                } catch (Throwable ignore) {
                }
                NewsExportHelper.putVideoExtras(info.videoId, strategy, base.postfix, intent);
            }
        }
        if (!NewsExportHelper.startActivitySafely(context, intent)) {
            ActionJumpUtil.startActivityByTemplate(context, NewsVideoPage.class.getName(), base, bundle);
        } else {
            if (isLightsky && SdkParams.isLlqMode()) {
                ListStats.clickKappDetail(context, isTabVideo ? "tab_video" : "tab_hot", channel);
            }
        }
    }

}
