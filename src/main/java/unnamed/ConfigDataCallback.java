/*
 * Merges the config response into local models: for each exposed index name that maps to a
 * CloudConfigItem subclass and is present with both info and index fields, it records the new
 * version, parses info as a list or a single object, fills a missing local copy from the disk
 * cache when the index is flagged, merges and notifies that name's listeners. Finally the updated
 * versions are uploaded.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.IndexVersion;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ConfigDataCallback extends JsonResponseHandler<JSONObject> {
    /**
     * Sync object whose Gson, index version, filter and index names this callback reads and
     * updates.
     */
    final CloudConfigSync owner;

    ConfigDataCallback(CloudConfigSync owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String tag, JSONObject model) {
        // Only unfiltered syncs stamp the time that fetchCloudConfig's one-minute throttle reads.
        if (owner.indexFilter == null) {
            AppSettings.getInstance().setLastMajiaRequestTime(System.currentTimeMillis());
        }

        String exposedKeys = IndexVersion.getExposedKeys();
        // For example exposed keys "a,b" give the names a and b, each handled independently below.
        owner.indexNames = exposedKeys.split(",");
        for (String indexName : owner.indexNames) {
            Class<? extends CloudConfigItem> item = IndexVersion.getModelClass(indexName);
            // Names with no model class, or one outside CloudConfigItem, are skipped.
            if (item != null && CloudConfigItem.class.isAssignableFrom(item)) {
                try {
                    if (!model.has(indexName)) {
                        continue;
                    }
                    JSONObject jsonObject = model.getJSONObject(indexName);
                    // Entries lacking either field are skipped without touching the stored
                    // version.
                    if (!jsonObject.has("info") || !jsonObject.has("index")) {
                        continue;
                    }
                    Object infoData = jsonObject.get("info");
                    String indexVersionVal = jsonObject.getString("index");
                    // The version is stored before info is parsed, so it stays updated and is
                    // uploaded even if parsing or merging below throws.
                    owner.indexVersion.setFieldValue(indexName, indexVersionVal);
                    if (infoData instanceof JSONArray) {
                        // 列表类型的配置需先创建实例以获取列表类型
                        CloudConfigItem template = null;
                        Type listType = null;

                        try {
                            // The model needs a no-argument constructor, private allowed; if
                            // creating it or getListType fails, listType stays null and the list
                            // is not merged.
                            Constructor constructor = item.getDeclaredConstructor(new Class[0]);
                            constructor.setAccessible(true);
                            Object instance = constructor.newInstance(new Object[0]);
                            template = (CloudConfigItem) instance;
                            listType = template.getListType();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (listType != null) {
                            List remoteItems = owner.gson.fromJson(infoData.toString(), listType);
                            if (remoteItems != null) {
                                List localItems = template.getItemList();
                                // Flagged indexes with no local list read the last cached copy
                                // synchronously from disk under the data tag of the template's
                                // key.
                                if (localItems == null && IndexVersion.isFlagged(indexName)) {
                                    AsyncRequest cacheRequest = (new HttpRequestBuilder()).setUrl("http://cloud-config.example/c/v2")
                                            .setTag("qihoo_cloud_config_data_" + template.getKey())
                                            .enableDiskCache()
                                            .build();
                                    HttpResponse cacheResponse = CacheRequestHelper.getSync(cacheRequest);
                                    if (cacheResponse != null && cacheResponse.isSuccessful()) {
                                        localItems = (List) owner.gson.fromJson(cacheResponse.body().string(), listType);
                                    }
                                }

                                template.mergeItems(remoteItems, localItems);
                                // Listeners registered under the index name are notified, not
                                // those under getKey.
                                CloudConfigSync.notifyListeners(indexName);
                            }
                        }
                    } else if (infoData instanceof JSONObject) {
                        CloudConfigItem remoteItem = (CloudConfigItem) owner.gson.fromJson(infoData.toString(), item);
                        if (remoteItem != null) {
                            // The remote object's getItem supplies the current local item for the
                            // merge.
                            CloudConfigItem localItem = remoteItem.getItem();
                            if (localItem == null && IndexVersion.isFlagged(indexName)) {
                                AsyncRequest cacheRequest = (new HttpRequestBuilder()).setUrl("http://cloud-config.example/c/v2")
                                        .setTag("qihoo_cloud_config_data_" + remoteItem.getKey())
                                        .enableDiskCache()
                                        .build();
                                HttpResponse cacheResponse = CacheRequestHelper.getSync(cacheRequest);
                                if (cacheResponse != null && cacheResponse.isSuccessful()) {
                                    localItem = (CloudConfigItem) owner.gson.fromJson(cacheResponse.body().string(), item);
                                }
                            }

                            remoteItem.mergeItem(remoteItem, localItem);
                            CloudConfigSync.notifyListeners(indexName);
                        }
                    }
                } catch (Exception e) {
                    // A failure in one index is printed and the loop moves on to the next.
                    e.printStackTrace();
                }
            }
        }

        // Runs after the loop even when every index was skipped.
        owner.uploadIndexVersion();
    }

    /**
     * No time stamp is written on failure, so a failed sync does not delay the next unfiltered
     * one.
     */
    @Override
    public void onFailure(String tag, String error) {
    }
}
