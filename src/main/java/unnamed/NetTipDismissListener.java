package unnamed;

import android.widget.PopupWindow;

import com.qihoo360.newssdk.video.VideoPlayerNetStatusManager;

/** Once the mobile data tip closes, another one may be shown. */
public class NetTipDismissListener implements PopupWindow.OnDismissListener {
    final NetTipListener listener;

    public NetTipDismissListener(NetTipListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        VideoPlayerNetStatusManager.setNetTipShowing(false);
    }
}
