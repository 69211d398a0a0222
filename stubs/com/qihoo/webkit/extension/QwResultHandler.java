// Stand-in for com.qihoo.webkit.extension.QwResultHandler: the answer to a question the kernel asked.
package com.qihoo.webkit.extension;

public interface QwResultHandler {
    void confirm();

    void cancel();
}
