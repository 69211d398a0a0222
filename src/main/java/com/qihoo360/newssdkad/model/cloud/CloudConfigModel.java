package com.qihoo360.newssdkad.model.cloud;

/**
 * The splash part of the cloud config ("adsdk_splash_config", or "config" of "adsdk").
 */
public class CloudConfigModel {
    private int splashradical;
    private long splashradical_waittime;
    private int splice_direct_download;

    public boolean isSplashradical() {
        return splashradical == 1;
    }

    public long getSplashradical_waittime() {
        return splashradical_waittime;
    }

    public boolean isSpliceDirectDownload() {
        return splice_direct_download == 1;
    }
}
