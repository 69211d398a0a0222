package com.qihoo.expressbrowser.cloudconfig.items;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.util.Arrays;
import java.util.List;

import unnamed.DateKeyUtil;
import unnamed.ListUtils;

public class FloatOperationModel$Item {
    @Expose
    private String pluginIntent;
    @Expose
    private String imgs;
    private List imageList;
    @Expose
    private String startTime;
    @Expose
    private String endTime;
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }

    public String getPluginIntent() {
        return pluginIntent;
    }

    public boolean isInTimeRange() {
        return DateKeyUtil.isNowBetween(startTime, endTime);
    }

    /**
     * True for any non-empty result, even a single image.
     */
    public boolean hasImages() {
        List list = resolveImages();
        return !ListUtils.isEmpty(list);
    }

    // Image list from the cached pair, else from the ';'-separated imgs value.
    public List resolveImages() {
        // A cached list is used only when it holds exactly two entries. Any other size falls back
        // to parsing imgs.
        if (imageList != null && imageList.size() == 2) {
            return imageList;
        }
        if (!TextUtils.isEmpty(imgs)) {
            // "a;b" gives [a, b]. Trailing empty parts are dropped, so ";;" gives no parts and
            // null. The returned list is fixed-size.
            String[] parts = imgs.split(";");
            if (parts.length == 0) {
                return null;
            }
            return Arrays.asList(parts);
        }
        return null;
    }
}
