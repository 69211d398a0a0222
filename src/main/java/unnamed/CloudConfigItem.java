/*
 * Base class for a cloud-synced config model identified by getKey: subclasses return their current
 * local item or list and merge remote data into it, while saveItem and saveItems upload through
 * CloudConfigSync under that key.
 */
package unnamed;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 云配置类
 */
public abstract class CloudConfigItem<M extends CloudConfigItem> {

    public abstract String getKey();

    /**
     * Null marks a non-list model; ConfigDataCallback only parses an array payload when this
     * returns a type.
     */
    public Type getListType() {
        return null;
    }

    public abstract void mergeItem(M remoteItem, M localItem);

    public abstract void mergeItems(List<M> remoteItems, List<M> localItems);

    public abstract M getItem();

    public abstract List<M> getItemList();

    public void saveItem(M item) {
        CloudConfigSync.uploadConfigData(item, this.getKey());
    }

    public void saveItems(List<M> items) {
        CloudConfigSync.uploadConfigList(items, this.getKey());
    }

    public static int fetchItem(String tag, JsonResponseHandler callback) {
        callback.setGson((new GsonBuilder()).excludeFieldsWithoutExposeAnnotation().create());
        AsyncRequest request = (new HttpRequestBuilder())
                .setUrl("https://cloud-config.example/c/v2")
                .setCallback(callback)
                .setTag("qihoo_cloud_config_data_" + tag)
                .enableDiskCache()
                .enableMemoryCache()
                .build();
        return CacheRequestHelper.getAsync(request);
    }
}
