package com.qihoo360.newssdk.view.impl;

import android.view.View;

class ContainerBigImageVideo$6 implements View.OnClickListener {
    final ContainerBigImageVideo container ;

    ContainerBigImageVideo$6(ContainerBigImageVideo container) {
        this .container = container;
    }

    @Override
    public void onClick(View v) {
        // Calls doPlay with true. The handlers in $7 and $8 pass false.
        container .doPlay(true);
    }
}
