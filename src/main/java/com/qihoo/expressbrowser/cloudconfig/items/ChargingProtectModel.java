/*
 * Holds the cloud config item stored under "charging_protect": a list of dated entries, each with
 * an image, a target URL or plugin intent, an id, a version and a disappear mode. `getActiveData`
 * picks the first entry that is dated today and has something to show. `request` passes the
 * caller's handler straight to `fetchItem`, and `mergeItem` saves the first model it is given.
 */
package com.qihoo.expressbrowser.cloudconfig.items;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.annotations.Expose;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

import unnamed.CloudConfigItem;
import unnamed.JsonResponseHandler;

public class ChargingProtectModel extends CloudConfigItem {

    @Expose
    private List<ModelData> lists;

    /**
     * Returns null when the list is missing or when no entry qualifies, so callers must handle
     * null. List order decides which entry wins when several qualify.
     */
    public ModelData getActiveData() {
        if (lists == null) {
            return null;
        }

        ModelData data = null;
        for (ModelData model : lists) {
            if (model != null && model.isValid()) {
                data = model;
                break;
            }
        }

        return data;
    }

    @Override
    public CloudConfigItem getItem() {
        return getNext();
    }

    public ChargingProtectModel getNext() {
        return null;
    }

    @Override
    public List<ChargingProtectModel> getItemList() {
        return null;
    }

    @Override
    public void mergeItem(CloudConfigItem oldModel,
                          CloudConfigItem newModel) {
        update((ChargingProtectModel) oldModel,
                (ChargingProtectModel) newModel);
    }

    public void update(ChargingProtectModel oldModel,
                       ChargingProtectModel newModel) {
        saveItem(oldModel);
    }

    @Override
    public void mergeItems(List oldModels, List newModels) {

    }

    @Override
    public String getKey() {
        return "charging_protect";
    }

    public static void request(JsonResponseHandler<ChargingProtectModel> responseHandler) {
        fetchItem("charging_protect", responseHandler);
    }

    public static class ModelData {

        @Expose
        String time;

        @Expose
        String imageUrl;

        @Expose
        String plugin_intent;

        @Expose
        String url;

        @Expose
        String id = "";

        @Expose
        String ver;

        /**
         * Defaults to "disappear" when the JSON omits the field.
         */
        @Expose
        String disappear = "disappear";

        public boolean isValid() {

            boolean isSameDay;
            try {
                // The date is parsed in the default time zone, giving midnight of that day, and
                // `DateUtils.isToday` then compares that instant with the current day. A null or
                // malformed `time` makes `parse` throw, and the catch below marks the entry
                // invalid.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                long time_long = format.parse(time).getTime();
                isSameDay = DateUtils.isToday(time_long);
            } catch (Exception e) {
                isSameDay = false;
            }

            // For example, an entry dated today with `imageUrl` set, `url` empty and
            // `plugin_intent` set is valid. The same entry with an empty `imageUrl` is not.
            return isSameDay
                    && !TextUtils.isEmpty(imageUrl)
                    && (!TextUtils.isEmpty(url) || !TextUtils
                            .isEmpty(plugin_intent));
        }

        public String getPluginIntent() {
            return plugin_intent;
        }

        public String getUrl() {
            return url;
        }

        public String getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getVer() {
            return ver;
        }

        public String getDisappear() {
            return disappear;
        }
    }

}
