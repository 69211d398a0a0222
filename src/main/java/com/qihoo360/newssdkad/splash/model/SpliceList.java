package com.qihoo360.newssdkad.splash.model;

import android.text.TextUtils;

import java.util.List;

/**
 * The background pictures of the splice (linked) splash, from the cloud config.
 */
public class SpliceList {
    private List<SpliceBg> spliceBg;

    public List<SpliceBg> getSpliceBg() {
        return spliceBg;
    }

    public static class SpliceBg {
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public boolean isValid() {
            return !TextUtils.isEmpty(picUrl);
        }
    }
}
