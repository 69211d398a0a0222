/*
 * Handles taps on a ContainerNewZhuanti: a tap that isClickTooFast does not reject is reported
 * first, then opens the detail page.
 */
package com.qihoo360.newssdk.view.impl;

import android.view.View;

import unnamed.ReportManager2;

class ContainerClickListener implements View.OnClickListener {
    final ContainerNewZhuanti container;

    ContainerClickListener(ContainerNewZhuanti container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        if (!container.isClickTooFast()) {
            // A source of "unkown" gives "&ext=0"; any other source, null included, gives
            // "&ext=1".
            String adext = "&ext=" + (("unkown".equals(container.mTemplateNews.f)) ? "0" : "1");

            ReportManager2.reportNewsClickInternal(container.getContext(), container.mTemplateNews, adext);
            container.jumpToDetails();

        }
    }
}
