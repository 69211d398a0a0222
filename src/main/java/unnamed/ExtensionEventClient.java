/*
 * Handles WebView extension events for the owning TopBarLayout. Tapping an image on a transcoding
 * page opens KantuModeActivity. Media player callbacks track the active player in
 * owner.mediaPlayerId, gate playback on mobile data behind a confirm dialog, and apply brightness
 * and volume. An add-to-home-screen prompt is shown subject to shortcut, cancel-time and show-time
 * checks, and dialog with dialogShown links it to the later icon callback.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.text.TextUtils;

import com.qihoo.expressbrowser.kantumode.KantuModeActivity;
import com.qihoo.expressbrowser.util.ShortCutUtil;
import com.qihoo.webkit.WebView;
import com.qihoo.webkit.extension.WebViewExtensionClient;

import java.lang.ref.WeakReference;

/**
 * Extension event client for miscellaneous WebView extension events.
 * Handles Kantu mode image tap, media player controls (start/release/brightness/
 * volume/fullscreen), add-to-home-screen dialogs, and distillable page events.
 */
class ExtensionEventClient extends WebViewExtensionClient {
    final TopBarLayout owner;

    // Add-to-homescreen dialog and whether it was shown
    AddToHomescreenDialog dialog = null;
    /**
     * Set to true only after the prompt is shown, and reset at the start of each request, so
     * onAddHomescreenIcon updates only a dialog shown for the latest request.
     */
    boolean dialogShown = false;

    public ExtensionEventClient(TopBarLayout topBarLayout) {
        super();
        owner = topBarLayout;
    }

    /**
     * 点击页面图片
     */
    @Override
    public void onSingleTapImageNodeUnConsumed(WebView webview, String imageSrc) {
        //开启看图模式
        final String url = webview.getUrl();
        // Requires a non-empty image source and a page URL that ImageListHandler treats as
        // transcoding; otherwise the tap is ignored.
        if (!StringUtils.isEmpty(imageSrc)
                && ImageListHandler.isTranscodingUrl(url)) {
            String script = ImageListHandler.getImageList();
            if (!StringUtils.isEmpty(script)) {
                //获取图片列表
                webview.evaluateJavascript(script, null);
            }
            // The current tab is held through a WeakReference, so this static field does not by
            // itself keep the tab from being collected.
            KantuModeActivity.pendingCallback =
                    new WeakReference<>
                            (TabManager.getInstance().getCurrentTab());
            //前往看图
            Intent intent = new Intent(AppContext.activity, KantuModeActivity.class);
            intent.putExtra("url", imageSrc);
            intent.putExtra("from", "web");
            AppContext.activity.startActivity(intent);
        }
    }

    @Override
    public boolean onMediaPlayerShouldOverrideStart(WebView view, int player_id) {
        // The id is stored before any check so that later confirm, brightness and pause calls
        // target this player; onMediaPlayerRelease sets it back to -1.
        owner.mediaPlayerId = player_id;
        if (AppSettings.getInstance().getNetworkType() == NetworkType.Mobile) {
            // 未授权 且 使用移动网络
            if (!owner.fullscreenPending) {

                PlayingTipDialogListener confirmListener = new PlayingTipDialogListener(
                        this);

                ClickCancelListener cancelListener = new
                        ClickCancelListener(this);
                owner.playDataDialog = DialogUtil.createConfirmDialog(
                        AppContext.activity,
                        com.qihoo.express.mini.R.string.warning2,
                        com.qihoo.express.mini.R.string.video_play_tip,
                        owner.getResources().getString(
                                com.qihoo.express.mini.R.string.play_right_now), confirmListener,
                        cancelListener);
                owner.playDataDialog.showWithTag(
                        "PlayingByDataTipsDialog");
                // Returning true overrides the start; PlayingTipDialogListener starts playback if
                // the user confirms.
                return true;
            }
        }

        return false;
    }

    @Override
    public void onMediaPlayerRelease(WebView view, int player_id) {
        owner.mediaPlayerId = -1;
    }

    /**
     * 设置亮度
     */
    @Override
    public void onMediaPlayerSetBrightness(WebView view, int player_id, double brightness) {
        int brightness_int = (int) brightness;
        // The brightness is truncated to int and stored in owner.savedOrientation, so a repeated
        // value skips the setScreenBrightness call.
        if (brightness_int != owner.savedOrientation) {
            owner.savedOrientation = brightness_int;
            BrowserUtils.setScreenBrightness(AppContext.activity, false, brightness_int);
        }
    }

    @Override
    public void onMediaPlayerSetVolume(WebView view, int player_id, double volume) {
        AudioManager manager = (AudioManager) owner.getContext().getSystemService(Context.AUDIO_SERVICE);
        // volume scales the maximum music stream volume; for example, a maximum of 15 and a volume
        // of 0.5 give 7 after truncation.
        int value = (int) (manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * volume);
        manager.setStreamVolume(AudioManager.STREAM_MUSIC, value, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }

    @Override
    public void onMediaPlayerEnterFullscreen(WebView view, int player_id) {
        boolean isNightmode = AppSettings.getInstance().isNightMode();
        // Only in night mode, the night mode brightness setting is applied to the active
        // player.
        if (isNightmode) {
            BrowserTab testTab = TabManager.getInstance().getCurrentTab();
            // Skipped when there is no tab or no active player (mediaPlayerId is -1).
            if (testTab != null && owner.mediaPlayerId != -1) {
                testTab.getWebView().getWebViewExtension()
                        .setMediaplayerBrightness(
                                owner.mediaPlayerId,
                                AppSettings.getInstance()
                                        .getNightModeBrightness());
            }
        }
    }

    @Override
    public void onShowAddToHomescreenDialog(WebView view, String name,
                                            String iconUrl) {

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(iconUrl)) {
            return;
        }

        // Cleared before the early returns, so an icon that arrives for a skipped request is not
        // applied to an older dialog.
        dialogShown = false;
        // 当前桌面已经存在对应快捷入口
        if (ShortCutUtil.hasShortcut(AppContext.context, name) || !TextUtils.isEmpty(AppSettings.getInstance()
                .getAddToHomescreenCancelTimeRaw(name))) {
            return;
        }

        Long currentTime = System.currentTimeMillis();
        // Days are the millisecond gap divided by 86400000 using integer division, and 0 means
        // never cancelled. For example, a cancel 3.5 days ago gives 3, which passes only if
        // owner.rotationDegrees is at most 3.
        Long lastCancelTime = AppSettings.getInstance().getAddToHomescreenCancelTime(iconUrl);

        // 用户取消后若干天内不再弹出
        if (lastCancelTime == 0 || (currentTime - lastCancelTime) / (1000 * 60 * 60 * 24) >=
                owner.rotationDegrees) {
            // The same day count is taken from the last show time and compared with
            // owner.sideMargin, where 0 again means never shown; the show time saved below feeds
            // this check next time.
            Long lastShowTime = AppSettings.getInstance().getAddToHomescreenShowTime(iconUrl);
            // 如果网站上次弹出不超过某个天数，不再弹出
            if (lastShowTime == 0 || (currentTime - lastShowTime) / (1000 * 60 * 60 * 24) >=
                    owner.sideMargin) {
                dialog = new AddToHomescreenDialog(owner.getContext(), name, iconUrl);
                dialog.setOnDismissListener(new DismissListener(this));
                dialog.show();
                AppSettings.getInstance().setAddToHomescreenShowTime(iconUrl,
                        System.currentTimeMillis());
                dialogShown = true;
            }
        }
    }

    @Override
    public void onAddHomescreenIcon(WebView view, Bitmap b) {
        if (dialog != null && dialogShown) {
            dialog.setIcon(b);
        }
    }

    @Override
    public void onPageDistillable(WebView view, boolean isDistillable, boolean isDistillerPage) {
    }
}
