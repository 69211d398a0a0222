/*
 * Cloud config item that carries an enable flag and a download whitelist. mergeItem saves the
 * local copy and passes it to the DownloadWhiteList singleton, and register fetches it under the
 * same key that getKey returns.
 */
package com.qihoo.expressbrowser.cloudconfig.items;

import com.google.gson.annotations.Expose;

import java.util.List;

import unnamed.CloudConfigItem;
import unnamed.DownloadWhiteList;
import unnamed.DownloadWhiteListCallback;
import unnamed.JsonResponseHandler;

public class DownloadWhiteListModel extends CloudConfigItem<DownloadWhiteListModel> {

    /**
     * Starts at 1 and is replaced by a value parsed from the config.
     */
    @Expose
    private int enable = 1;

    @Expose
    private List<String> whitelist;

    public int getEnable() {
        return enable;
    }

    public List<String> getWhitelist() {
        return whitelist;
    }

    @Override
    public DownloadWhiteListModel getItem() {
        return null;
    }

    @Override
    public void mergeItems(List localItems, List removedItems) {
    }

    @Override
    public List<DownloadWhiteListModel> getItemList() {
        return null;
    }

    @Override
    public void mergeItem(DownloadWhiteListModel local, DownloadWhiteListModel remote) {
        saveItem(local);
        // Pushes the saved model into the live whitelist, so the new list is used without a
        // reload.
        DownloadWhiteList.getInstance().setWhiteList(local);
    }

    @Override
    public String getKey() {
        return "dl_apk_whitelist";
    }

    /**
     * 注册白名单更新回调
     */
    public static void register(JsonResponseHandler responser) {
        fetchItem("dl_apk_whitelist", new DownloadWhiteListCallback(responser));
    }
}
