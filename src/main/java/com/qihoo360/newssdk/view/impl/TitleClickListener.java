/*
 * Forwards taps on the media title row to ContainerMediaTop.onBtnClick, dropping taps that its
 * isClickTooFast check rejects.
 */
package com.qihoo360.newssdk.view.impl;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
    final ContainerMediaTop container;

    TitleClickListener(ContainerMediaTop container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        if (!container.isClickTooFast()) {
            container.onBtnClick();
        }
    }
}
