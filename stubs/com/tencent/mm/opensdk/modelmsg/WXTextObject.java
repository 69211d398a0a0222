// Stand-in for com.tencent.mm.opensdk.modelmsg.WXTextObject: the text of a WeChat message.
package com.tencent.mm.opensdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
