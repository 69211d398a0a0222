package com.qihoo360.newssdkad.splash.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import unnamed.ExtraDataProvider;

/**
 * A self-run splash page of the cloud "adsplash" list ("welcomepage"): its picture and linked
 * picture, the time it may show, where a click goes and how it is tracked.
 */
public class SelfModel extends SplashBaseModel {
    private String picUrl;
    private String linkUrl;
    private long periodStart;
    private long periodEnd;
    private String goToUrl;
    private String splashTime;
    private String trackingClickURL;
    private String trackingShowURL;
    private String needAnimation;
    private String jumpIntent;
    private String isAds;
    private String isGIF;
    private String imgFile;
    private String linkImgFile;

    /** A page needs a picture and a period that ends after it starts. */
    public boolean isValid() {
        return !TextUtils.isEmpty(picUrl) && periodEnd > 0 && periodEnd >= periodStart;
    }

    /** Valid and within its period now. */
    @Override
    public boolean canShow() {
        long now = System.currentTimeMillis();
        return isValid() && now >= periodStart && now <= periodEnd;
    }

    @Override
    public String getImgFile() {
        return imgFile;
    }

    public void setImgFile(String imgFile) {
        this.imgFile = imgFile;
    }

    @Override
    public String getLinkImgFile() {
        return linkImgFile;
    }

    public void setLinkImgFile(String linkImgFile) {
        this.linkImgFile = linkImgFile;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    @Override
    public boolean isAds() {
        return "1".equals(isAds);
    }

    @Override
    public boolean isGif() {
        return "1".equals(isGIF);
    }

    @Override
    public int getSplashTime(int budgetSplashTime) {
        try {
            int time = Integer.parseInt(splashTime.trim());
            if (time > 0) {
                return time;
            }
        } catch (Exception e) {
        }
        return super.getSplashTime(budgetSplashTime);
    }

    @Override
    public boolean reportPv(View view, ExtraDataProvider actionCallBack) {
        return canShow();
    }

    /** Opens jumpIntent when it is set, else goToUrl. */
    @Override
    public void onAdClick(Activity activity, View view, ExtraDataProvider actionCallBack) {
        if (activity == null) {
            return;
        }
        try {
            Intent intent = null;
            if (!TextUtils.isEmpty(jumpIntent)) {
                intent = Intent.parseUri(jumpIntent, 0);
            } else if (!TextUtils.isEmpty(goToUrl)) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(goToUrl));
                intent.setPackage(activity.getPackageName());
            }
            if (intent != null) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public long getPeriodStart() {
        return periodStart;
    }

    public void setPeriodStart(long periodStart) {
        this.periodStart = periodStart;
    }

    public long getPeriodEnd() {
        return periodEnd;
    }

    public void setPeriodEnd(long periodEnd) {
        this.periodEnd = periodEnd;
    }

    public void setGoToUrl(String goToUrl) {
        this.goToUrl = goToUrl;
    }

    public void setSplashTime(String splashTime) {
        this.splashTime = splashTime;
    }

    public void setTrackingClickURL(String trackingClickURL) {
        this.trackingClickURL = trackingClickURL;
    }

    public void setTrackingShowURL(String trackingShowURL) {
        this.trackingShowURL = trackingShowURL;
    }

    public void setNeedAnimation(String needAnimation) {
        this.needAnimation = needAnimation;
    }

    public void setJumpIntent(String jumpIntent) {
        this.jumpIntent = jumpIntent;
    }

    public void setIsAds(String isAds) {
        this.isAds = isAds;
    }

    public void setIsGIF(String isGIF) {
        this.isGIF = isGIF;
    }
}
