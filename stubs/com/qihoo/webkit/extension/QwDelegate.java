// Stand-in for com.qihoo.webkit.extension.QwDelegate: what the app tells the web kernel about itself.
package com.qihoo.webkit.extension;

public abstract class QwDelegate {
    public boolean isMultiProcessEnabled() {
        return false;
    }
}
