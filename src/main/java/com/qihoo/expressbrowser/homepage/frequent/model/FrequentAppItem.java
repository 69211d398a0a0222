/*
 * Holds the launch data for a shortcut to another app, plus a download address. The launch data is
 * either an explicit package and class name with an argument string, or a single intent URI. Items
 * are read from a database cursor or built from a URI, and are written back through
 * buildContentValues; isValid and isElementIllegal check which of the two launch forms is filled
 * in. buildIntent turns the item into an Intent in one of two ways: it parses the argument string
 * into action, data, type, package and extras, or it parses the URI once and caches the result in
 * mIntent, which getPackageName also reuses to resolve the target package.
 */
package com.qihoo.expressbrowser.homepage.frequent.model;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import unnamed.AppContext;

public class FrequentAppItem {

    /**
     * Separators and reserved keys come from FrequentItemHelper, so this parser and the plugin
     * parser read the same argument format.
     */
    private static final String NAME_ARGS_SEPARATOR = FrequentItemHelper.ARGS_SEPARATOR;
    private static final String NAME_KEY_VALUE_SEPARATOR = FrequentItemHelper.KEY_VALUE_SEPARATOR;
    private static final String KEY_NAME_ACTION = FrequentItemHelper.KEY_NAME_ACTION;
    private static final String KEY_NAME_DATA = FrequentItemHelper.KEY_NAME_DATA;
    private static final String KEY_NAME_TYPE = FrequentItemHelper.KEY_NAME_TYPE;
    private static final String KEY_NAME_PACKAGE = FrequentItemHelper.KEY_NAME_PACKAGE;

    public String getDl() {
        return dl;
    }

    // 快捷应用组件的包名
    String pn = "";
    // 快捷应用组件的类名
    String cn = "";
    // 下载地址
    String dl = "";
    // 快捷应用启动参数
    String args = "";
    String uri = "";

    /**
     * Caches the Intent parsed from uri and is filled on first use; transient keeps it out of
     * serialized copies of the item.
     */
    private transient Intent mIntent = null;

    /**
     * Writes all five app columns; a null item still writes empty strings, so every column is
     * present in the values.
     */
    public static void buildContentValues(FrequentAppItem ai, ContentValues v) {
        v.put("app_item_pn", ai == null ? "" : ai.pn);
        v.put("app_item_cn", ai == null ? "" : ai.cn);
        v.put("app_item_dl", ai == null ? "" : ai.dl);
        v.put("app_item_args", ai == null ? "" : ai.args);
        v.put("app_item_uri", ai == null ? "" : ai.uri);
    }

    /**
     * Reads fixed column positions, so the cursor's projection must place these columns at those
     * indexes; a null column leaves the field null, which the TextUtils.isEmpty checks treat like
     * empty.
     */
    public static FrequentAppItem build(Cursor c) {
        FrequentAppItem ai = new FrequentAppItem();
        ai.pn = c.getString(23);
        ai.cn = c.getString(24);
        ai.dl = c.getString(25);
        ai.args = c.getString(26);
        ai.uri = c.getString(30);
        return ai;
    }

    /**
     * Exactly one launch form must be present: package and class name without a URI, or a URI
     * without either name. Example: pn and cn set with uri empty is valid; all three set, only pn
     * set, or nothing set is not.
     */
    public boolean isValid() {
        boolean hasPackageName = !TextUtils.isEmpty(pn);
        boolean hasClassName = !TextUtils.isEmpty(cn);
        boolean hasUri = !TextUtils.isEmpty(uri);

        if (hasPackageName && hasClassName && !hasUri) {
            return true;
        }
        if (hasUri && !hasPackageName && !hasClassName) {
            return true;
        }
        return false;
    }

    public boolean hasValidDownloadUrl() {
        return !TextUtils.isEmpty(dl);
    }

    /**
     * Flags contradictory data rather than missing data: a package name without a class name (or
     * the reverse), or a complete name pair together with a URI. An item with nothing set is not
     * illegal here but still fails isValid.
     */
    public boolean isElementIllegal() {
        boolean hasPackageName = !TextUtils.isEmpty(pn);
        boolean hasClassName = !TextUtils.isEmpty(cn);

        if ((hasPackageName && !hasClassName) || (!hasPackageName && hasClassName)) {
            return true;
        }

        boolean packageOrClassVaild = hasPackageName && hasClassName;

        boolean uriValid = !TextUtils.isEmpty(uri);

        if (uriValid && packageOrClassVaild) {
            return true;
        }

        return false;
    }

    /**
     * @param argumentString 启动参数
     * @param intent         将解析到的参数直接塞到intent中
     */
    private static void appendArgs(String argumentString, Intent intent) {
        if (!TextUtils.isEmpty(argumentString)) {
            // Example: "IAction=view; IData=abc ;x=1" yields action "view", data "abc" and an
            // extra x=1; an entry such as "k=a=b" or "k=" does not split into exactly two parts
            // and is dropped.
            String[] arguments = argumentString.split(NAME_ARGS_SEPARATOR);
            String packageName = null;
            String action = null;
            String data = null;
            String type = null;
            for (int i = 0; i < arguments.length; i++) {
                if (TextUtils.isEmpty(arguments[i])) {
                    continue;
                } else {
                    String[] a = arguments[i].split(NAME_KEY_VALUE_SEPARATOR);
                    if (a.length != 2) {
                        continue;
                    }

                    String key = a[0];
                    String value = a[1];

                    if (key != null) {
                        key = key.trim();
                    }
                    if (value != null) {
                        value = value.trim();
                    }

                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }

                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }

                    // Reserved keys are collected first and applied after the loop, so a repeated
                    // key keeps its last value.
                    if (KEY_NAME_ACTION.equals(key)) {
                        action = value;
                        continue;
                    } else if (KEY_NAME_DATA.equals(key)) {
                        data = value;
                        continue;
                    } else if (KEY_NAME_TYPE.equals(key)) {
                        type = value;
                        continue;
                    } else if (KEY_NAME_PACKAGE.equals(key)) {
                        packageName = value;
                        continue;
                    } else {
                        intent.putExtra(a[0], a[1]);// key 原始，未截取
                    }
                }
            }

            if (!TextUtils.isEmpty(action)) {
                intent.setAction(action);
            }
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            // Intent.setData clears any type and setType clears any data, so having both needs
            // setDataAndType.
            if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(type)) {
                intent.setDataAndType(Uri.parse(data), type);
            } else if (!TextUtils.isEmpty(data)) {
                intent.setData(Uri.parse(data));
            } else if (!TextUtils.isEmpty(type)) {
                intent.setType(type);
            }
        }
    }

    public Intent buildIntent() {
        Intent intent = null;

        // A URI takes precedence: args and the name pair are ignored, and the cached Intent is
        // returned, which is the same object on every call, or null if the URI failed to parse.
        if (!TextUtils.isEmpty(uri)) {
            parseUriToIntent();
            intent = mIntent;
            return intent;
        }

        // Without a URI the explicit component comes from pn and cn, then the argument string adds
        // action, package, data, type and extras.
        intent = new Intent();
        intent.setClassName(pn, cn);
        appendArgs(args, intent);
        return intent;
    }

    // 需要多次使用，所以把解析结果缓存到内存中
    private void parseUriToIntent() {
        // A failed parse leaves mIntent null, so the next call tries again.
        if (mIntent == null) {
            try {
                mIntent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
            } catch (Exception e) {
                // When exception is not caught, the exception will be throwed
            }
        }
    }

    /**
     * Resolves the activity that would handle the parsed URI; returns null when parsing failed or
     * no installed activity matches.
     */
    private String getPackageNameByUri() {
        parseUriToIntent();
        String pkgName = null;
        if (mIntent != null) {
            ComponentName component = mIntent.resolveActivity(AppContext.context.getPackageManager());
            if (component != null) {
                pkgName = component.getPackageName();
            }
        }
        return pkgName;
    }

    public String getPackageName() {
        if (!TextUtils.isEmpty(uri)) {
            return getPackageNameByUri();
        } else {
            return pn;
        }
    }

    /**
     * Returns null for an empty URI; otherwise the download address is copied only when non-empty,
     * leaving the default empty string in place.
     */
    public static FrequentAppItem build(String uri, String dl) {
        if (!TextUtils.isEmpty(uri)) {
            FrequentAppItem appItem = new FrequentAppItem();
            appItem.uri = uri;
            if (!TextUtils.isEmpty(dl)) {
                appItem.dl = dl;
            }
            return appItem;
        }
        return null;
    }
}
