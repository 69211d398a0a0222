/*
 * Tracks whether the device is on Wi-Fi or on mobile data, using static flags. The flags are
 * filled lazily the first time either query runs: the code reads NetUtil once and then registers a
 * connectivity broadcast receiver, which recomputes both flags on every change.
 * unregisterNetReceiver removes the receiver and clears the registered mark, so the next query
 * registers again. The class also holds the auto-play switch, which is combined with the value
 * persisted in SdkConfig, and a flag that keeps the mobile-data tip dialog to one at a time.
 */
package com.qihoo360.newssdk.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;

import com.qihoo360.newssdk.view.utils.CommonDialogPopupWindow;

import unnamed.LogUtil;
import unnamed.NetTipCancelListener;
import unnamed.NetTipConfirmListener;
import unnamed.NetTipDismissListener;
import unnamed.NetTipListener;
import unnamed.NetUtil;
import unnamed.R;
import unnamed.SdkConfig;

public class VideoPlayerNetStatusManager {
    private static boolean autoPlayEnabled = true;
    /**
     * Volatile so that writes from the receiver are seen by readers on any thread.
     */
    static volatile boolean wifiConnected;
    /**
     * Set only when a network is available and it is not Wi-Fi, so it is never true at the same
     * time as wifiConnected.
     */
    static volatile boolean mobileConnected;
    private static NetWorkStateReceiver netWorkStateReceiver;
    /**
     * Gates lazy registration in the two query methods; unregisterNetReceiver resets it.
     */
    private static volatile boolean registered = false;
    /**
     * Set to true before the dialog is built; it goes back to false only through setNetTipShowing
     * or when showing the dialog throws.
     */
    private static boolean netTipShowing = false;

    public static boolean getNetTipShowing() {
        return netTipShowing;
    }

    /**
     * Returns the value just stored, so callers can chain it.
     */
    public static boolean setNetTipShowing(boolean showing) {
        netTipShowing = showing;
        return netTipShowing;
    }

    private static void registerNetReceiver(Context context) {
        // The flags are seeded synchronously, so the first query returns a real answer before any
        // broadcast arrives.
        wifiConnected = NetUtil.isWifi(context);
        mobileConnected = !wifiConnected && NetUtil.isNetworkAvailable(context);
        registered = true;

        IntentFilter networkStatusFilter = new IntentFilter();
        networkStatusFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // An existing receiver instance is reused rather than replaced.
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
        }
        // Uses the application context, which is the same context that unregisterNetReceiver
        // unregisters from.
        context.getApplicationContext().registerReceiver(netWorkStateReceiver, networkStatusFilter);
    }

    public static void setAutoPlayEnabled(boolean enabled) {
        autoPlayEnabled = enabled;
        // Persists the switch as well as keeping it in memory.
        SdkConfig.setAutoPlay(autoPlayEnabled);
    }

    public static boolean canAutoPlay() {
        // Both switches must be on; for example, enabled in memory but off in SdkConfig gives
        // false.
        return autoPlayEnabled && SdkConfig.isAutoPlay();
    }

    public static boolean isWifiConnected(Context context) {
        if (!registered) {
            registerNetReceiver(context);
        }
        return wifiConnected;
    }

    public static boolean isMobileConnected(Context context) {
        if (!registered) {
            registerNetReceiver(context);
        }
        return mobileConnected;
    }

    public static void showNetTipDialog(View view, boolean night, final NetTipListener listener) {
        // A second call while a tip is showing does nothing, which prevents stacked dialogs.
        if (!netTipShowing) {
            netTipShowing = true;
            CommonDialogPopupWindow.Builder builder = new CommonDialogPopupWindow.Builder(
                    view.getContext());
            builder.setMessage(view.getContext().getResources().getString(R.string.video_net_tip))
                    .setTitle(view.getContext().getResources().getString(R.string.video_net_title))
                    .setNightMode(night)
                    .setRightBtn(view.getContext().getResources().getString(R.string.video_btn_ok),
                            new NetTipConfirmListener(listener))
                    .setLeftBtn(view.getContext().getResources().getString(R.string.video_btn_cancel),
                            new NetTipCancelListener(listener));
            CommonDialogPopupWindow commonDialog = builder.create();
            commonDialog.setOnDismissListener(new NetTipDismissListener(listener));
            try {
                commonDialog
                        .showAtLocation(
                                view.getContext() instanceof Activity ? ((Activity) view.getContext())
                                        .getWindow().getDecorView() : view, Gravity.CENTER, 0, 0);
            } catch (Throwable e) {
                // Clears the guard so that a later call can try again.
                netTipShowing = false;
            }
        }
    }

    public static void unregisterNetReceiver(Context context) {
        // Nulling the receiver makes the next registration create a fresh one; registered is
        // cleared even when there was no receiver.
        if (netWorkStateReceiver != null) {
            context.getApplicationContext().unregisterReceiver(netWorkStateReceiver);
            netWorkStateReceiver = null;
        }
        registered = false;
    }

    /** A tip answer that plays the video when the user agrees and does nothing on cancel. */
    public abstract static class Callback implements NetTipListener {
        public abstract void playData();

        @Override
        public void onSure() {
            playData();
        }

        @Override
        public void onCancel() {
        }
    }

    public static class NetWorkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.log("VideoPlayerNetStatusManager", "networkstatus change");
            // Wi-Fi is computed first because the mobile flag depends on it.
            VideoPlayerNetStatusManager.wifiConnected = NetUtil.isWifi(context);
            VideoPlayerNetStatusManager.mobileConnected = NetUtil.isNetworkAvailable(context)
                    && !VideoPlayerNetStatusManager.wifiConnected;
        }
    }
}
