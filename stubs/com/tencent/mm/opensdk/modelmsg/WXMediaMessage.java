// Stand-in for com.tencent.mm.opensdk.modelmsg.WXMediaMessage: a WeChat message (title, description,
// thumbnail and its content object).
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {

    /** The content of a message: text, image, web page, ... */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
