/*
 * Builds share data for the bound news item and opens the share dialog with an animation. Clicks
 * that come too fast are ignored. The "funpic" type and "list" scene are filled in, plus a
 * ShareInfo that copies the template's scene and source fields. Any exception while building or
 * showing, such as an unbound template, is caught and printed, so a click never crashes the list.
 */
package com.qihoo360.newssdk.view.impl;

import android.view.View;

import unnamed.ShareDialog2;
import unnamed.ShareData2;
import unnamed.ShareInfo;
import unnamed.ShareNewsUtil;

class ShareClickListener implements View.OnClickListener {
    final ContainerChannelQuTu container;

    ShareClickListener(ContainerChannelQuTu container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // The debounce comes first, so a double tap does not open two dialogs.
        if (container.isClickTooFast()) {
            return;
        }
        try {
            ShareData2 shareInfo = new ShareData2();
            shareInfo.title = container.mNewsTemplate.t;
            shareInfo.time = container.mNewsTemplate.p;
            shareInfo.source = container.mNewsTemplate.f;
            shareInfo.type = "funpic";
            // The share parameters are added with '&' and no '?', so u is expected to carry a
            // query string already.
            shareInfo.shareUrl = container.mNewsTemplate.u + "&act=share&to=urlshare";
            shareInfo.url = container.mNewsTemplate.u;
            // The item's image field i is passed through ShareNewsUtil.trimTitle before it is used
            // as the first image.
            shareInfo.firstImageUrl = ShareNewsUtil.trimTitle(container.mNewsTemplate.i);
            ShareInfo shareInfoSource = new ShareInfo();
            shareInfoSource.scene = container.mNewsTemplate.scene;
            shareInfoSource.subscene = container.mNewsTemplate.subscene;
            shareInfoSource.referScene = container.mNewsTemplate.referScene;
            shareInfoSource.referSubscene = container.mNewsTemplate.referSubscene;
            shareInfoSource.stype = container.mNewsTemplate.stype;
            // shareSource refers to the same ShareInfo object, so the writes to source and url
            // below also land on shareInfoSource.
            shareInfo.shareSource = shareInfoSource;
            shareInfo.scene = "list";
            shareInfo.shareSource.source = container.mNewsTemplate.source;
            shareInfo.shareSource.url = container.mNewsTemplate.u;
            // The second argument is passed as null.
            ShareDialog2.create(container.getContext(), null, shareInfo).showWithAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
