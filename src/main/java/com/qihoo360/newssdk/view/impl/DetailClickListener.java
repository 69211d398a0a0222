/*
 * Forwards a click on the item's detail area to the container's jumpNewsDetail.
 */
package com.qihoo360.newssdk.view.impl;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
    final ContainerChannelQuTu container;

    DetailClickListener(ContainerChannelQuTu container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        // All detail-opening logic stays in the container.
        container.jumpNewsDetail();
    }
}
