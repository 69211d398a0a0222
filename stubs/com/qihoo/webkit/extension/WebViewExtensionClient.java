// Stand-in for com.qihoo.webkit.extension.WebViewExtensionClient: hears the kernel's own events
// (selection, media player, meta data, ...). The system web view sends none of them.
package com.qihoo.webkit.extension;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.qihoo.webkit.WebView;

public class WebViewExtensionClient {

    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            String method, String postData, long contentLength) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onContentsPaint(WebView view, boolean hasShapes, boolean hasTexts, boolean hasImages) {
    }

    public void onPageDistillable(WebView view, boolean isDistillable, boolean isDistillerPage) {
    }

    public void onUpdateMeta(WebView view, String name, String content) {
    }

    public void onSingleTapImageNodeUnConsumed(WebView view, String imageUrl) {
    }

    public void onSelectionChanged(WebView view, String selectedText) {
    }

    public boolean showSelectionMenu(WebView view, Rect selectionRect, String selectionText) {
        return false;
    }

    public void hideSelectionMenu(WebView view) {
    }

    public void clearSelection(WebView view) {
    }

    public boolean onShowPasteMenu(WebView view, Rect pasteRect, boolean canSelectAll, boolean canPasteAsPlainText) {
        return false;
    }

    public void onHidePasteMenu(WebView view) {
    }

    public void onAddHomescreenIcon(WebView view, Bitmap icon) {
    }

    public void onShowAddToHomescreenDialog(WebView view, String appId, String title) {
    }

    public boolean onMediaPlayerShouldOverrideStart(WebView view, int playerId) {
        return false;
    }

    public void onMediaPlayerStartPlay(WebView view, int playerId, String url, boolean canDownload) {
    }

    public void onMediaPlayerEnterFullscreen(WebView view, int playerId) {
    }

    public void onMediaPlayerExitFullscreen(WebView view, int playerId) {
    }

    public void onMediaPlayerRelease(WebView view, int playerId) {
    }

    public void onMediaPlayerSetBrightness(WebView view, int playerId, double brightness) {
    }

    public void onMediaPlayerSetVolume(WebView view, int playerId, double volume) {
    }

    public View showVideoAdView(WebView view, int playerId, boolean isFullScreen, Point maximumAdSize) {
        return null;
    }

    public void onHideVideoAdView(WebView view, int playerId, View adView, boolean userClosedByIcon) {
    }

    public void onShareVideo(WebView view, Bitmap snapshot) {
    }

    public boolean onSaveLoginPassword(WebView view, QwResultHandler handler, String signonRealm, boolean isUpdate) {
        return false;
    }

    public void OnAdBlockedCount(WebView view, int count) {
    }

    public void onAckedTouchEvent(WebView view, int action, float x, float y, int ackState) {
    }

    public void onTopControlsChanged(WebView view, float topControlsOffsetY, float topContentOffsetY) {
    }

    public void onAsyncQueryImages(WebView view, String[] imageUrls) {
    }

    public void onAsyncGetImageDataForUrl(WebView view, String imageUrl, byte[] imageData) {
    }
}
