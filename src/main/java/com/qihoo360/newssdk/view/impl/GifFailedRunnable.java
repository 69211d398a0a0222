/*
 * On a failed GIF download, hides the spinner and GIF view and shows the play button again so the
 * user can retry.
 */
package com.qihoo360.newssdk.view.impl;

import android.view.View;

class GifFailedRunnable implements Runnable {
    final GifDownloadListener listener;
    final String fileUrl;

    GifFailedRunnable(GifDownloadListener listener, String fileUrl) {
        this.listener = listener;
        this.fileUrl = fileUrl;
    }

    @Override
    public void run() {
        // It acts only when the GIF view's tag equals this download's url, so failures for a url
        // the view no longer carries are ignored.
        if (listener.container.mGifView != null && listener.container.mGifView.getTag() != null && listener.container.mGifView.getTag().equals(fileUrl)) {
            listener.container.mLoadingView.setVisibility(View.GONE);
            listener.container.mGifPlayBtn.setVisibility(View.VISIBLE);
            listener.container.mGifView.setVisibility(View.GONE);
        }
    }
}
