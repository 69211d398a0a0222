// Stand-in for com.sina.weibo.sdk.api.WeiboMultiMessage: a Weibo message of text and image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
