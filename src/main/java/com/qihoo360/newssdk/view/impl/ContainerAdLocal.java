/*
 * Ad container identical to ContainerAd except that needPV returns false.
 */
package com.qihoo360.newssdk.view.impl;

import android.content.Context;

import unnamed.TemplateAd;

public class ContainerAdLocal extends ContainerAd {

    public ContainerAdLocal(Context context, TemplateAd cell) {
        super(context, cell);
    }

    @Override
    public boolean needPV() {
        return false;
    }

}
