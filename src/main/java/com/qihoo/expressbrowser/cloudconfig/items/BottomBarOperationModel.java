/*
 * Holds the cloud config item stored under "bottombar_operation": a list of bottom-bar operation
 * entries, each with a time window, image, intent and click URL. The static `instance` and
 * `cacheKey` act as a process-wide cache shared by every caller. `request` starts a fetch through
 * a `BottomBarCallback` when nothing is cached, and otherwise answers the handler at once from the
 * cache. `notifyCurrent` reports the first entry that passes `isActive()`, or a failure when the
 * cache is empty. `mergeItem` runs `refresh`, which clears the cache before saving the incoming
 * model.
 */
package com.qihoo.expressbrowser.cloudconfig.items;

import com.google.gson.annotations.Expose;

import java.util.Iterator;
import java.util.List;

import unnamed.BottomBarCallback;
import unnamed.CloudConfigItem;
import unnamed.DateKeyUtil;
import unnamed.JsonResponseHandler;

public class BottomBarOperationModel extends CloudConfigItem {

    @Expose
    private List<OperationModel> data;

    /**
     * Cached model read by `request` and `notifyCurrent`; null means the next `request` triggers a
     * fetch. It is volatile so that writes from callback threads are seen by other threads.
     */
    private static volatile BottomBarOperationModel instance = null;

    /**
     * Passed as the first argument to every `onSuccess` or `onFailure` call, so it stays null
     * until `setCacheKey` is called.
     */
    private static volatile String cacheKey = null;

    @Override
    public CloudConfigItem getItem() {
        return getNext();
    }

    public BottomBarOperationModel getNext() {
        return null;
    }

    @Override
    public List<BottomBarOperationModel> getItemList() {
        return null;
    }

    @Override
    public void mergeItem(CloudConfigItem oldModel,
                          CloudConfigItem newModel) {
        refresh((BottomBarOperationModel) oldModel,
                (BottomBarOperationModel) newModel);
    }

    public void refresh(BottomBarOperationModel oldModel,
                        BottomBarOperationModel newModel) {
        // Clearing both statics first makes the next `request` fetch again instead of answering
        // from stale data.
        instance = null;
        cacheKey = null;
        // A missing or empty entry list stores nothing and leaves the cache null; otherwise the
        // first argument is saved.
        if (oldModel == null || oldModel.data == null
                || oldModel.data.size() <= 0) {
            setInstance(null);
        } else {
            saveItem(oldModel);
        }
    }

    @Override
    public void mergeItems(List oldModels, List newModels) {

    }

    @Override
    public String getKey() {
        return "bottombar_operation";
    }

    public static void request(JsonResponseHandler jsonResponseHandler) {
        // Checked again under the class lock, so a thread that waited while another thread set the
        // instance skips the fetch.
        if (instance == null) {
            synchronized (BottomBarOperationModel.class) {
                try {
                    if (instance == null) {
                        fetchItem("bottombar_operation", new BottomBarCallback(jsonResponseHandler));
                    }
                } catch (Throwable th) {
                    // A failure while starting the fetch is printed and swallowed, and the handler
                    // gets no callback from this path.
                    th.printStackTrace();
                }
            }
            // When a fetch was attempted, the handler is not answered here; only the callback
            // passed to `fetchItem` can reach it.
            return;
        }
        notifyCurrent(jsonResponseHandler);
    }

    private static void notifyCurrent(JsonResponseHandler jsonResponseHandler) {
        if (jsonResponseHandler != null) {
            // The volatile field is read once into a local, so the emptiness check and the loop
            // both see the same model.
            BottomBarOperationModel current = instance;
            if (current == null || current.data == null || current.data.size() <= 0) {
                jsonResponseHandler.onFailure(cacheKey, null);
                return;
            }
            OperationModel opModel = null;
            Iterator it = current.data.iterator();
            while (it.hasNext()) {
                OperationModel opModel2 = (OperationModel) it.next();
                // Entries are checked in list order and the first active one wins. If none is
                // active, `onSuccess` still runs, with a null model.
                if (opModel2.isActive()) {
                    opModel = opModel2;
                    break;
                }
            }
            jsonResponseHandler.onSuccess(cacheKey, opModel);
        }
    }

    public static void dispatch(JsonResponseHandler responseHandler) {
        notifyCurrent(responseHandler);
    }

    public static BottomBarOperationModel setInstance(BottomBarOperationModel operationModel) {
        instance = operationModel;
        return operationModel;
    }

    public static String setCacheKey(String key) {
        cacheKey = key;
        return key;
    }

    public static class OperationModel {

        /**
         * Defaults of "" mean a field missing from the JSON gives an empty string rather than
         * null.
         */
        @Expose
        String starttime = "";

        @Expose
        String endtime = "";

        @Expose
        String img_url = "";

        @Expose
        String intent = "";

        @Expose
        String clk_url = "";

        public String getImgUrl() {
            return img_url;
        }

        public String getIntent() {
            return intent;
        }

        public String getClkUrl() {
            return clk_url;
        }

        public boolean isActive() {
            // Whether the entry is shown depends entirely on `DateKeyUtil.isInTimeRange` applied
            // to the raw start and end strings.
            return DateKeyUtil.isInTimeRange(starttime, endtime);
        }
    }

}
