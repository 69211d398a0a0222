/*
 * When a GIF download starts, shows the loading view and hides the play button and GIF view, for
 * the url the GIF view is still tagged with.
 */
package com.qihoo360.newssdk.view.impl;

import android.view.View;

class GifLoadingRunnable implements Runnable {
    final GifDownloadListener listener;
    final String fileUrl;

    GifLoadingRunnable(GifDownloadListener listener, String fileUrl) {
        this.listener = listener;
        this.fileUrl = fileUrl;
    }

    @Override
    public void run() {
        // The same tag check as the other GIF runnables keeps a reused view from showing a spinner
        // for an old url.
        if (listener.container.mGifView != null && listener.container.mGifView.getTag() != null && listener.container.mGifView.getTag().equals(fileUrl)) {
            listener.container.mLoadingView.setVisibility(View.VISIBLE);
            listener.container.mGifPlayBtn.setVisibility(View.GONE);
            listener.container.mGifView.setVisibility(View.GONE);
        }
    }
}
