/*
 * Handles a tap on the comment button of a news item: it sets the template's native_text_style to
 * 1, caches the template, redraws the text, opens the web view with a comment marker on the URL,
 * then restores the URL and reports the click. The listener reads and writes the container's
 * shared mNewsTemplate.
 */
package com.qihoo360.newssdk.view.impl;

import android.os.Bundle;
import android.view.View;

import com.qihoo360.newssdk.view.action.ActionJumpUtil;

import unnamed.ReportManager2;
import unnamed.QueryParams;
import unnamed.TemplateMemoryCache;

/**
 * 评论按钮
 */
class ContainerChannelMeiNv$7 implements View.OnClickListener {
    final ContainerChannelMeiNv container;

    ContainerChannelMeiNv$7(ContainerChannelMeiNv container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // Without a bound template the tap does nothing.
        if (container.mNewsTemplate != null) {

            container.mNewsTemplate.native_text_style = 1;
            // The template is cached after its style changes, before the text is redrawn from it.
            TemplateMemoryCache.remember(container.mNewsTemplate);

            container.updateText();
            container.updateTextColor(container.sceneTheme);

            // 临时追加评论标记，打开详情页后恢复原地址
            String save_url = container.mNewsTemplate.u;

            // The suffix check keeps the marker from being added twice when the URL already ends
            // with it.
            if (!container.mNewsTemplate.u.endsWith("#QIHOO360COMMENT")) {
                container.mNewsTemplate.u = container.mNewsTemplate.u + "#QIHOO360COMMENT";
            }
            Bundle bundle = new Bundle();
            bundle.putString("extra_key_scene_comm_data", container.mNewsTemplate.getSceneCommData().toJson());
            bundle.putString("extra_key_from_where", "comment");

            ActionJumpUtil.startWebView(container.getContext(), container.mNewsTemplate, bundle);
            container.mNewsTemplate.u = save_url;
            // The click is reported after the restore, so the report sees the unmarked URL.
            ReportManager2.reportNewsClick(container.getContext(), container.mNewsTemplate, QueryParams.whereComment());
        }
    }
}
