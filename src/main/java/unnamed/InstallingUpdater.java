/*
 * Shows the installing state: the ad layout is made visible, the info layout hidden, and "正在安装"
 * shown with the app name. The label is cleared, so neither click listener's label checks match
 * during the install.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.qihoo360.newssdk.video.view.RelateVideoView;

public class InstallingUpdater implements Runnable {
    final RelateVideoView view;

    public InstallingUpdater(RelateVideoView relateVideoView) {
        view = relateVideoView;
    }

    public void run() {
        RelateVideoView.getAdLayout(view).setVisibility(View.VISIBLE);
        RelateVideoView.getInfoLayout(view).setVisibility(View.GONE);
        RelateVideoView.getDownloadHintView(view).setText("正在安装" + (RelateVideoView.getAdInfo(view) != null && !TextUtils.isEmpty(RelateVideoView.getAdInfo(view).appName) ? RelateVideoView.getAdInfo(view).appName : ""));
        RelateVideoView.getCancelView(view).setText("");
    }
}
