package com.qihoo360.newssdk.view.impl;

import android.view.View;

class ContainerBigImageVideo$7 implements View.OnClickListener {
    final ContainerBigImageVideo container ;

    ContainerBigImageVideo$7(ContainerBigImageVideo container) {
        this .container = container;
    }

    @Override
    public void onClick(View v) {
        // Same action as $8: doPlay(false).
        container .doPlay(false);
    }
}
