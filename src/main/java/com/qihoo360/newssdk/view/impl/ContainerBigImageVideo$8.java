package com.qihoo360.newssdk.view.impl;

import android.view.View;

class ContainerBigImageVideo$8 implements View.OnClickListener {
    final ContainerBigImageVideo container ;

    ContainerBigImageVideo$8(ContainerBigImageVideo container) {
        this .container = container;
    }

    @Override
    public void onClick(View v) {
        // Same action as $7: doPlay(false).
        container .doPlay(false);
    }
}
