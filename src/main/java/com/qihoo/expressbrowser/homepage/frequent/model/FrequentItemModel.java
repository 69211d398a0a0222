/*
 * Describes one frequent-use entry shown on the home page: title, icon address, link, category ids
 * and names, and the nested app and plugin launch data. Accessor names differ from the stored
 * fields (getName reads title, getUrl reads link). buildContentValues delegates to the two nested
 * items, which write their own columns.
 */
package com.qihoo.expressbrowser.homepage.frequent.model;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.text.TextUtils;

public class FrequentItemModel {
    // 常用应用的名称
    private String title = "";
    // 图标地址
    private String icon = "";
    // 打开地址
    private String link = "";
    private String plugin = "";
    // 插件应用打开的数据
    private FrequentPluginItem pi = new FrequentPluginItem();
    // 快捷应用打开的数据
    private FrequentAppItem ai = new FrequentAppItem();
    private String typeids = "";
    // 栏目
    private String typenames = "";
    // 栏目id
    private int tid = 0;
    /**
     * transient keeps the decoded icon out of serialized copies.
     */
    private transient Bitmap bitmap;
    private String className = "";

    public String getName() {
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String iconUrl) {
        this.icon = iconUrl;
    }

    public String getUrl() {
        return link;
    }

    public void setUrl(String url) {
        this.link = url;
    }

    public FrequentPluginItem getPi() {
        return pi;
    }

    public FrequentAppItem getAi() {
        return ai;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Finds tid's position in the "|"-separated typeids and returns the name at the same position
     * in typenames. Example: typeids "3|7|9", typenames "A|B|C" and tid 7 give position 1 and "B";
     * if tid is absent, position 0 and "A" are used; if the names run short, the result is empty.
     */
    public String getCategory() {
        String[] ids = null, names = null;
        if (!TextUtils.isEmpty(typeids)) {
            ids = typeids.split("\\|");
        }
        if (!TextUtils.isEmpty(typenames)) {
            names = typenames.split("\\|");
        }

        int pos = 0;
        if (ids != null && ids.length > 0) {
            for (int i = 0; i < ids.length; i++) {
                if (String.valueOf(tid).equals(ids[i])) {
                    pos = i;
                    break;
                }
            }
        }

        String name = "";
        if (names != null && names.length > pos) {
            name = names[pos];
        }
        return name;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void buildContentValues(ContentValues v) {
        FrequentAppItem.buildContentValues(ai, v);
        FrequentPluginItem.buildContentValues(pi, v);
    }

    /**
     * Only title, icon and link decide validity; the nested app and plugin data are not checked.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(link) && !TextUtils.isEmpty(icon) && !TextUtils.isEmpty(title);
    }
}
