package com.qihoo360.newssdkad.model.cloud;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import unnamed.CloudConfigStore;

/**
 * The cloud "adfilter" rules: ads of a source are dropped by their app package or image url, or
 * when they are clickable and the rule drops clickable ads.
 */
public class CloudAdFilterModel {
    private List<FilterRule> filters;

    public static class FilterRule {
        private String src;
        private int click;
        private List<String> pkgs;
        private List<String> imgs;
    }

    public static boolean needFilter(Context context, String src, boolean canClick, String pkg, String imageUrl) {
        CloudAdFilterModel model = CloudConfigStore.getAdFilter(context);
        if (model == null || model.filters == null) {
            return false;
        }
        for (FilterRule rule : model.filters) {
            if (rule == null || (rule.src != null && !rule.src.equalsIgnoreCase(src))) {
                continue;
            }
            if (rule.click == 1 && canClick) {
                return true;
            }
            if (!TextUtils.isEmpty(pkg) && rule.pkgs != null && rule.pkgs.contains(pkg)) {
                return true;
            }
            if (!TextUtils.isEmpty(imageUrl) && rule.imgs != null) {
                for (String img : rule.imgs) {
                    if (!TextUtils.isEmpty(img) && imageUrl.contains(img)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
