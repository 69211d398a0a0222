package com.qihoo.expressbrowser.cloudconfig.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.List;

import unnamed.AppContext;
import unnamed.CloudConfigItem;
import unnamed.ConfigFiles;
import unnamed.WebKeywordsDownloader;
import unnamed.PreferenceStore;
import unnamed.ThreadPoolManager;

/**
 * Cloud config item stored under "web_bottom_keywords": where to fetch the key words that the bottom of a web page is checked for. The file comes as a zip;
 * WebKeywordsDownloader keeps the entry whose name starts with filePrefix in the cache file.
 */
public class WebKeyWordsModel extends CloudConfigItem<WebKeyWordsModel> {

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

    public static String extractUrl(WebKeyWordsModel model) {
        return model.url;
    }

    public static String extractMd5(WebKeyWordsModel model) {
        return model.md5;
    }

    public static File getCacheFile() {
        return new File(ConfigFiles.getConfigDir(AppContext.appContext), "web_bottom_keywords");
    }

    public static File getTmpCacheFile() {
        return new File(ConfigFiles.getConfigDir(AppContext.appContext), "web_bottom_keywords.tmp");
    }

    @Override
    public String getKey() {
        return "web_bottom_keywords";
    }

    /**
     * Keeps the new config and fetches its file unless this url and md5 were fetched already.
     */
    @Override
    public void mergeItem(WebKeyWordsModel remoteItem, WebKeyWordsModel localItem) {
        saveItem(remoteItem);
        if (remoteItem == null || remoteItem.url == null || remoteItem.md5 == null) {
            return;
        }
        String fetched = PreferenceStore.getInstance().getStringValue("local_key_web_bottom_keywords", "");
        if (!(remoteItem.url + remoteItem.md5).equals(fetched) || !getCacheFile().exists()) {
            ThreadPoolManager.getInstance().postLogic(new WebKeywordsDownloader(remoteItem));
        }
    }

    @Override
    public void mergeItems(List<WebKeyWordsModel> remoteItems, List<WebKeyWordsModel> localItems) {
    }

    @Override
    public WebKeyWordsModel getItem() {
        return null;
    }

    @Override
    public List<WebKeyWordsModel> getItemList() {
        return null;
    }
}
