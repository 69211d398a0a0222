/*
 * Builds share data from the container's template and shows an animated share dialog. Text, time,
 * source and URLs are copied from the template, and the scene fields go into a ShareInfo attached
 * as shareSource. Any exception while building or showing is caught and printed, so it does not
 * leave the click handler.
 */
package com.qihoo360.newssdk.view.impl;

import android.text.TextUtils;
import android.view.View;

import unnamed.ShareData2;
import unnamed.ShareDialog2;
import unnamed.ShareInfo;
import unnamed.ShareNewsUtil;

/**
 * 分享 点击 回调
 */
class ContainerChannelMeiNv$9 implements View.OnClickListener {
    final ContainerChannelMeiNv container;

    ContainerChannelMeiNv$9(ContainerChannelMeiNv container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {

        // Taps the container judges too fast are ignored.
        if (container.isClickTooFast()) {
            return;
        }

        try {
            ShareData2 shareData = new ShareData2();
            // Only the channels "beauty" and "pic" set a type; an empty or other channel leaves
            // type unset.
            if (!TextUtils.isEmpty(container.mNewsTemplate.channel)) {
                if (container.mNewsTemplate.channel.equals("beauty")) {
                    shareData.type = "beauty";//美女
                } else if (container.mNewsTemplate.channel.equals("pic")) {
                    shareData.type = "funpic";//搞笑
                }
            }

            shareData.title = container.mNewsTemplate.t;

            shareData.time = container.mNewsTemplate.p;
            shareData.source = container.mNewsTemplate.f;

            // The suffix starts with "&", so it joins an existing query string: "…?id=5" becomes
            // "…?id=5&act=share&to=urlshare".
            shareData.shareUrl = container.mNewsTemplate.u + "&act=share&to=urlshare";
            shareData.url = container.mNewsTemplate.u;

            // The big image bimg is preferred; otherwise the image comes from i through trimTitle.
            if (!TextUtils.isEmpty(container.mNewsTemplate.bimg)) {
                shareData.firstImageUrl = container.mNewsTemplate.bimg;
            } else {
                shareData.firstImageUrl = ShareNewsUtil.trimTitle(container.mNewsTemplate.i);
            }

            ShareInfo shareInfo = new ShareInfo();
            shareInfo.scene = container.mNewsTemplate.scene;
            shareInfo.subscene = container.mNewsTemplate.subscene;
            shareInfo.referScene = container.mNewsTemplate.referScene;
            shareInfo.referSubscene = container.mNewsTemplate.referSubscene;
            shareInfo.stype = container.mNewsTemplate.stype;
            shareData.shareSource = shareInfo;

            // Marks the share as coming from the list view.
            shareData.scene = "list";
            shareData.shareSource.source = container.mNewsTemplate.source;
            shareData.shareSource.url = container.mNewsTemplate.u;

            ShareDialog2.create(container.getContext(), null, shareData).showWithAnimation();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }


    }
}
