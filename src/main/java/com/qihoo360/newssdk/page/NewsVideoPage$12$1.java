package com.qihoo360.newssdk.page;

import android.net.Uri;

import unnamed.VideoInfo;
import unnamed.VideoAdManager;

/**
 * Posted to mHandler from the background loader, so mVpAdView is configured on the handler's
 * thread.
 */
class NewsVideoPage$12$1 implements Runnable {

    final NewsVideoPage$12 task;
    final VideoInfo infoData;

    NewsVideoPage$12$1(NewsVideoPage$12 outer, VideoInfo videoinfo) {
        task = outer;
        infoData = videoinfo;
    }

    public void run() {
        String s2;
        String s = "";
        try {
            // A missing or unparsable strategy parameter becomes "".
            s2 = Uri.parse(task.videoUrl).getQueryParameter("strategy");
        } catch (Throwable throwable) {
            s2 = "";
        }
        // Without scene data, the ad config for scene 0, sub-scene 0 is used.
        if (task.this$0.sceneCommData != null) {
            task.this$0.mVpAdView.setAdData(task.this$0.mVideoInfo, s2, task.template != null ? task.template.postfix : s, VideoAdManager.getInstance().getConfig(task.this$0.sceneCommData.scene, task.this$0.sceneCommData.subscene));
        } else {
            task.this$0.mVpAdView.setAdData(task.this$0.mVideoInfo, s2, task.template != null ? task.template.postfix : s, VideoAdManager.getInstance().getConfig(0, 0));
        }
        task.this$0.mVpAdView.setSceneData(task.this$0.sceneCommData);
        task.this$0.mVpAdView.setReportData(infoData.playLink);
        task.this$0.mVpAdView.refresh();
    }
}
