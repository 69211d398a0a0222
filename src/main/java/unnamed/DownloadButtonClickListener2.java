package unnamed;

import android.view.View;

import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

/** The app panel of a video promotion (AdInfo2 type 1): opens the installed app, else downloads it. */
public class DownloadButtonClickListener2 implements View.OnClickListener {
    final VideoPlayerAdView adView;

    public DownloadButtonClickListener2(VideoPlayerAdView view) {
        adView = view;
    }

    @Override
    public void onClick(View v) {
        AdInfo2 adInfo = VideoPlayerAdView.getAdInfo(adView);
        if (adInfo == null) {
            return;
        }
        int status = VideoAdManager.getInstance().queryDownloadStatus(adInfo.downloadUrls, adInfo.apkMd5s, adInfo.pname);
        // Status 0 means the app is installed.
        if (status == 0) {
            VideoPlayerAdView.openInstalledApp(adView);
            return;
        }
        // The download is described the way VideoAdManager.checkDownloadedFile does it.
        DownloadConfig config = new DownloadConfig();
        config.fileUrl = adInfo.downloadUrls;
        config.fileMd5 = adInfo.apkMd5s;
        config.signatureMd5 = adInfo.signatureMd5s;
        config.packageName = adInfo.pname;
        config.appName = adInfo.softName;
        config.iconUrl = adInfo.logoUrl;
        config.desc = adInfo.description;
        // This view owns the download's events from now on.
        String key = VideoAdManager.getInstance().getDownloadId(config.fileUrl, config.fileMd5);
        VideoPlayerAdView.setCurrentKey(adView, key);
        VideoPlayerAdView.setPendingUrl(key);
        VideoPlayerAdView.setActiveConfig(adView, config);
        VideoPlayerAdView.setDownloadRequested(adView, true);
        VideoAdManager.getInstance().tryDownload(v, config, status == 1, false);
    }
}
