/*
 * Same click handling as GifClickListener: loads the template's sgif and reports a GIF click, so
 * it can sit on a second view.
 */
package com.qihoo360.newssdk.view.impl;

import android.view.View;

import unnamed.ReportManager2;
import unnamed.ViewModeRegistry;

class GifClickListener2 implements View.OnClickListener {
    final ContainerChannelQuTu container;

    GifClickListener2(ContainerChannelQuTu container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // If no-image mode is on for the scene, the template is missing or sgif is null, the click
        // is ignored.
        if (container.mNewsTemplate != null && !ViewModeRegistry.isEnableNoImageMode(container.mNewsTemplate.scene, container.mNewsTemplate.subscene) && container.mNewsTemplate.sgif != null) {
            container.loadGif(container.mNewsTemplate.sgif);
            // The report uses the same ext tag as the other GIF listener, so the stats cannot tell
            // the two views apart.
            ReportManager2.reportNewsClickInternal(container.getContext(), container.mNewsTemplate, "&ext=pic_list_gifclick");
        }
    }
}
