/*
 * Holds launch data for a plugin entry: a package and class name with a plain key=value argument
 * string, and a separate URI. Items are read from a cursor or built from values, and are written
 * back through buildContentValues. buildIntentFromUri hands the URI to IntentParser.
 * buildIntentDeprecated instead builds an explicit component and copies each argument as a string
 * extra.
 */
package com.qihoo.expressbrowser.homepage.frequent.model;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import unnamed.IntentParser;

public class FrequentPluginItem {

    private static final String NAME_ARGS_SEPARATOR = FrequentItemHelper.ARGS_SEPARATOR;
    private static final String NAME_KEY_VALUE_SEPARATOR = FrequentItemHelper.KEY_VALUE_SEPARATOR;

    public String getPn() {
        return pn;
    }

    public String getCn() {
        return cn;
    }

    public String getArgs() {
        return args;
    }

    public String getUri() {
        return uri;
    }

    // 插件的包名
    String pn = "";
    // 插件的类名
    String cn = "";
    // 启动参数
    String args = "";
    String uri = "";

    /**
     * Reads fixed column positions that must match the cursor's projection; null columns stay
     * null.
     */
    public static FrequentPluginItem build(Cursor c) {
        FrequentPluginItem pi = new FrequentPluginItem();
        pi.pn = c.getString(27);
        pi.cn = c.getString(28);
        pi.args = c.getString(29);
        pi.uri = c.getString(32);
        return pi;
    }

    public static void buildContentValues(FrequentPluginItem pi, ContentValues v) {
        v.put("plugin_item_pn", pi == null ? "" : pi.pn);
        v.put("plugin_item_cn", pi == null ? "" : pi.cn);
        v.put("plugin_item_args", pi == null ? "" : pi.args);
        v.put("plugin_uri", pi == null ? "" : pi.uri);
    }

    /**
     * Only the name pair is checked; the URI plays no part.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(pn) || TextUtils.isEmpty(cn)) {
            return false;
        }
        return true;
    }

    // 有一个有效值即返回true
    public boolean isElementIllegal() {
        // Exactly one of package and class name set gives true; both set or both empty gives
        // false.
        return (TextUtils.isEmpty(pn) && !TextUtils.isEmpty(cn))
                || (!TextUtils.isEmpty(pn) && TextUtils.isEmpty(cn));
    }

    /**
     * Unlike the app item parser, keys and values are neither trimmed nor reserved, so "IAction=x"
     * becomes an ordinary extra; entries that don't split into exactly two parts are skipped.
     */
    private void appendExtra(Intent intent) {
        if (!TextUtils.isEmpty(args)) {
            String[] arguments = args.split(NAME_ARGS_SEPARATOR);
            for (int i = 0; i < arguments.length; i++) {
                if (TextUtils.isEmpty(arguments[i])) {
                    continue;
                } else {
                    String[] a = arguments[i].split(NAME_KEY_VALUE_SEPARATOR);
                    if (a.length != 2) {
                        continue;
                    }
                    intent.putExtra(a[0], a[1]);
                }
            }
        }
    }

    public Intent buildIntentFromUri() {
        return IntentParser.parseIntent(uri);
    }

    public Intent buildIntentDeprecated() {
        Intent intent = null;

        // Returns null when the name pair is incomplete.
        if (!isValid()) {
            return intent;
        }

        intent = new Intent();
        intent.setClassName(pn, cn);
        appendExtra(intent);
        return intent;
    }

    /**
     * Returns null when neither a full name pair nor a URI is given; args is stored only with a
     * name pair, and a URI-only item keeps empty names.
     */
    public static FrequentPluginItem build(String packageName, String className, String args, String uri) {
        FrequentPluginItem p = null;
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
            p = new FrequentPluginItem();
            p.pn = packageName;
            p.cn = className;
            p.args = args;
        }
        if (!TextUtils.isEmpty(uri)) {
            if (p == null) {
                p = new FrequentPluginItem();
            }
            p.uri = uri;
        }
        return p;
    }
}
