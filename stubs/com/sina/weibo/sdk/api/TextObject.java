// Stand-in for com.sina.weibo.sdk.api.TextObject: the text of a Weibo message.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
