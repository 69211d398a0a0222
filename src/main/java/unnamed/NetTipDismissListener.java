package unnamed;

import android.widget.PopupWindow;

import com.qihoo360.newssdk.video.VideoPlayerNetStatusManager;

/**
 * Once the mobile data tip closes, another one may be shown. A list row's tip (a Callback) closed
 * without 继续播放, as by the back key, puts the row back as 取消 does.
 */
public class NetTipDismissListener implements PopupWindow.OnDismissListener {
    final NetTipListener listener;

    public NetTipDismissListener(NetTipListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        VideoPlayerNetStatusManager.setNetTipShowing(false);
        if (listener instanceof VideoPlayerNetStatusManager.Callback) {
            listener.onCancel();
        }
    }
}
