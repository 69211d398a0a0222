// Stand-in for com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject: a WeChat mini program page shared.
package com.tencent.mm.opensdk.modelmsg;

public class WXMiniProgramObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
    public String userName;
    public String path;
}
