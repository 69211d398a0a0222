/*
 * Cloud config item under key "newssdk_switcher" whose mergeItem copies the enableNewsDetail flag
 * into AppSettings.
 */
package com.qihoo.expressbrowser.cloudconfig.items;

import com.google.gson.annotations.Expose;

import java.util.List;

import unnamed.AppSettings;
import unnamed.CloudConfigItem;

public class NewsSdkSwitchModel extends CloudConfigItem {
    @Expose
    private int enableNewsDetail = 1;

    /**
     * Returns null, so getItem also supplies no fallback item.
     */
    public NewsSdkSwitchModel getFallback() {
        return null;
    }

    @Override
    public CloudConfigItem getItem() {
        return this.getFallback();
    }

    public void applyConfig(NewsSdkSwitchModel config, NewsSdkSwitchModel fallback) {
        // A value of 1 enables news detail and 0 disables it. Any other value leaves the setting
        // unchanged, and the initial value is 1.
        if (1 == config.getEnableNewsDetail()) {
            AppSettings.getInstance().setNewsDetailEnabled(true);
        } else if (config.getEnableNewsDetail() == 0) {
            AppSettings.getInstance().setNewsDetailEnabled(false);
        }
    }

    @Override
    public String getKey() {
        return "newssdk_switcher";
    }

    public int getEnableNewsDetail() {
        return enableNewsDetail;
    }

    /**
     * List merging does nothing; this item goes through mergeItem as a single object.
     */
    @Override
    public void mergeItems(List items, List configs) {
    }

    @Override
    public void mergeItem(CloudConfigItem config, CloudConfigItem fallback) {
        applyConfig((NewsSdkSwitchModel) config, (NewsSdkSwitchModel) fallback);
    }

    @Override
    public List<NewsSdkSwitchModel> getItemList() {
        return null;
    }

}
