/*
 * Describes one search icon entry of the list under key "weather_search_icon": a name, an icon
 * archive, and a target given as a url, a plugin intent or a pn and cn pair. getListType supplies
 * the list type used for parsing. mergeItems filters the parsed list through isValid before
 * saving, and fetch requests the list through SearchIconListCallback.
 */
package com.qihoo.expressbrowser.cloudconfig.items;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.CloudConfigItem;
import unnamed.JsonResponseHandler;
import unnamed.SearchIconListCallback;
import unnamed.SearchIconListToken;

public class SearchIconModel extends CloudConfigItem {
    public static Pattern iconFilePattern = Pattern.compile("^(day|night|skin)(\\.png)$");
    @Expose
    public String name;
    @Expose
    public String iconZip;
    @Expose
    public String url;

    @Expose
    public String pluginIntent;
    @Expose
    public String pn;
    @Expose
    public String cn;

    /**
     * Transient, so Gson leaves it out of serialization.
     */
    public transient List<Bitmap> bitmaps;

    public void applyConfig(SearchIconModel config, SearchIconModel fallback) {
    }

    @Override
    public void mergeItem(CloudConfigItem config, CloudConfigItem fallback) {
        this.applyConfig((SearchIconModel) config, (SearchIconModel) fallback);
    }

    @Override
    public CloudConfigItem getItem() {
        return getFallback();
    }

    @Override
    public String getKey() {
        return "weather_search_icon";
    }

    // Keeps at most the first three valid icons; a non-empty list without any valid icon is not saved.
    @Override
    public void mergeItems(List items, List configs) {
        if (items != null) {
            if (items.size() != 0) {
                List validItems = new ArrayList();
                for (Object obj : items) {
                    if (((SearchIconModel) obj).isValid()) {
                        validItems.add((SearchIconModel) obj);
                    }
                    // Checked after each add, so the loop stops as soon as three valid icons are
                    // collected.
                    if (validItems.size() == 3) {
                        break;
                    }
                }

                if (validItems.size() >= 1)
                    saveItems(validItems);
                return;
            }
            // An empty list is saved as it is; a null list saves nothing.
            saveItems(items);
        }
    }


    public SearchIconModel getFallback() {
        return null;
    }

    /**
     * Requires name and iconZip plus at least one target: url, pluginIntent, or both pn and cn. It
     * then rejects an entry where pluginIntent, pn and cn are all set, whatever url holds.
     * Example: with name, iconZip, pn and cn set the result is true; adding pluginIntent makes it
     * false.
     */
    public boolean isValid() {
        if ((TextUtils.isEmpty(this.name)) ||
                (TextUtils.isEmpty(this.iconZip))) {
            return false;
        }
        if ((!TextUtils.isEmpty(this.url)) || (
                !TextUtils.isEmpty(this.pluginIntent)) || (
                (!TextUtils.isEmpty(this.pn)) && (!TextUtils.isEmpty(this.cn)))) {
            return (TextUtils.isEmpty(this.pluginIntent)) || (TextUtils.isEmpty(this.cn)) || (TextUtils.isEmpty(this.pn));
        }

        return false;
    }

    @Override
    public List<SearchIconModel> getItemList() {
        return null;
    }

    @Override
    public Type getListType() {
        return new SearchIconListToken(this).getType();
    }

    public static void fetch(final JsonResponseHandler responseHandler) {
        CloudConfigItem.fetchItem("weather_search_icon", new SearchIconListCallback(responseHandler));
    }
}
