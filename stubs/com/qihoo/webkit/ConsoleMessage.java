// Stand-in for com.qihoo.webkit.ConsoleMessage: a line the page wrote to its console.
package com.qihoo.webkit;

public class ConsoleMessage {
    private final String mMessage;
    private final String mSourceId;
    private final int mLineNumber;

    public ConsoleMessage(String message, String sourceId, int lineNumber) {
        mMessage = message;
        mSourceId = sourceId;
        mLineNumber = lineNumber;
    }

    public String message() {
        return mMessage;
    }

    public String sourceId() {
        return mSourceId;
    }

    public int lineNumber() {
        return mLineNumber;
    }
}
