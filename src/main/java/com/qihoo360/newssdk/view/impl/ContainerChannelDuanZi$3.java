/*
 * Opens a list item on click: unless the container reports the click as too fast, it sets the
 * template's native_text_style to 1, records the template in TemplateMemoryCache, redraws the
 * item's text and theme colors, then jumps to the item's URL and reports the click.
 */
package com.qihoo360.newssdk.view.impl;

import android.view.View;

import com.qihoo360.newssdk.view.action.ActionJump;

import unnamed.ReportManager2;
import unnamed.TemplateMemoryCache;

class ContainerChannelDuanZi$3 implements View.OnClickListener {
    final ContainerChannelDuanZi container;

    ContainerChannelDuanZi$3(ContainerChannelDuanZi container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        if (this.container.isClickTooFast()) {
            return;
        }
        // With no template bound, the click has no effect.
        if (this.container.mNewsTemplate != null) {
            this.container.mNewsTemplate.native_text_style = 1;
            TemplateMemoryCache.remember(this.container.mNewsTemplate);
            this.container.updateText();
            this.container.updateTextColor(this.container.sceneTheme);
            ActionJump.actionJumpUrlByTemplate(this.container.getContext(), this.container.mNewsTemplate);
            ReportManager2.reportNewsClick(this.container.getContext(), this.container.mNewsTemplate, null);
        }
    }
}
