/*
 * Handles the comment button. It marks the item the same way the plain click does
 * (native_text_style 1, memory cache, text and color refresh), opens the item's web view at its
 * comment anchor, and reports the click with QueryParams.whereComment().
 */
package com.qihoo360.newssdk.view.impl;

import android.os.Bundle;
import android.view.View;

import com.qihoo360.newssdk.view.action.ActionJumpUtil;

import unnamed.QueryParams;
import unnamed.ReportManager2;
import unnamed.TemplateMemoryCache;

class ContainerChannelDuanZi$6 implements View.OnClickListener {
    final ContainerChannelDuanZi container;

    ContainerChannelDuanZi$6(ContainerChannelDuanZi container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        if (this.container.mNewsTemplate != null) {
            this.container.mNewsTemplate.native_text_style = 1;
            TemplateMemoryCache.remember(this.container.mNewsTemplate);
            this.container.updateText();
            this.container.updateTextColor(this.container.sceneTheme);
            // u is saved so the "#QIHOO360COMMENT" suffix sits on the template only while
            // startWebView runs. Restoring it afterwards lets sharing and later clicks see the
            // plain URL.
            String originalUrl = this.container.mNewsTemplate.u;
            // The endsWith check keeps the suffix from being added a second time when u already
            // carries it.
            if (!this.container.mNewsTemplate.u.endsWith("#QIHOO360COMMENT")) {
                this.container.mNewsTemplate.u = (this.container.mNewsTemplate.u + "#QIHOO360COMMENT");
            }
            Bundle bundle = new Bundle();
            // The bundle passes the template's scene data as a JSON string and tags the web view
            // as opened from "comment".
            bundle.putString("extra_key_scene_comm_data", this.container.mNewsTemplate.getSceneCommData().toJsonString());
            bundle.putString("extra_key_from_where", "comment");
            ActionJumpUtil.startWebView(this.container.getContext(), this.container.mNewsTemplate, bundle);
            this.container.mNewsTemplate.u = originalUrl;
            ReportManager2.reportNewsClick(this.container.getContext(), this.container.mNewsTemplate, QueryParams.whereComment());
        }
    }
}
