/*
 * A single frequent-visit entry from the cloud config, parsed by Gson as a list whose type comes
 * from FrequentListType. The config key defaults to "GGP" and can be changed through the
 * constructor. mergeItems drops entries that fail isInvalid and saves the rest through
 * FrequentVisitHelper, flagging whether the key is "GGP". The ai and pi sub-items are written into
 * ContentValues by their own helpers.
 */
package com.qihoo.expressbrowser.cloudconfig.items;

import android.content.ContentValues;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.qihoo.expressbrowser.homepage.frequent.model.FrequentAppItem;
import com.qihoo.expressbrowser.homepage.frequent.model.FrequentPluginItem;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppContext;
import unnamed.CloudConfigItem;
import unnamed.FrequentListType;
import unnamed.FrequentVisitHelper;

public class FrequentViewModel extends CloudConfigItem<FrequentViewModel> {

    @Expose
    private String icon;
    @Expose
    private String category = "";
    @Expose
    private String name;
    @Expose
    private String url;
    @Expose
    private String old_url;
    @Expose
    private String create_time;
    @Expose
    private String isnew;
    @Expose
    private String launch_package_name;
    @Expose
    private String launch_class_name;
    @Expose
    private String download_url;
    @Expose
    private String isFolder;
    @Expose
    private String ffid;
    @Expose
    private String describe;
    @Expose
    FrequentAppItem ai;
    @Expose
    FrequentPluginItem pi;

    /**
     * Not exposed to Gson; it supplies getKey and so decides both the config key and the flag
     * passed when saving.
     */
    private String configName = "GGP";

    public FrequentViewModel() {
    }

    public FrequentViewModel(String configName) {
        this.configName = configName;
    }

    @Override
    public String getKey() {
        return configName;
    }

    @Override
    public Type getListType() {
        return new FrequentListType(this).getType();
    }

    @Override
    public FrequentViewModel getItem() {
        return null;
    }

    @Override
    public List<FrequentViewModel> getItemList() {
        return null;
    }

    @Override
    public void mergeItems(List localItems, List removedItems) {
        // Keeps only the entries that pass every isInvalid rule. removedItems is not used.
        List<FrequentViewModel> list = new ArrayList<>();
        for (FrequentViewModel item : (List<FrequentViewModel>) localItems) {
            if (!item.isInvalid()) {
                list.add(item);
            }
        }
        // When every entry is invalid, nothing is saved and previously saved entries are left as
        // they were.
        if (list.size() > 0) {
            FrequentVisitHelper.saveFrequentModels(AppContext.context, "GGP".equals(getKey()), list);
        }
    }

    @Override
    public void mergeItem(FrequentViewModel local, FrequentViewModel remote) {

    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCreateTime(String create_time) {
        this.create_time = create_time;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }

    @Deprecated
    public void setLaunchPackageName(String launch_package_name) {
        this.launch_package_name = launch_package_name;
    }

    @Deprecated
    public void setLaunchClassName(String launch_class_name) {
        this.launch_class_name = launch_class_name;
    }

    @Deprecated
    public void setDownloadUrl(String download_url) {
        this.download_url = download_url;
    }

    public void setIsFolder(String isFolder) {
        this.isFolder = isFolder;
    }

    public void setFfid(String ffid) {
        this.ffid = ffid;
    }

    public String getIsnew() {
        return isnew;
    }

    public String getFfid() {
        return ffid;
    }

    public String getIsFolder() {
        return isFolder;
    }

    public String getIcon() {
        return icon;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getOldUrl() {
        return old_url;
    }

    @Deprecated
    public String getLaunchPackageName() {
        return launch_package_name;
    }

    @Deprecated
    public String getLaunchClassName() {
        return launch_class_name;
    }

    @Deprecated
    public String getDownloadUrl() {
        return download_url;
    }

    public void setAppItem(FrequentAppItem appItem) {
        this.ai = appItem;
    }

    public void setPluginItem(FrequentPluginItem pluginItem) {
        this.pi = pluginItem;
    }

    public static void buildContentValues(FrequentViewModel fmvm, ContentValues values) {
        FrequentAppItem.buildContentValues(fmvm.ai, values);
        FrequentPluginItem.buildContentValues(fmvm.pi, values);
    }

    /**
     * Parses a date immediately followed by the time with no separator, in the ENGLISH locale. A
     * parse failure returns 0, which isInvalid treats as invalid. Callers must check for empty
     * input first, as isInvalid does.
     */
    public static long parseTime(String dateTime) {
        long time;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss", Locale.ENGLISH);
        try {
            time = sdf.parse(dateTime).getTime();
        } catch (ParseException e) {
            time = 0;
            e.printStackTrace();
        }
        return time;
    }

    public boolean isInvalid() {
        // Name, url, icon, create_time, isnew, isFolder and ffid are required. isnew must be "0"
        // or "1", and create_time must parse. Unless isFolder is "0", ffid must be "-1": isFolder
        // "1" with ffid "5" is invalid, while with ffid "-1" it is valid. The launch package and
        // class names must be both set or both empty. ai and pi are checked only when present.
        return TextUtils.isEmpty(name)
                || TextUtils.isEmpty(url)
                || (TextUtils.isEmpty(create_time) || parseTime(create_time) == 0)
                || TextUtils.isEmpty(icon)
                || TextUtils.isEmpty(isnew) || (!"0".equals(isnew) && !"1".equals(isnew))
                || TextUtils.isEmpty(isFolder) || TextUtils.isEmpty(ffid)
                || (!"0".equals(isFolder) && !"-1".equals(ffid))
                || (!TextUtils.isEmpty(launch_package_name) && TextUtils.isEmpty(launch_class_name))
                || (TextUtils.isEmpty(launch_package_name) && !TextUtils.isEmpty(launch_class_name))
                || (ai != null && ai.isElementIllegal())
                || (pi != null && pi.isElementIllegal());
    }
}
