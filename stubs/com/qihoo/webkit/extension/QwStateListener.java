// Stand-in for com.qihoo.webkit.extension.QwStateListener: hears how loading the web kernel goes.
package com.qihoo.webkit.extension;

public interface QwStateListener {
    void onKernelLoadUpdateOnThread(String state);

    void onKernelLoadFinishOnUIThread();
}
