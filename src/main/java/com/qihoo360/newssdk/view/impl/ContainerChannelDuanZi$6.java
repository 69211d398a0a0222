package com.qihoo360.newssdk.view.impl;

import android.os.Bundle;
import android.view.View;

import com.qihoo360.newssdk.view.action.ActionJumpUtil;

import unnamed.QueryParams;
import unnamed.ReportManager2;
import unnamed.TemplateMemoryCache;

class ContainerChannelDuanZi$6 implements View.OnClickListener {
    final ContainerChannelDuanZi this$0;

    ContainerChannelDuanZi$6(ContainerChannelDuanZi container) {
        this.this$0 = container;
    }

    @Override
    public void onClick(View view) {
        // A null template makes the tap do nothing.
        if (this.this$0.mNewsTemplate != null) {
            this.this$0.mNewsTemplate.native_text_style = 1;
            TemplateMemoryCache.remember(this.this$0.mNewsTemplate);
            this.this$0.updateText();
            this.this$0.updateTextColor(this.this$0.sceneTheme);
            String originalUrl = this.this$0.mNewsTemplate.u;
            // The check keeps the marker from being appended twice.
            if (!this.this$0.mNewsTemplate.u.endsWith("#QIHOO360COMMENT")) {
                this.this$0.mNewsTemplate.u = (this.this$0.mNewsTemplate.u + "#QIHOO360COMMENT");
            }
            Bundle bundle = new Bundle();
            bundle.putString("extra_key_scene_comm_data", this.this$0.mNewsTemplate.getSceneCommData().toJsonString());
            bundle.putString("extra_key_from_where", "comment");
            ActionJumpUtil.startWebView(this.this$0.getContext(), this.this$0.mNewsTemplate, bundle);
            // u is restored after startWebView has read it, so the marker stays out of the cached
            // template and the click report.
            this.this$0.mNewsTemplate.u = originalUrl;
            ReportManager2.reportNewsClick(this.this$0.getContext(), this.this$0.mNewsTemplate, QueryParams.whereComment());
        }
    }
}
