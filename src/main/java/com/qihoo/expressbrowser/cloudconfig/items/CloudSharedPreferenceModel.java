/*
 * Holds the cloud config item stored under "sharedpref_data". Its list entries each name a
 * preference key, a string value and an optional type name. `mergeItems` hands the first list to a
 * `SharedPreferenceSaveTask` on the thread pool, while `applyTo` and `applyPreferences` do the
 * writing. Each entry's type comes from the `ClassRef` annotation on the matching `PreferenceKeys`
 * constant; if that gives no supported type, the entry's own `spType` is used. Each value goes
 * either to the default SharedPreferences or to the `PreferenceStore` preferences.
 */
package com.qihoo.expressbrowser.cloudconfig.items;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.qihoo.expressbrowser.settings.PreferenceKeys;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.List;

import unnamed.AppContext;
import unnamed.ClassRef;
import unnamed.CloudConfigItem;
import unnamed.PreferenceStore;
import unnamed.SharedPreferenceListType;
import unnamed.SharedPreferenceSaveTask;
import unnamed.ThreadPoolManager;

public class CloudSharedPreferenceModel extends CloudConfigItem {

    @Expose
    String spKey;

    @Expose
    String spValue;

    @Expose
    String spType;

    @Override
    public CloudConfigItem getItem() {
        return getNext();
    }

    public CloudSharedPreferenceModel getNext() {
        return null;
    }

    @Override
    public List<CloudSharedPreferenceModel> getItemList() {
        return null;
    }

    @Override
    public void mergeItem(CloudConfigItem oldModel,
                          CloudConfigItem newModel) {
        update((CloudSharedPreferenceModel) oldModel, (CloudSharedPreferenceModel) newModel);
    }

    public void update(CloudSharedPreferenceModel oldModel,
                       CloudSharedPreferenceModel newModel) {

    }

    @Override
    public void mergeItems(final List oldModels, final List newModels) {
        // The writes run on a pool thread, so they may land after this method returns.
        ThreadPoolManager.getInstance().submitTask(new SharedPreferenceSaveTask(this, oldModels));
    }

    @Override
    public String getKey() {
        return "sharedpref_data";
    }

    public static void applyTo(CloudSharedPreferenceModel model, List oldModels) {
        model.applyPreferences(oldModels);
    }

    private void applyPreferences(List<CloudSharedPreferenceModel> models) {
        // A null or empty list returns before any editor is opened, so nothing is committed.
        if (models == null || models.size() <= 0) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppContext.context);
        SharedPreferences.Editor editor = prefs.edit();
        SharedPreferences.Editor internalEditor = PreferenceStore.getInstance()
                .getPrefs().edit();
        for (int i = 0; i < models.size(); i++) {
            try {
                CloudSharedPreferenceModel oldModel = models.get(i);
                // Entries with an empty key or value are skipped, so a preference cannot be set to
                // "" through this item.
                if (oldModel == null
                        || TextUtils.isEmpty(oldModel.spKey)
                        || TextUtils.isEmpty(oldModel.spValue)) {
                    continue;
                }

                // 默认配置中不存在而PreferenceStore中存在的key，只写入PreferenceStore
                SharedPreferences.Editor anEditor = prefs.contains(oldModel.spKey)
                        || !PreferenceStore.getInstance().hasKey(oldModel.spKey) ?
                        editor : internalEditor;

                // 找到该key类型并解析
                Class<?> type = findValueType(oldModel.spKey);

                // The annotated type takes priority over `spType`. `Boolean.valueOf` gives true
                // only for "true" in any letter case, so "yes" or "1" store false.
                if (type == Boolean.class) {
                    anEditor.putBoolean(oldModel.spKey, Boolean.valueOf(oldModel.spValue));
                } else if (type == String.class) {
                    anEditor.putString(oldModel.spKey, oldModel.spValue);
                } else if (type == Integer.class) {
                    // A value that cannot be parsed throws `NumberFormatException`, which the
                    // per-entry catch handles, so only that entry is skipped.
                    anEditor.putInt(oldModel.spKey, Integer.parseInt(oldModel.spValue));
                } else if (type == Long.class) {
                    anEditor.putLong(oldModel.spKey, Long.parseLong(oldModel.spValue));
                } else if (type == Float.class) {
                    anEditor.putFloat(oldModel.spKey, Float.parseFloat(oldModel.spValue));
                } else if (!TextUtils.isEmpty(oldModel.spType)) {

                    if (oldModel.spType.equalsIgnoreCase("boolean")) {
                        anEditor.putBoolean(oldModel.spKey, Boolean.valueOf(oldModel.spValue));
                    } else if (oldModel.spType.equalsIgnoreCase("int")
                            || oldModel.spType.equalsIgnoreCase("interger")) {
                        anEditor.putInt(oldModel.spKey, Integer.parseInt(oldModel.spValue));
                    } else if (oldModel.spType.equalsIgnoreCase("long")) {
                        anEditor.putLong(oldModel.spKey, Long.parseLong(oldModel.spValue));
                    } else if (oldModel.spType.equalsIgnoreCase("float")) {
                        anEditor.putFloat(oldModel.spKey, Float.parseFloat(oldModel.spValue));
                    } else if (oldModel.spType.equalsIgnoreCase("string")) {
                        anEditor.putString(oldModel.spKey, oldModel.spValue);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both editors are committed synchronously, even when nothing was put into one of them.
        editor.commit();
        internalEditor.commit();
    }

    /**
     * Scans every declared field of `PreferenceKeys` and reads its value by reflection; the
     * receiver passed to `get` does not matter for static fields. A field that is not a String, or
     * a matching field without `ClassRef`, throws inside the try, and the scan moves on to the
     * next field. The method returns null when nothing matches.
     */
    private Class findValueType(String key) {
        Field[] prefKeys = PreferenceKeys.class.getDeclaredFields();
        for (Field field : prefKeys) {
            try {
                field.setAccessible(true);
                if (key.equals((String) field.get(this))) {
                    ClassRef annotation = field.getAnnotation(ClassRef.class);
                    return annotation.type();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public Type getListType() {
        // Supplies the element type needed to parse the cloud payload as a list of these entries.
        return new SharedPreferenceListType(this).getType();
    }
}
