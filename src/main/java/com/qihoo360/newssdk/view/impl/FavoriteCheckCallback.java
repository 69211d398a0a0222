/*
 * Receives the async favorite check for one template and hands the result to a
 * FavoriteStatusRunnable on the AsyncDataJobThread.
 */
package com.qihoo360.newssdk.view.impl;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

import unnamed.AsyncDataJobThread;
import unnamed.CheckCallback2;

class FavoriteCheckCallback implements CheckCallback2 {
    final TemplateNews templateNews;
    final ContainerChannelQuTu container;

    FavoriteCheckCallback(ContainerChannelQuTu container, TemplateNews templateNews) {
        this.container = container;
        this.templateNews = templateNews;
    }

    @Override
    public void onCheckReturn(int result) {
        // This compares references, so a result for a template the container no longer shows is
        // dropped.
        if (container.mNewsTemplate == templateNews) {
            AsyncDataJobThread.getInstance().post(new FavoriteStatusRunnable(this, result));
        }
    }
}
