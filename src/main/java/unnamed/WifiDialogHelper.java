/*
 * Before an action on a mobile network, asks the user through a dialog whether to continue, unless
 * prompting is off, in which case it continues at once. A static flag blocks a second dialog while
 * one is open. The button and dismiss listeners clear that flag and report the outcome to the
 * callback.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

public class WifiDialogHelper {

    /**
     * Package-visible so the dialog listeners can reset it.
     */
    static boolean sDialogShowing = false;

    public static void showWifiDialog(View anchorView, WifiDialogCallback callback) {
        if (!AppContextHolder.shouldPromptOnMobileNetwork()) {
            invokeContinue(callback);
            return;
        }
        if (sDialogShowing) {
            // A second request while a dialog is open returns without calling its own callback at
            // all.
            return;
        }
        sDialogShowing = true;

        Activity activity = null;
        CommonDialog dialog;
        CommonDialogBuilder builder = new CommonDialogBuilder(anchorView.getContext());
        builder.setNightMode(AdSdkTheme.isNightTheme())
                .setTitle(anchorView.getContext().getResources().getString(StringIds2.adsdk_video_wifinet_title))
                .setMessage(anchorView.getContext().getResources().getString(StringIds2.adsdk_video_wifinet_tip))
                .setRightButton(anchorView.getContext().getResources().getString(StringIds2.adsdk_video_btn_ok),
                        new ConfirmClickListener4(callback))
                .setLeftButton(anchorView.getContext().getResources().getString(StringIds2.adsdk_video_btn_cancel),
                        new CancelClickListener6(callback));
        dialog = builder.create();
        dialog.setOnDismissListener(new DialogDismissListener4(callback));

        try {
            // An Activity context anchors the dialog on the window's decor view; any other context
            // falls back to the anchor view itself.
            if (anchorView.getContext() instanceof Activity) {
                activity = (Activity) anchorView.getContext();
                dialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            } else {
                dialog.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
            }
        } catch (Throwable t) {
            // If showing fails, the flag is reset and the caller is told the request was
            // cancelled.
            sDialogShowing = false;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    static void invokeContinue(WifiDialogCallback callback) {
        if (callback != null) {
            callback.onContinue();
        }
    }
}
