package com.qihoo360.newssdkad.model.cloud;

/**
 * One splash ad source of the cloud "adsdk_splash" list: its name, priority, share, cpm, daily
 * show times and whether it is on (1).
 */
public class CloudSplashModel {
    private String src;
    private int pri;
    private int per;
    private String cpm;
    private int times;
    private int enable;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public int getPri() {
        return pri;
    }

    public void setPri(int pri) {
        this.pri = pri;
    }

    public int getPer() {
        return per;
    }

    public void setPer(int per) {
        this.per = per;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    @Override
    public String toString() {
        return "CloudSplashModel{src=" + src + ", pri=" + pri + ", per=" + per + ", cpm=" + cpm + ", times=" + times + ", enable=" + enable + "}";
    }
}
