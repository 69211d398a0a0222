/*
 * Receives web view extension callbacks for one browser tab and routes them. Touch acks, image
 * queries and top-control offsets go to at most one listener each, set through the setters. Video
 * ad show and hide go to a VideoAdViewController owned by this object, and save-login requests
 * open a confirm dialog. Most other events are fanned out to every extension client that
 * TabManager holds, but only while this tab is the current one. Boolean queries OR together the
 * clients' answers.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.qihoo.webkit.WebView;
import com.qihoo.webkit.extension.QwResultHandler;
import com.qihoo.webkit.extension.WebViewExtensionClient;

import java.util.List;

public class WebViewExtensionDispatcher extends WebViewExtensionClient {
    private Context context;
    private BrowserTab host;
    /**
     * Last meta description seen for the page; set by onUpdateMeta or setPageDescription, and null
     * until then.
     */
    private String pageDescription = null;
    /**
     * Optional single listeners; a null one makes the matching callback a no-op.
     */
    private TouchAckListener touchAckListener;
    private ImageQueryListener imageQueryListener;
    private TopControlsListener topControlsListener;
    private VideoAdViewController videoAdController;

    /**
     * Hides the video ad for the controller's last player id and records a close event.
     */
    public void close() {
        this.videoAdController.onClose(null);
    }

    /**
     * The ad controller is built with the same context and tab, so its hide calls reach this tab's
     * web view.
     */
    public WebViewExtensionDispatcher(Context context, BrowserTab host) {
        this.context = context;
        this.host = host;
        this.videoAdController = new VideoAdViewController(context, host);
    }

    /**
     * Each setter replaces the previous listener; passing null stops forwarding.
     */
    public void setTouchAckListener(TouchAckListener l) {
        this.touchAckListener = l;
    }

    public void setImageQueryListener(ImageQueryListener l) {
        this.imageQueryListener = l;
    }

    public void setTopControlsListener(TopControlsListener l) {
        this.topControlsListener = l;
    }

    /**
     * Forwards the touch ack unchanged except that the web view is dropped.
     */
    @Override
    public void onAckedTouchEvent(WebView view, int action, float x, float y, int ack_state) {
        if (this.touchAckListener != null) {
            this.touchAckListener.onTouchAck(action, x, y, ack_state);
        }
    }

    /**
     * The current-tab check here compares by reference against TabManager's current tab; on any
     * other tab the unconsumed image tap is ignored.
     */
    @Override
    public void onSingleTapImageNodeUnConsumed(WebView view, String imageUrl) {
        if (this.host == TabManager.getInstance().getCurrentTab()) {
            List<WebViewExtensionClient> extensionList = TabManager.getInstance().getExtensionClients();
            for (int i = 0; i < extensionList.size(); i++) {
                extensionList.get(i).onSingleTapImageNodeUnConsumed(view, imageUrl);
            }
        }
    }

    /**
     * Both image callbacks pass straight to the image query listener, with the web view kept.
     */
    @Override
    public void onAsyncQueryImages(WebView view, String[] image_urls) {
        if (this.imageQueryListener != null) {
            this.imageQueryListener.onAsyncImageUrls(view, image_urls);
        }
    }

    @Override
    public void onAsyncGetImageDataForUrl(WebView view, String image_url, byte[] image_data) {
        if (this.imageQueryListener != null) {
            this.imageQueryListener.onAsyncImageData(view, image_url, image_data);
        }
    }

    /**
     * Offsets are forwarded without the current-tab check that the fan-out events use.
     */
    @Override
    public void onTopControlsChanged(WebView view, float topControlsOffsetY, float topContentOffsetY) {
        if (this.topControlsListener != null) {
            this.topControlsListener.onTopControlsChanged(view, topControlsOffsetY, topContentOffsetY);
        }
    }

    @Override
    public void onMediaPlayerStartPlay(WebView view, int player_id, String url, boolean can_download) {
        super.onMediaPlayerStartPlay(view, player_id, url, can_download);
    }

    /**
     * Uses |= rather than ||, so every client is asked even after one returns true. The result is
     * true if any client wants to override the start, and false for a tab that is not current.
     */
    @Override
    public boolean onMediaPlayerShouldOverrideStart(WebView view, int player_id) {
        if (this.host == TabManager.getInstance().getCurrentTab()) {
            boolean result = false;
            List<WebViewExtensionClient> extensionList = TabManager.getInstance().getExtensionClients();
            for (int i = 0; i < extensionList.size(); i++) {
                result |= extensionList.get(i).onMediaPlayerShouldOverrideStart(view, player_id);
            }
            return result;
        }
        return false;
    }

    /**
     * Release, brightness and volume go to every client in list order, only for the current tab;
     * the player id is passed through unchanged.
     */
    @Override
    public void onMediaPlayerRelease(WebView view, int player_id) {
        if (this.host == TabManager.getInstance().getCurrentTab()) {
            List<WebViewExtensionClient> extensionList = TabManager.getInstance().getExtensionClients();
            for (int i = 0; i < extensionList.size(); i++) {
                extensionList.get(i).onMediaPlayerRelease(view, player_id);
            }
        }
    }

    @Override
    public void onMediaPlayerSetBrightness(WebView view, int player_id, double brightness) {
        if (this.host == TabManager.getInstance().getCurrentTab()) {
            List<WebViewExtensionClient> extensionList = TabManager.getInstance().getExtensionClients();
            for (int i = 0; i < extensionList.size(); i++) {
                extensionList.get(i).onMediaPlayerSetBrightness(view, player_id, brightness);
            }
        }
    }

    @Override
    public void onMediaPlayerSetVolume(WebView view, int player_id, double volume) {
        if (this.host == TabManager.getInstance().getCurrentTab()) {
            List<WebViewExtensionClient> extensionList = TabManager.getInstance().getExtensionClients();
            for (int i = 0; i < extensionList.size(); i++) {
                extensionList.get(i).onMediaPlayerSetVolume(view, player_id, volume);
            }
        }
    }

    /**
     * Homescreen requests from a tab that is not current are dropped rather than queued.
     */
    @Override
    public void onShowAddToHomescreenDialog(WebView view, String app_id, String title) {
        if (this.host == TabManager.getInstance().getCurrentTab()) {
            List<WebViewExtensionClient> extensionList = TabManager.getInstance().getExtensionClients();
            for (int i = 0; i < extensionList.size(); i++) {
                extensionList.get(i).onShowAddToHomescreenDialog(view, app_id, title);
            }
        }
    }

    @Override
    public void onAddHomescreenIcon(WebView view, Bitmap bitmap) {
        if (this.host == TabManager.getInstance().getCurrentTab()) {
            List<WebViewExtensionClient> extensionList = TabManager.getInstance().getExtensionClients();
            for (int i = 0; i < extensionList.size(); i++) {
                extensionList.get(i).onAddHomescreenIcon(view, bitmap);
            }
        }
    }

    /**
     * Fullscreen enter and exit follow the same current-tab rule, so a client can see an enter
     * without the matching exit if the current tab changes in between.
     */
    @Override
    public void onMediaPlayerEnterFullscreen(WebView view, int player_id) {
        if (this.host == TabManager.getInstance().getCurrentTab()) {
            List<WebViewExtensionClient> extensionList = TabManager.getInstance().getExtensionClients();
            for (int i = 0; i < extensionList.size(); i++) {
                extensionList.get(i).onMediaPlayerEnterFullscreen(view, player_id);
            }
        }
    }

    @Override
    public void onMediaPlayerExitFullscreen(WebView view, int player_id) {
        if (this.host == TabManager.getInstance().getCurrentTab()) {
            List<WebViewExtensionClient> extensionList = TabManager.getInstance().getExtensionClients();
            for (int i = 0; i < extensionList.size(); i++) {
                extensionList.get(i).onMediaPlayerExitFullscreen(view, player_id);
            }
        }
    }

    @Override
    public void onPageDistillable(WebView view, boolean is_loaded, boolean is_may_faliure) {
        if (this.host == TabManager.getInstance().getCurrentTab()) {
            List<WebViewExtensionClient> extensionList = TabManager.getInstance().getExtensionClients();
            for (int i = 0; i < extensionList.size(); i++) {
                extensionList.get(i).onPageDistillable(view, is_loaded, is_may_faliure);
            }
        }
    }

    /**
     * From here on, the current-tab test uses TabManager.isCurrentTab instead of a reference
     * comparison. The menu counts as shown if any client returns true, and all clients are still
     * called.
     */
    @Override
    public boolean showSelectionMenu(WebView view, Rect rect, String selection_text) {
        if (!TabManager.getInstance().isCurrentTab(this.host)) {
            return false;
        }
        boolean result = false;
        List<WebViewExtensionClient> extensionList = TabManager.getInstance().getExtensionClients();
        for (int i = 0; i < extensionList.size(); i++) {
            result |= extensionList.get(i).showSelectionMenu(view, rect, selection_text);
        }
        return result;
    }

    /**
     * Hide, selection change and clear are plain fan-outs with no result.
     */
    @Override
    public void hideSelectionMenu(WebView view) {
        if (TabManager.getInstance().isCurrentTab(this.host)) {
            List<WebViewExtensionClient> extensionList = TabManager.getInstance().getExtensionClients();
            for (int i = 0; i < extensionList.size(); i++) {
                extensionList.get(i).hideSelectionMenu(view);
            }
        }
    }

    @Override
    public void onSelectionChanged(WebView view, String selection_text) {
        if (TabManager.getInstance().isCurrentTab(this.host)) {
            List<WebViewExtensionClient> extensionList = TabManager.getInstance().getExtensionClients();
            for (int i = 0; i < extensionList.size(); i++) {
                extensionList.get(i).onSelectionChanged(view, selection_text);
            }
        }
    }

    /**
     * Same OR rule as the selection menu: false for a tab that is not current, otherwise true if
     * any client shows a paste menu.
     */
    @Override
    public boolean onShowPasteMenu(WebView view, Rect paste_rect, boolean can_select_all, boolean can_paste_as_plain_text) {
        if (!TabManager.getInstance().isCurrentTab(this.host)) {
            return false;
        }
        boolean result = false;
        List<WebViewExtensionClient> extensionList = TabManager.getInstance().getExtensionClients();
        for (int i = 0; i < extensionList.size(); i++) {
            result |= extensionList.get(i).onShowPasteMenu(view, paste_rect, can_select_all, can_paste_as_plain_text);
        }
        return result;
    }

    @Override
    public void onHidePasteMenu(WebView view) {
        if (TabManager.getInstance().isCurrentTab(this.host)) {
            List<WebViewExtensionClient> extensionList = TabManager.getInstance().getExtensionClients();
            for (int i = 0; i < extensionList.size(); i++) {
                extensionList.get(i).onHidePasteMenu(view);
            }
        }
    }

    /**
     * While the tab is current, each paint clears the tab's override URL before the clients are
     * told.
     */
    @Override
    public void onContentsPaint(WebView view, boolean has_shapes, boolean has_texts, boolean has_images) {
        if (TabManager.getInstance().isCurrentTab(this.host)) {
            this.host.setOverrideUrl("");
            List<WebViewExtensionClient> extensionList = TabManager.getInstance().getExtensionClients();
            for (int i = 0; i < extensionList.size(); i++) {
                extensionList.get(i).onContentsPaint(view, has_shapes, has_texts, has_images);
            }
        }
    }

    @Override
    public void clearSelection(WebView view) {
        if (TabManager.getInstance().isCurrentTab(this.host)) {
            List<WebViewExtensionClient> extensionList = TabManager.getInstance().getExtensionClients();
            for (int i = 0; i < extensionList.size(); i++) {
                extensionList.get(i).clearSelection(view);
            }
        }
    }

    /**
     * The description is recorded for every tab before the current-tab check, matching the field
     * name without regard to case, so "DESCRIPTION" counts; other meta fields are only forwarded.
     */
    @Override
    public void onUpdateMeta(WebView view, String field, String value) {
        if ("description".equalsIgnoreCase(field)) {
            this.pageDescription = value;
        }
        if (TabManager.getInstance().isCurrentTab(this.host)) {
            List<WebViewExtensionClient> extensionList = TabManager.getInstance().getExtensionClients();
            for (int i = 0; i < extensionList.size(); i++) {
                extensionList.get(i).onUpdateMeta(view, field, value);
            }
        }
    }

    /**
     * Overwrites the stored description directly, without going through onUpdateMeta.
     */
    public void setPageDescription(String description) {
        this.pageDescription = description;
    }

    @Override
    public void OnAdBlockedCount(WebView view, int count) {
    }

    /**
     * The superclass handler runs first for every tab; the share popup is built only for the
     * current tab.
     */
    @Override
    public void onShareVideo(WebView view, Bitmap snapshot) {
        super.onShareVideo(view, snapshot);
        if (TabManager.getInstance().isCurrentTab(this.host)) {
            // Fall back to a bundled image when the snapshot is unusable
            if (snapshot == null || snapshot.isRecycled() || snapshot.getWidth() == 0 || snapshot.getHeight() == 0) {
                snapshot = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.drawable_7f02062f);
            }
            NativeUrlHelper shareImage = new NativeUrlHelper(AppContext.context, snapshot, true);
            // The share text is filled in from the tab's title, while the popup's title and URL
            // come from the web view.
            String shareText = AppContext.context.getString(R.string.share_content, new Object[]{this.host.getTitle()});
            ShareUtil.sharePopup(AppContext.context, view.getTitle(), shareText, view.getUrl(), 8, shareImage);
        }
    }

    /**
     * Returns the controller's sized frame, or null when settings turn video ads off; the Point
     * argument may be changed in place.
     */
    @Override
    public View showVideoAdView(WebView view, int player_id, boolean is_full_screen, Point maximum_ad_size) {
        return this.videoAdController.showAdView(view, player_id, is_full_screen, maximum_ad_size);
    }

    /**
     * Only a close through the user's icon removes the ad container.
     */
    @Override
    public void onHideVideoAdView(WebView view, int player_id, View adView, boolean user_closed_by_icon) {
        this.videoAdController.hideAdView(view, player_id, adView, user_closed_by_icon);
    }

    /**
     * Opens the confirm dialog and always returns true, whatever the user picks later. The same
     * handler, which may be null, goes to all three listeners.
     */
    @Override
    public boolean onSaveLoginPassword(WebView webview, QwResultHandler handler, String signon_realm, boolean is_update) {
        ConfirmDialog dialog = new ConfirmDialog(this.context);
        // Updating a stored password gets a different title from saving a new one.
        if (is_update) {
            dialog.setTitle(R.string.string_7f090613);
        } else {
            dialog.setTitle(R.string.string_7f090627);
        }
        dialog.setPositiveButton(R.string.string_7f090626, new SaveLoginConfirmListener(this, handler));
        dialog.setNegativeButton(R.string.string_7f090498, new SaveLoginNegativeListener(this, handler));
        dialog.setOnCancelListener(new SaveLoginCancelListener(this, handler));
        dialog.show("SaveLoginPassword_Dialog");
        return true;
    }
}
