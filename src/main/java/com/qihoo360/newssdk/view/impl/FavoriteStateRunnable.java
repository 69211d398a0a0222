/*
 * Runnable that re-checks the favorite state of one template, skipping the check if the container
 * has since been rebound.
 */
package com.qihoo360.newssdk.view.impl;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

class FavoriteStateRunnable implements Runnable {

    final TemplateNews templateNews;
    final ContainerChannelQuTu container;

    FavoriteStateRunnable(ContainerChannelQuTu container, TemplateNews templateNews) {
        this.container = container;
        this.templateNews = templateNews;
    }

    @Override
    public void run() {
        // Reference equality makes a delayed run do nothing once the view shows another item.
        if (container.mNewsTemplate == templateNews) {
            container.checkFavouriteState(templateNews);
        }
    }
}
