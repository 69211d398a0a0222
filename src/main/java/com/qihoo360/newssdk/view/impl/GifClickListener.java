/*
 * Starts the GIF download for the bound template when its play control is clicked, and reports a
 * GIF click.
 */
package com.qihoo360.newssdk.view.impl;

import android.view.View;

import unnamed.ReportManager2;
import unnamed.ViewModeRegistry;

class GifClickListener implements View.OnClickListener {
    final ContainerChannelQuTu container;

    GifClickListener(ContainerChannelQuTu container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        // This needs a template, image mode on for its scene and subscene, and a non-null sgif. An
        // empty sgif still passes this check.
        if (container.mNewsTemplate != null && !ViewModeRegistry.isEnableNoImageMode(container.mNewsTemplate.scene, container.mNewsTemplate.subscene) && container.mNewsTemplate.sgif != null) {
            container.loadGif(container.mNewsTemplate.sgif);
            // The report is sent only when a load was started.
            ReportManager2.reportNewsClickInternal(container.getContext(), container.mNewsTemplate, "&ext=pic_list_gifclick");
        }
    }
}
