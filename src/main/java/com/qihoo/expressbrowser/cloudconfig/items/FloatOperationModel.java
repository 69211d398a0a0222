/*
 * Holds a cloud-configured list of floating operation items and hands one usable item to a
 * JsonResponseHandler. saveItem caches the model in the static instance. requestItems answers from
 * that cache, or fetches the config through a FloatOperationCallback when nothing is cached yet.
 * The chosen item is kept in the static currentItem and reused across calls while it stays valid.
 */
package com.qihoo.expressbrowser.cloudconfig.items;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import unnamed.CloudConfigItem;
import unnamed.DateKeyUtil;
import unnamed.FloatOperationCallback;
import unnamed.JsonResponseHandler;
import unnamed.ListUtils;
import unnamed.PreferenceStore;

public class FloatOperationModel extends CloudConfigItem<FloatOperationModel> {

    /**
     * Sticky across calls and across list changes: it is kept while it has images and is in its
     * time range, even if it is no longer in the list.
     */
    private static Item currentItem;

    @Expose
    private List<Item> list;

    private static FloatOperationModel instance;

    public static FloatOperationModel setInstance(FloatOperationModel model) {
        FloatOperationModel.instance = model;
        return model;
    }

    public static List getList(FloatOperationModel model) {
        return model.list;
    }

    @Override
    public FloatOperationModel getItem() {
        return instance;
    }

    @Override
    public List<FloatOperationModel> getItemList() {
        return null;
    }

    public static void requestItems(JsonResponseHandler responser) {
        if (instance != null) {
            // With a cached model the answer is given at once from its list; otherwise it comes
            // through the fetch callback.
            selectValidItem(instance.list, responser);
        } else {
            fetchItem("float_operation", new FloatOperationCallback(responser));
        }
    }

    public static void dispatchItems(List items, JsonResponseHandler responser) {
        selectValidItem(items, responser);
    }

    // Keeps the current item while it is still valid, otherwise picks the first item with images in its time range.
    private static void selectValidItem(List<Item> list, JsonResponseHandler responser) {
        if (list == null || list.size() == 0) {
            responser.onFailure(null, null);
        } else {
            // Replaces currentItem only when it is missing or no longer valid, taking the first
            // list entry with images that is in its time range. Example: for [A with no images, B
            // valid] with no current item, B is chosen.
            if (currentItem == null || !currentItem.hasImages() || !currentItem.isInTimeRange()) {
                Iterator<Item> iterator = list.iterator();
                while (iterator.hasNext()) {
                    Item item = iterator.next();
                    if (item.hasImages() && item.isInTimeRange()) {
                        currentItem = item;
                        break;
                    }
                }
                // The check is repeated because the loop may find nothing and leave a stale
                // currentItem, which is then reported as a failure.
                if (currentItem == null || !currentItem.hasImages() || !currentItem.isInTimeRange()) {
                    responser.onFailure(null, null);
                } else {
                    responser.onSuccess(null, currentItem);
                }
            } else {
                responser.onSuccess(null, currentItem);
            }
        }
    }

    @Override
    public void mergeItems(List localItems, List removedItems) {
    }

    @Override
    public void mergeItem(FloatOperationModel local, FloatOperationModel remote) {
        this.saveItem(local);
        // Each new config resets the stored delete time to 0.
        PreferenceStore.getInstance().setFloatOperationDeleteTime(0L);
    }

    @Override
    public void saveItem(FloatOperationModel model) {
        super.saveItem(model);
        // Updating the static cache here means later requestItems calls use the new list without
        // fetching.
        FloatOperationModel.instance = model;
    }

    @Override
    public String getKey() {
        return "float_operation";
    }

    public static class Item {
        @Expose
        private String pluginIntent;
        @Expose
        private String imgs;
        private List imageList;
        @Expose
        private String startTime;
        @Expose
        private String endTime;
        @Expose
        private String url;

        public String getUrl() {
            return url;
        }

        public String getPluginIntent() {
            return pluginIntent;
        }

        public boolean isInTimeRange() {
            return DateKeyUtil.isNowBetween(startTime, endTime);
        }

        public boolean hasImages() {
            List list = resolveImages();
            return !ListUtils.isEmpty(list);
        }

        // Image list from the cached pair, else from the ';'-separated imgs value.
        public List resolveImages() {
            // A cached imageList is used only when it holds exactly two entries. Otherwise imgs is
            // split on ';', so "a.png;b.png" gives two entries and ";" alone gives an empty array
            // and therefore null.
            if (imageList != null && imageList.size() == 2) {
                return imageList;
            }
            if (!TextUtils.isEmpty(imgs)) {
                String[] parts = imgs.split(";");
                if (parts.length == 0) {
                    return null;
                }
                return Arrays.asList(parts);
            }
            return null;
        }
    }
}
