/*
 * Handles the share button: it builds a ShareData2 from the bound template and shows ShareDialog2
 * with an animation. Title, image, URL and scene fields come straight from the template and
 * SdkParams. The body text comes from the "text" key of the template's exData, and only for the
 * "duanzi" channel. Any exception while building or showing the dialog is printed and swallowed,
 * so a failed share leaves the list as it was.
 */
package com.qihoo360.newssdk.view.impl;

import android.view.View;

import org.json.JSONObject;

import unnamed.SdkParams;
import unnamed.ShareData2;
import unnamed.ShareDialog2;
import unnamed.ShareInfo;

class ContainerChannelDuanZi$8 implements View.OnClickListener {
    final ContainerChannelDuanZi container;

    ContainerChannelDuanZi$8(ContainerChannelDuanZi container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        if (this.container.isClickTooFast()) {
            return;
        }
        try {
            String text = "";
            // For other channels, or when exData is not valid JSON, content stays the empty string
            // and the share still goes ahead; optString also returns an empty string when the key
            // is absent.
            if ("duanzi".equals(this.container.mNewsTemplate.channel)) {
                try {
                    JSONObject exData = new JSONObject(this.container.mNewsTemplate.getExData());
                    text = exData.optString("text");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ShareData2 shareData = new ShareData2();
            shareData.title = this.container.mNewsTemplate.t;
            shareData.imageUrl = this.container.mNewsTemplate.p;
            shareData.url = this.container.mNewsTemplate.u;
            // shareUrl is u followed directly by "&act=share&to=urlshare", whatever u already
            // contains.
            shareData.shareUrl = (this.container.mNewsTemplate.u + "&act=share&to=urlshare");
            shareData.content = text;
            shareData.type = "joke";
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.scene = this.container.mNewsTemplate.scene;
            shareInfo.subscene = this.container.mNewsTemplate.subscene;
            shareInfo.navigationMode = SdkParams.getNavigationMode();
            shareInfo.navigationSubMode = SdkParams.getNavigationSubMode();
            shareInfo.stype = this.container.mNewsTemplate.stype;
            shareData.shareInfo = shareInfo;
            shareData.from = "list";
            // source and newsUrl are set after shareInfo is attached; since it is the same object,
            // the dialog still sees them.
            shareData.shareInfo.source = this.container.mNewsTemplate.source;
            shareData.shareInfo.newsUrl = this.container.mNewsTemplate.u;
            ShareDialog2.create(this.container.getContext(), null, shareData).showWithAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
