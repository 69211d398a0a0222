package com.qihoo.expressbrowser.cloudconfig.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.ChargingConfigCallback2;
import unnamed.CloudConfigItem;
import unnamed.ConfigCallback;
import unnamed.JsonResponseHandler;

/**
 * Cloud config item stored under "lockad": which charging screen (ui type 0, 1 or 2) is shown
 * for the n-th plug in, plug out and screen light, when the guide is not shown, and from which
 * temperature (tenths of a degree, as the battery reports it) the battery counts as overheated.
 */
public class ChargingConfigModel extends CloudConfigItem<ChargingConfigModel> {
    private static ChargingConfigModel instance;

    @Expose
    @SerializedName("plugin_ui_types")
    private int[] pluginUiTypes;

    @Expose
    @SerializedName("plugout_ui_types")
    private int[] plugoutUiTypes;

    @Expose
    @SerializedName("light_ui_types")
    private int[] lightUiTypes;

    @Expose
    @SerializedName("exclude_partner_device")
    private boolean partnerDeviceExcluded;

    @Expose
    @SerializedName("exclude_secure_keyguard")
    private boolean secureKeyguardExcluded;

    @Expose
    @SerializedName("exclude_packages")
    private String[] excludedPackages;

    @Expose
    @SerializedName("overheat_threshold")
    private int overheatThreshold = 450;

    public static void setInstance(ChargingConfigModel model) {
        instance = model;
    }

    /** The config in use; a default one while none was fetched. */
    public static ChargingConfigModel getDefault() {
        if (instance == null) {
            instance = new ChargingConfigModel();
        }
        return instance;
    }

    /** Fetches the config; the handler gets it, or the default config on failure. */
    public static void request(JsonResponseHandler handler) {
        fetchItem("lockad", new ChargingConfigCallback2(handler));
    }

    /** Like request, but answers at once from the config already fetched. */
    public static void load(ConfigCallback callback) {
        if (instance != null) {
            callback.notifySuccess("lockad", instance);
        } else {
            request(callback);
        }
    }

    public int[] getPluginUiTypes() {
        return pluginUiTypes;
    }

    public int[] getPlugoutUiTypes() {
        return plugoutUiTypes;
    }

    public int[] getLightUiTypes() {
        return lightUiTypes;
    }

    public boolean isPartnerDeviceExcluded() {
        return partnerDeviceExcluded;
    }

    public boolean isSecureKeyguardExcluded() {
        return secureKeyguardExcluded;
    }

    public String[] getExcludedPackages() {
        return excludedPackages;
    }

    public int getOverheatThreshold() {
        return overheatThreshold;
    }

    @Override
    public String getKey() {
        return "lockad";
    }

    @Override
    public void mergeItem(ChargingConfigModel remoteItem, ChargingConfigModel localItem) {
        saveItem(remoteItem);
        instance = remoteItem;
    }

    @Override
    public void mergeItems(List<ChargingConfigModel> remoteItems, List<ChargingConfigModel> localItems) {
    }

    @Override
    public ChargingConfigModel getItem() {
        return instance;
    }

    @Override
    public List<ChargingConfigModel> getItemList() {
        return null;
    }
}
