// Stand-in for com.qihoo.webkit.JsResult: the answer to a JavaScript dialog.
package com.qihoo.webkit;

public class JsResult {
    final android.webkit.JsResult mResult;

    JsResult(android.webkit.JsResult result) {
        mResult = result;
    }

    public final void cancel() {
        mResult.cancel();
    }

    public final void confirm() {
        mResult.confirm();
    }
}
