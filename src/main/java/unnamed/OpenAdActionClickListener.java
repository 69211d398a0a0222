package unnamed;

import android.os.Bundle;
import android.view.View;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;
import com.qihoo360.newssdk.view.action.ActionJumpUtil;

/** The business panel's button: opens the ad's app when installed, else its page in the ad web view. */
public class OpenAdActionClickListener implements View.OnClickListener {

    final VideoPlayerAdView adView;

    public OpenAdActionClickListener(VideoPlayerAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        AdInfo2 adInfo = VideoPlayerAdView.getAdInfo(adView);
        if (adInfo == null) {
            return;
        }
        // Status 0 means the app is installed.
        if (VideoAdManager.getInstance().queryDownloadStatus(adInfo.downloadUrls, adInfo.apkMd5s, adInfo.pname) == 0) {
            VideoPlayerAdView.openInstalledApp(adView);
        } else {
            Bundle args = new Bundle();
            if (VideoPlayerAdView.getSceneData(adView) != null) {
                args.putString("extra_key_scene_comm_data", VideoPlayerAdView.getSceneData(adView).toJsonString());
            }
            ActionJumpUtil.startAdWebView(adView.getContext(), adInfo.appUrl, null, args);
        }
    }
}
