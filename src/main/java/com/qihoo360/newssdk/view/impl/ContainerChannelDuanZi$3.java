package com.qihoo360.newssdk.view.impl;

import android.view.View;

import com.qihoo360.newssdk.view.action.ActionJump;

import unnamed.ReportManager2;
import unnamed.TemplateMemoryCache;

class ContainerChannelDuanZi$3 implements View.OnClickListener {
    final ContainerChannelDuanZi this$0;

    ContainerChannelDuanZi$3(ContainerChannelDuanZi container) {
        this.this$0 = container;
    }

    @Override
    public void onClick(View view) {
        // Repeated taps inside the debounce window are dropped so the jump and its click report
        // happen only once.
        if (this.this$0.isClickTooFast()) {
            return;
        }
        // A null template makes the tap do nothing.
        if (this.this$0.mNewsTemplate != null) {
            // The style is set and the template cached before updateText and updateTextColor run,
            // so the refresh already sees native_text_style 1.
            this.this$0.mNewsTemplate.native_text_style = 1;
            TemplateMemoryCache.remember(this.this$0.mNewsTemplate);
            this.this$0.updateText();
            this.this$0.updateTextColor(this.this$0.sceneTheme);
            ActionJump.actionJumpUrlByTemplate(this.this$0.getContext(), this.this$0.mNewsTemplate);
            ReportManager2.reportNewsClick(this.this$0.getContext(), this.this$0.mNewsTemplate, null);
        }
    }
}
