/*
 * Single-method callback taking no arguments, registered through
 * IDetailListView.setOnScrollBarShowListener.
 */
package com.qihoo360.newssdk.view.detail.scroll;

public interface OnScrollBarShowListener {
    /**
     * 监听show
     */
    void onShow();

}
