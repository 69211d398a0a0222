// Stand-in for com.tencent.mm.opensdk.modelmsg.WXEmojiObject: an animated sticker shared to WeChat.
package com.tencent.mm.opensdk.modelmsg;

public class WXEmojiObject implements WXMediaMessage.IMediaObject {
    public String emojiPath;

    public void setEmojiPath(String path) {
        this.emojiPath = path;
    }
}
