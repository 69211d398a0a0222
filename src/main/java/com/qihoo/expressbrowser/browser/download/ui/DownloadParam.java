/*
 * Carries everything needed to start a download: URL, user agent, content disposition, MIME type,
 * referer, method, body, length, target name and an extra string. It moves between components as a
 * Parcelable. The private Parcel constructor reads the ten fields in exactly the order
 * writeToParcel writes them, so any change to one must be mirrored in the other. Instances can
 * also be built from a "$|$"-delimited string, from the nine-argument constructor, or from the
 * empty constructor followed by chained setters that each return this.
 */
package com.qihoo.expressbrowser.browser.download.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.net.URLDecoder;

import unnamed.DownloadParamCreator;

public class DownloadParam implements Parcelable {

    public static final Creator<DownloadParam> CREATOR = new DownloadParamCreator();

    public String url = "";
    public String userAgent = "";
    public String contentDisposition = "";
    public String mimeType = "";
    public String referer = "";
    public String method = "";
    public String postData = "";
    public long contentLength = 0;
    /**
     * Unlike the other strings, which default to empty, fileName and extra start as null.
     */
    public String fileName = null;
    public String extra = null;

    private DownloadParam(Parcel source) {
        url = source.readString();
        userAgent = source.readString();
        contentDisposition = source.readString();
        mimeType = source.readString();
        referer = source.readString();
        method = source.readString();
        postData = source.readString();
        contentLength = source.readLong();
        fileName = source.readString();
        extra = source.readString();
    }
    public DownloadParam() {
    }

    /**
     * Requires exactly six "$|$"-separated parts in this order: url, user agent, content
     * disposition, MIME type, length and URL-encoded name. Any other count keeps every default. A
     * non-numeric length throws inside the try, which leaves url through mimeType set while length
     * and name keep their defaults.
     */
    public DownloadParam(String param){
        if(!TextUtils.isEmpty(param)){
            // 以 $|$ 分隔的六个字段
            String[] downInfos = param.split("\\$\\|\\$");
            if(downInfos.length != 6){
                return;
            }
            try {
                url = downInfos[0];
                userAgent = downInfos[1];
                contentDisposition = downInfos[2];
                mimeType = downInfos[3];
                contentLength = Long.parseLong(downInfos[4]);
                if(downInfos[5] != null){
                    // The single-argument URLDecoder.decode uses the platform default charset.
                    fileName = URLDecoder.decode(downInfos[5]);
                }else{
                    fileName = "downloadfile";
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Leaves extra at null.
     */
    public DownloadParam(String url, String userAgent,
                         String contentDisposition, String mimeType,
                         String referer, String method, String postData,
                         long contentLength, String fileName) {
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
        this.referer = referer;
        this.method = method;
        this.postData = postData;
        this.contentLength = contentLength;
        this.fileName = fileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(userAgent);
        dest.writeString(contentDisposition);
        dest.writeString(mimeType);
        dest.writeString(referer);
        dest.writeString(method);
        dest.writeString(postData);
        dest.writeLong(contentLength);
        dest.writeString(fileName);
        dest.writeString(extra);
    }

    /**
     * Each setter returns this so calls can be chained, for example new
     * DownloadParam().setUrl(u).setMimeType(m).
     */
    public DownloadParam setUrl(String url) {
        this.url = url;
        return this;
    }

    public DownloadParam setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public DownloadParam setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public DownloadParam setReferer(String referer) {
        this.referer = referer;
        return this;
    }

    public DownloadParam setMethod(String method) {
        this.method = method;
        return this;
    }

    public DownloadParam setPostData(String postData) {
        this.postData = postData;
        return this;
    }

    public DownloadParam setContentLength(long contentLength) {
        this.contentLength = contentLength;
        return this;
    }

    public DownloadParam setFileName(String fileName) {
        this.fileName = fileName;
        return  this;
    }

    public DownloadParam setExtra(String extra) {
        this.extra = extra;
        return this;
    }
}
