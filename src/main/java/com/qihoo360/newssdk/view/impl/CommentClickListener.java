/*
 * Opens the bound news item's web page at its comment section and records the click. The handler
 * sets the template's text style to 1, caches it and refreshes the container's text and colors. It
 * then briefly changes the template's url for the jump and restores it afterwards. It finally
 * reports the click with the comment origin.
 */
package com.qihoo360.newssdk.view.impl;

import android.os.Bundle;
import android.view.View;

import com.qihoo360.newssdk.view.action.ActionJumpUtil;

import unnamed.QueryParams;
import unnamed.ReportManager2;
import unnamed.TemplateMemoryCache;

class CommentClickListener implements View.OnClickListener {
    final ContainerChannelQuTu container;

    CommentClickListener(ContainerChannelQuTu container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // With no bound template there is nothing to open or report.
        if (container.mNewsTemplate == null) return;

        // The style change is cached and applied to the text and color before leaving the list, so
        // the row shows it on return.
        container.mNewsTemplate.native_text_style = 1;
        TemplateMemoryCache.remember(container.mNewsTemplate);
        container.updateText();
        container.updateTextColor(container.sceneTheme);
        // Open the page at the comment section, then restore the original url
        String tempUrl = container.mNewsTemplate.u;
        // The suffix is added only when missing, so repeated clicks never stack it.
        if (!container.mNewsTemplate.u.endsWith("#QIHOO360COMMENT")) {
            container.mNewsTemplate.u += "#QIHOO360COMMENT";
        }
        Bundle extras = new Bundle();
        // The scene data is serialized to JSON here because the Bundle carries only strings.
        extras.putString("extra_key_scene_comm_data", container.mNewsTemplate.getSceneCommData().toJsonString());
        extras.putString("extra_key_from_where", "comment");
        ActionJumpUtil.startWebView(container.getContext(), container.mNewsTemplate, extras);
        container.mNewsTemplate.u = tempUrl;
        ReportManager2.reportNewsClickInternal(container.getContext(), container.mNewsTemplate, QueryParams.whereComment());
    }
}
