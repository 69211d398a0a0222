// Stand-in for com.qihoo.webkit.extension.WebBackForwardListExtension: the kernel's history list.
package com.qihoo.webkit.extension;

import com.qihoo.webkit.WebBackForwardList;

public abstract class WebBackForwardListExtension extends WebBackForwardList {
}
