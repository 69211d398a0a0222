/*
 * Fetches video details for a VideoJumpCallback's news item on a background thread. Then, on the
 * main thread, it opens that video in the external video app through an explicit intent. If
 * starting that app fails, the in-app NewsVideoPage opens with the same scene data. If the fetch
 * gives nothing usable, nothing opens.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo360.newssdk.page.NewsVideoPage;

import java.util.HashMap;
import java.util.Map;

class LightSkyLaunchTask extends AsyncTask<String, Integer, VideoInfo> {

    final VideoJumpCallback jumpCallback;

    LightSkyLaunchTask(VideoJumpCallback callback) {
        this.jumpCallback = callback;
    }

    @Override
    protected VideoInfo doInBackground(String... params) {
        VideoInfo info = null;
        // The execute arguments are ignored; an empty videoUrl skips the fetch and yields null.
        if (!TextUtils.isEmpty(this.jumpCallback.news.videoUrl)) { // 获取视频的信息
            info = VideoLoader.fetchVideoInfo(this.jumpCallback.news.videoUrl);
        }
        return info;
    }

    @Override
    protected void onPostExecute(VideoInfo info) {
        if (null != info && info.isErrnoOk() && !TextUtils.isEmpty(info.videoId)) {
            try {
                Intent intent = new Intent("com.lightsky.video.MAIN");
                intent.setClassName("com.lightsky.video", "com.lightsky.video.MainActivity");
                // NEW_TASK lets a non-activity Context start the activity; CLEAR_TOP removes
                // activities above an existing MainActivity in its task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.putExtra("KEY_VIDEO_ID", info.videoId);
                intent.putExtra("KEY_VIDEO_TYPE", "detail");
                intent.putExtra("KEY_BACK_TO_HOME_PAGE", false);

                intent.putExtra("KEY_FROM_SIGN", SdkParams.getAppKey());
                intent.putExtra("KEY_FROM_PACKAGE", SdkParams.getPackageName());
                intent.putExtra("KEY_FROM_APP_VERSION", SdkParams.getAppVersion());
                intent.putExtra("KEY_FROM_SDK_VERSION", SdkParams.getNewsSdkVersion());
                intent.putExtra("KEY_FROM_APP_ID", SdkParams.getAppKey());
                intent.putExtra("KEY_POSTFIX", this.jumpCallback.news.postfix);
                // KEY_RE carries the entry code, such as "4008001" from openVideoDetailByConfig.
                intent.putExtra("KEY_RE", this.jumpCallback.entryCode);

                this.jumpCallback.context.startActivity(intent);
                if ("4008002".equals(this.jumpCallback.entryCode)) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("source", "fast_video");
                    StatisticsUtil.trackEvent(AppContext.context, "VideoPopup_Click_Jump", params);
                } else {
                    StatisticsUtil.trackEvent(AppContext.context, "openLightSky");
                }
            } catch (Throwable e) {
                // Any failure to start the external activity falls back to the in-app video page.
                NewsVideoPage.startWithData(this.jumpCallback.context, this.jumpCallback.sceneObject.toString(), this.jumpCallback.sceneCommData);
            }
        }
    }

}
