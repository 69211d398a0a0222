/*
 * Passes each download callback to the container through its post, with one runnable per outcome:
 * loading, shown or failed. Each runnable gets this listener so it can reach the container's
 * views.
 */
package com.qihoo360.newssdk.view.impl;

import unnamed.DownloadManager;

class GifDownloadListener implements DownloadManager.FileListener {
    final ContainerChannelQuTu container;

    GifDownloadListener(ContainerChannelQuTu container) {
        this.container = container;
    }

    @Override
    public void onDownloadSuccess(String fileUrl, String filePath) {
        // The cached file path goes along with the url, so GifShowRunnable can play from disk.
        container.post(new GifShowRunnable(this, fileUrl, filePath));
    }

    @Override
    public void onDownloadStart(String fileUrl) {
        container.post(new GifLoadingRunnable(this, fileUrl));
    }

    @Override
    public void onDownloadFail(String fileUrl) {
        container.post(new GifFailedRunnable(this, fileUrl));
    }
}
