// Stand-in for the provider interface of com.qihoo.webkit.WebView (the kernel's extension channel).
package com.qihoo.webkit;

import android.os.Bundle;
import android.os.Message;

import com.qihoo.webkit.extension.WebBackForwardListExtension;
import com.qihoo.webkit.extension.WebViewExtensionClient;

public interface WebViewProvider extends android.webkit.WebViewProvider {
    boolean setWebViewExtension(int messageId, Bundle args);

    Object getWebViewExtension(int messageId);

    Object getWebViewExtensionWithArgs(int messageId, Bundle args);

    boolean setWebViewMiscObject(int messageId, Object value);

    boolean sendWebViewMiscMessage(Message msg);

    void setWebViewExtensionClient(WebViewExtensionClient client);

    boolean cutSelected();

    boolean copySelected();

    boolean pasteClipboard();

    boolean replaceSelected(String text);

    boolean selectAll();

    boolean unSelect();

    @Override
    WebBackForwardListExtension copyBackForwardList();

    @Override
    WebBackForwardListExtension saveState(Bundle outState);

    @Override
    WebBackForwardListExtension restoreState(Bundle inState);
}
