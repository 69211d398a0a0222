/*
 * Keeps one version string per cloud-config module and uses reflection to build and update version
 * requests. Each field's JSON name comes from SerializedName, or from the field name when that is
 * absent, and every lookup scans getDeclaredFields to match that name. The CloudKey on a field
 * gives a key code and the model class parsed for that module. Stored values take the form
 * version&key: setFieldValue writes them, and buildJsonArray sends the version part and resets any
 * field whose key code no longer matches.
 */
package com.qihoo.expressbrowser.cloudconfig.items;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CloudKey;

public class IndexVersion {
    @Expose
    @CloudKey(key = "1", valueType = InputMethodSearchModel.class)
    @SerializedName("input_method_search")
    private String inputMethodSearchModel;

    /**
     * The only field with key code "2", so a stored value must end in "&2" to keep its version.
     */
    @Expose
    @CloudKey(key = "2", valueType = CloudControlSwitchModel.class)
    @SerializedName("basesetting")
    private String switchSettingModel;

    @Expose
    @CloudKey(key = "1", valueType = CustomSuggestModel.class)
    @SerializedName("customsuggest")
    private String customSuggestModel;

    @Expose
    @CloudKey(key = "1", valueType = WebKeyWordsModel.class)
    @SerializedName("web_bottom_keywords")
    private String webKeyWordsModel;

    @Expose
    @CloudKey(key = "1", valueType = SpecialDialogData.class)
    @SerializedName("specialdialog")
    private String specialDialog;

    @Expose
    @CloudKey(key = "1", valueType = MenuActiveViewModel.class)
    @SerializedName("menu_operating_view")
    private String menuActiveViewModel;

    @Expose
    @CloudKey(key = "1", valueType = NewsSdkSwitchModel.class)
    @SerializedName("newssdk_switcher")
    private String newsSdkSwitchModel;

    @Expose
    @CloudKey(key = "1", valueType = UrlBarAdConfigModel.class)
    @SerializedName("urlbaradconfig")
    private String urlbarAdConfig;

    @Expose
    @CloudKey(key = "1", valueType = SearchIconModel.class)
    @SerializedName("weather_search_icon")
    private String searchIconModel;

    @Expose
    @CloudKey(key = "1", valueType = HomeQuickSearchModel.class)
    @SerializedName("home_quicksearch")
    private String homeQuickSearchModel;

    @Expose
    @CloudKey(key = "1", valueType = ChargingConfigModel.class)
    @SerializedName("lockad")
    private String chargingConfigModel;

    @Expose
    @SerializedName("charging_protect")
    @CloudKey(key = "1", valueType = ChargingProtectModel.class)
    private String chargingProtectModel;

    @Expose
    @CloudKey(key = "1", valueType = SplashAdModel.class)
    @SerializedName("screen_linkage")
    private String splashAdModel;

    @Expose
    @CloudKey(key = "1", valueType = MainPageColorModel.class)
    @SerializedName("main_page_color")
    private String mainPageColorModel;

    @Expose
    @CloudKey(key = "1", valueType = BottomBarOperationModel.class)
    @SerializedName("bottombar_operation")
    private String bottomBarOperation;

    @Expose
    @CloudKey(key = "1" , valueType = WebBottomAdWhiteList.class)
    @SerializedName("web_bottom_white_list")
    private String webBottomAdWhiteList;

    @Expose
    @CloudKey(key = "1", valueType = DeepLinkModel.class)
    @SerializedName("deep_link_package_name")
    private String deepLinkModel;

    @Expose
    @CloudKey(key = "1", valueType = CloudSharedPreferenceModel.class)
    @SerializedName("sharedpref_data")
    private String cloudSharedPreferenceModel;

    @Expose
    @CloudKey(key = "1", valueType = GovernmentModel.class)
    @SerializedName("mingzhan_noimage")
    private String government;

    @Expose
    @CloudKey(key = "1", valueType = DottingInterceptData.class)
    @SerializedName("dotting")
    private String dotting;

    @Expose
    @CloudKey(key = "1", valueType = FloatOperationModel.class)
    @SerializedName("float_operation")
    private String floatOperationModel;

    /**
     * Joins the JSON names of every exposed field with commas and removes the trailing comma.
     * getDeclaredFields has no guaranteed order, so callers must not rely on the order of names.
     */
    public static String getExposedKeys() {
        Field[] fields = IndexVersion.class.getDeclaredFields();
        StringBuilder keyString = new StringBuilder();
        for (Field f : fields) {
            Expose expose = f.getAnnotation(Expose.class);
            if (expose != null) {
                String key = null;
                SerializedName serializedName = f.getAnnotation(SerializedName.class);
                if (serializedName != null) {
                    key = serializedName.value();
                } else {
                    key = f.getName();
                }
                if (key != null) {
                    keyString.append(key).append(",");
                }
            }
        }
        if (keyString.length() > 0 && keyString.charAt(keyString.length() - 1) == ',') {
            keyString.deleteCharAt(keyString.length() - 1);
        }
        return keyString.toString();
    }

    /**
     * Sets every exposed field whose JSON name equals key to null, which buildJsonArray then sends
     * as version "0". An unknown key changes nothing.
     */
    public void clearField(String key) {
        Field[] fields = IndexVersion.class.getDeclaredFields();
        for (Field f : fields) {
            Expose expose = f.getAnnotation(Expose.class);
            if (expose != null) {
                String key2 = null;
                SerializedName serializedName = f.getAnnotation(SerializedName.class);
                if (serializedName != null) {
                    key2 = serializedName.value();
                } else {
                    key2 = f.getName();
                }
                if (key.equals(key2)) {
                    try {
                        f.setAccessible(true);
                        f.set(this, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns the CloudKey of the first exposed field whose JSON name equals key, or null when
     * none matches or the field has no CloudKey.
     */
    private static CloudKey findAnnotation(String key) {
        Field[] fields = IndexVersion.class.getDeclaredFields();
        for (Field f : fields) {
            Expose expose = f.getAnnotation(Expose.class);
            if (expose != null) {
                String key2 = null;
                SerializedName serializedName = f.getAnnotation(SerializedName.class);
                if (serializedName != null) {
                    key2 = serializedName.value();
                } else {
                    key2 = f.getName();
                }
                if (key.equals(key2)) {
                    return f.getAnnotation(CloudKey.class);
                }
            }
        }
        return null;
    }

    /**
     * Maps a JSON name to its model class, for example "dotting" to DottingInterceptData.class,
     * and returns null for unknown names.
     */
    public static Class getModelClass(String key) {
        CloudKey annotation = findAnnotation(key);
        if (annotation != null) {
            return annotation.valueType();
        }
        return null;
    }

    /**
     * Returns the CloudKey optional attribute, and false for unknown names.
     */
    public static boolean isFlagged(String key) {
        CloudKey annotation = findAnnotation(key);
        if (annotation != null) {
            return annotation.optional();
        }
        return false;
    }

    // Stored values have the form "<version>&<annotation key>"; a mismatching key resets the version to "0".
    public JSONArray buildJsonArray(List<String> keys) {
        JSONArray array = new JSONArray();
        Field[] fields = IndexVersion.class.getDeclaredFields();
        for (Field f : fields) {
            Expose expose = f.getAnnotation(Expose.class);
            if (expose != null) {
                String key = null;
                SerializedName serializedName = f.getAnnotation(SerializedName.class);
                if (serializedName != null) {
                    key = serializedName.value();
                } else {
                    key = f.getName();
                }
                // A null keys list includes every exposed field; otherwise only the listed names
                // are included.
                if (key != null && (keys == null || keys.contains(key))) {
                    String version = "0";
                    try {
                        f.setAccessible(true);
                        version = (String) f.get(this);
                        if (!TextUtils.isEmpty(version)) {
                            // Example for basesetting: "15&2" sends "15"; "15&1" clears the field
                            // and sends "0" because its key code is "2"; a plain "15" has no key
                            // code to check and sends "15".
                            String[] codes = version.split("&");
                            version = codes[0];
                            if (codes.length > 1) {
                                CloudKey cloudKey = f.getAnnotation(CloudKey.class);
                                if (cloudKey != null && !codes[1].equals(cloudKey.key())) {
                                    f.set(this, null);
                                    version = "0";
                                }
                            }
                        } else {
                            version = "0";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("m", key);
                        // A field that is null, empty or unreadable is always sent as "0".
                        if (TextUtils.isEmpty(version))
                            version = "0";
                        obj.put("i", version);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    array.put(obj);
                }
            }
        }
        return array;
    }

    /**
     * Stores value with the field's key code appended, so "16" on basesetting becomes "16&2".
     * Fields without a CloudKey are never written.
     */
    public void setFieldValue(String key, String value) {
        Field[] fields = IndexVersion.class.getDeclaredFields();
        for (Field f : fields) {
            Expose expose = f.getAnnotation(Expose.class);
            if (expose != null) {
                String key2 = null;
                SerializedName serializedName = f.getAnnotation(SerializedName.class);
                if (serializedName != null) {
                    key2 = serializedName.value();
                } else {
                    key2 = f.getName();
                }
                if (key.equals(key2)) {
                    try {
                        f.setAccessible(true);
                        String oldVersion = (String) f.get(this);
                        // An empty value leaves the field unchanged; use clearField to reset it.
                        if (!TextUtils.isEmpty(value)) {
                            CloudKey cloudKey = f.getAnnotation(CloudKey.class);
                            if (cloudKey != null) {
                                String newVersion = value + "&" + cloudKey.key();
                                // Writes only when the combined string differs from what is
                                // stored.
                                if (!newVersion.equals(oldVersion)) {
                                    f.set(this, newVersion);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
