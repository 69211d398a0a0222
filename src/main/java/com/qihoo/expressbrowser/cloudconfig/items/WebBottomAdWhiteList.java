package com.qihoo.expressbrowser.cloudconfig.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.List;

import unnamed.AppContext;
import unnamed.CloudConfigItem;
import unnamed.ConfigFiles;
import unnamed.WebBottomAdWhiteListDownloader;
import unnamed.PreferenceStore;
import unnamed.ThreadPoolManager;

/**
 * Cloud config item stored under "web_bottom_white_list": where to fetch the white list of the sites that may show the ads below a web page. The file comes as a zip;
 * WebBottomAdWhiteListDownloader keeps the entry whose name starts with filePrefix in the cache file.
 */
public class WebBottomAdWhiteList extends CloudConfigItem<WebBottomAdWhiteList> {

    @Expose
    private String url;

    @Expose
    private String md5;

    @Expose
    @SerializedName("file_prefix")
    private String filePrefix;

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public String getFilePrefix() {
        return filePrefix;
    }

    public static String extractUrl(WebBottomAdWhiteList model) {
        return model.url;
    }

    public static String extractMd5(WebBottomAdWhiteList model) {
        return model.md5;
    }

    public static File getCacheFile() {
        return new File(ConfigFiles.getConfigDir(AppContext.appContext), "web_bottom_white_list");
    }

    public static File getTmpFileStatic() {
        return new File(ConfigFiles.getConfigDir(AppContext.appContext), "web_bottom_white_list.tmp");
    }

    @Override
    public String getKey() {
        return "web_bottom_white_list";
    }

    /**
     * Keeps the new config and fetches its file unless this url and md5 were fetched already.
     */
    @Override
    public void mergeItem(WebBottomAdWhiteList remoteItem, WebBottomAdWhiteList localItem) {
        saveItem(remoteItem);
        if (remoteItem == null || remoteItem.url == null || remoteItem.md5 == null) {
            return;
        }
        String fetched = PreferenceStore.getInstance().getStringValue("local_key_web_bottom_white_list", "");
        if (!(remoteItem.url + remoteItem.md5).equals(fetched) || !getCacheFile().exists()) {
            ThreadPoolManager.getInstance().postLogic(new WebBottomAdWhiteListDownloader(remoteItem));
        }
    }

    @Override
    public void mergeItems(List<WebBottomAdWhiteList> remoteItems, List<WebBottomAdWhiteList> localItems) {
    }

    @Override
    public WebBottomAdWhiteList getItem() {
        return null;
    }

    @Override
    public List<WebBottomAdWhiteList> getItemList() {
        return null;
    }
}
