package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;
import com.qihoo360.newssdk.view.action.ActionJumpUtil;

public class OpenAdActionClickListener implements View.OnClickListener {

    final VideoPlayerAdView adView;

    public OpenAdActionClickListener(VideoPlayerAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        VideoAdManager.getInstance().queryDownloadStatus(VideoPlayerAdView.getAdInfo(adView).packageName, VideoPlayerAdView.getAdInfo(adView).versionName, VideoPlayerAdView.getAdInfo(adView).downloadUrl);
        // The installed app opens only when the status is 0 and the package is installed. Anything
        // else goes to the landing page.
        if (VideoAdManager.getInstance().queryDownloadStatus(VideoPlayerAdView.getAdInfo(adView).packageName, VideoPlayerAdView.getAdInfo(adView).versionName, VideoPlayerAdView.getAdInfo(adView).downloadUrl) == 0
                && VideoPlayerAdView.getAdInfo(adView).isInstalled()) {
            VideoPlayerAdView.openInstalledApp(adView);
        } else {
            // openMode is set to 2 just before the checks, so the ad web view branch is the one
            // taken.
            VideoPlayerAdView.getAdInfo(adView).openMode = 2;
            if (VideoPlayerAdView.getAdInfo(adView).openMode == 1) {
                adView.openAdUrl(VideoPlayerAdView.getAdInfo(adView).landingUrl);
            } else if (VideoPlayerAdView.getAdInfo(adView).openMode == 2) {
                Bundle args = new Bundle();
                // Scene data and initial string are added only when present, so missing values
                // leave no extras.
                if (VideoPlayerAdView.getSceneData(adView) != null) {
                    args.putString("extra_key_scene_comm_data", VideoPlayerAdView.getSceneData(adView).toJsonString());
                }

                if (!TextUtils.isEmpty(VideoPlayerAdView.getAdInfo(adView).initialString)) {
                    args.putString("extra_key_initial_string", VideoPlayerAdView.getAdInfo(adView).initialString);
                }

                ActionJumpUtil.startAdWebView(adView.getContext(), VideoPlayerAdView.getAdInfo(adView).landingUrl, null, args);
            }
        }
    }
}
