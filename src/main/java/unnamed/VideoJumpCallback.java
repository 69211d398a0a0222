/*
 * Continues openVideoDetailFromSource once the installed-app check reports, holding the news item,
 * entry code, context and scene data. If the external video app is present, LightSkyLaunchTask
 * fetches the video and launches that app. Otherwise the in-app NewsVideoPage opens right away,
 * and the statistics event depends on whether the entry code is "4008002".
 */
package unnamed;

import android.content.Context;

import com.qihoo360.newssdk.page.NewsVideoPage;
import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class VideoJumpCallback extends AbstractResultListener {

    final TemplateNews news;
    final String entryCode;
    final Context context;
    final JSONObject sceneObject;
    final SceneConfig sceneCommData;

    VideoJumpCallback(final TemplateNews news, final String entryCode,
                      final Context context, final JSONObject sceneObject,
                      final SceneConfig sceneCommData) {
        this.news = news;
        this.entryCode = entryCode;
        this.context = context;
        this.sceneObject = sceneObject;
        this.sceneCommData = sceneCommData;
    }

    @Override
    public void onStatesSaved(Map<String, Boolean> states) {
        if (null != states && states.get("com.lightsky.video")) { // 有光速搜索
            // The execute argument is ignored by the task, which reads everything from this
            // callback.
            new LightSkyLaunchTask(this).execute("");
        } else { // 没有光速搜索
            if ("4008002".equals(entryCode)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("source", "browser");
                StatisticsUtil.trackEvent(AppContext.context, "VideoPopup_Click_Jump", params);
            } else {
                StatisticsUtil.trackEvent(AppContext.context, "tiggerVideoDetail");
            }
            NewsVideoPage.startWithData(context, sceneObject.toString(), sceneCommData);
        }
    }

}
