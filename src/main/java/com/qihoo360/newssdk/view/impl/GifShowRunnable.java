/*
 * Plays a downloaded GIF by hiding the spinner and loading the file into the GIF view. It only
 * does this if the view's tag still matches the downloaded url.
 */
package com.qihoo360.newssdk.view.impl;

import android.view.View;

class GifShowRunnable implements Runnable {
    final GifDownloadListener listener;
    final String fileUrl;
    final String filePath;

    GifShowRunnable(GifDownloadListener listener, String fileUrl, String filePath) {
        this.listener = listener;
        this.fileUrl = fileUrl;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        // Without the tag match, a late download could draw an old GIF into a view that now shows
        // another item.
        if (listener.container.mGifView != null && listener.container.mGifView.getTag() != null && listener.container.mGifView.getTag().equals(fileUrl)) {
            listener.container.mLoadingView.setVisibility(View.GONE);
            listener.container.mGifView.setVisibility(View.VISIBLE);
            // The file path from the download is loaded into the view, not the url.
            listener.container.mGifView.setMovieFile(filePath);
            listener.container.mGifView.setRepeatCount(-1);
        }
    }
}
