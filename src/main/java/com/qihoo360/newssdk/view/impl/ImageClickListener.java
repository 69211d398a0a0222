/*
 * Opens the full-screen image page for the bound item's GIF and reports an image click. It builds
 * three parallel lists, each with one entry: the static image url, the GIF url and its extension.
 */
package com.qihoo360.newssdk.view.impl;

import android.text.TextUtils;
import android.view.View;

import com.qihoo360.newssdk.page.NewsImagePage;

import java.util.ArrayList;

import unnamed.ReportManager2;
import unnamed.ViewModeRegistry;

class ImageClickListener implements View.OnClickListener {
    final ContainerChannelQuTu container;

    ImageClickListener(ContainerChannelQuTu container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        // This needs image mode on and both a non-empty sgif and a non-empty mImageUrl, so an item
        // with only one of them does nothing.
        if (container.mNewsTemplate != null && !ViewModeRegistry.isEnableNoImageMode(container.mNewsTemplate.scene, container.mNewsTemplate.subscene)
                && !TextUtils.isEmpty(container.mNewsTemplate.sgif) && !TextUtils.isEmpty(container.mImageUrl)) {
            ArrayList<String> imageUrls = new ArrayList<String>();
            imageUrls.add(container.mImageUrl);

            ArrayList<String> sgif = new ArrayList<String>();
            sgif.add(container.mNewsTemplate.sgif);

            ArrayList<String> exts = new ArrayList<String>();
            // Each list holds one entry at the same index, so the page can pair image 0 with GIF 0
            // and extension 0.
            exts.add(".gif");

            // The last argument, 0, chooses the first and only entry to show.
            NewsImagePage.startPageSimpleType(container.getContext(), imageUrls, sgif, exts, 0);
            ReportManager2.reportNewsClickInternal(container.getContext(), container.mNewsTemplate, "&ext=pic_list_imgclick");
        }
    }
}
