/*
 * Runs on the page handler after the video info loads, to configure and refresh the ad view. It
 * reads the strategy query parameter from the requested URL and ignores parse errors. It takes the
 * ad config for the page's scene and subscene, or for scene 0 and subscene 0 when there is no
 * scene data. The template's postfix is passed, or an empty string without a template.
 */
package com.qihoo360.newssdk.page;

import android.net.Uri;

import unnamed.VideoAdManager;
import unnamed.VideoInfo;

class NewsVideoViewPage$14$1 implements Runnable {
    final VideoInfo infoData;
    final NewsVideoViewPage$14 parent;

    NewsVideoViewPage$14$1(NewsVideoViewPage$14 parent, VideoInfo videoInfo) {
        this.parent = parent;
        this.infoData = videoInfo;
    }

    @Override
    public void run() {
        String strat = "";
        try {
            // A URL without the parameter yields null rather than the empty default.
            strat = Uri.parse(this.parent.videoUrl).getQueryParameter("strategy");
        } catch (Throwable th) {
        }
        if (this.parent.page.sceneCommData != null) {
            this.parent.page.mVpAdView.setData(this.parent.page.mVideoInfo, strat, this.parent.template != null ? this.parent.template.postfix : "", VideoAdManager.getInstance().getConfig(this.parent.page.sceneCommData.scene, this.parent.page.sceneCommData.subscene));
        } else {
            this.parent.page.mVpAdView.setData(this.parent.page.mVideoInfo, strat, this.parent.template != null ? this.parent.template.postfix : "", VideoAdManager.getInstance().getConfig(0, 0));
        }
        this.parent.page.mVpAdView.setSceneData(this.parent.page.sceneCommData);
        this.parent.page.mVpAdView.setReportData(this.infoData.playLink);
        this.parent.page.mVpAdView.refresh();
    }
}
