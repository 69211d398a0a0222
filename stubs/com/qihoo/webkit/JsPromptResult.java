// Stand-in for com.qihoo.webkit.JsPromptResult: the answer to a JavaScript prompt.
package com.qihoo.webkit;

public class JsPromptResult extends JsResult {
    JsPromptResult(android.webkit.JsPromptResult result) {
        super(result);
    }

    public void confirm(String result) {
        ((android.webkit.JsPromptResult) mResult).confirm(result);
    }
}
