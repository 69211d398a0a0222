/*
 * Configures the page's ad view on the handler with the loaded video info, then refreshes it. The
 * strategy query parameter is read from the video URL, falling back to an empty string when
 * parsing throws. The postfix comes from the template, or is empty without one. The ad config uses
 * the page's scene and subscene, or scene 0 and subscene 0 when there is no scene data.
 */
package com.qihoo360.newssdk.page;

import android.net.Uri;

import unnamed.VideoInfo;
import unnamed.VideoAdManager;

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
            s2 = Uri.parse(task.videoUrl).getQueryParameter("strategy");
        } catch (Throwable throwable) {
            s2 = "";
        }
        if (task.page.sceneCommData != null) {
            task.page.mVpAdView.setAdData(task.page.mVideoInfo, s2, task.template != null ? task.template.postfix : s, VideoAdManager.getInstance().getConfig(task.page.sceneCommData.scene, task.page.sceneCommData.subscene));
        } else {
            task.page.mVpAdView.setAdData(task.page.mVideoInfo, s2, task.template != null ? task.template.postfix : s, VideoAdManager.getInstance().getConfig(0, 0));
        }
        task.page.mVpAdView.setSceneData(task.page.sceneCommData);
        task.page.mVpAdView.setReportData(infoData.playLink);
        task.page.mVpAdView.refresh();
    }
}
