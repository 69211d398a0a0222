/*
 * Takes the cached index version read by syncIndexVersion, clears the field for the given key and
 * posts the result back synchronously under the same index version tag; failures are ignored.
 */
package unnamed;

import com.google.gson.Gson;
import com.qihoo.expressbrowser.cloudconfig.items.IndexVersion;

// 版本上报回调
final class IndexVersionUploadCallback extends JsonResponseHandler<IndexVersion> {
    final String key;

    IndexVersionUploadCallback(Gson gson, String cloudKey) {
        super(gson);
        this.key = cloudKey;
    }

    @Override
    public void onSuccess(String tag, IndexVersion model) {
        IndexVersion indexVersion = model;
        // Mutates the received model in place before serializing it with this handler's Gson.
        indexVersion.clearField(this.key);
        PostRequestBuilder builder = new PostRequestBuilder()
                .setUrl("http://cloud-config.example/c/v2")
                .setBody(getGson().toJson(indexVersion))
                .setTag("qihoo_cloud_index_version")
                .setCacheable(true)
                .setTask(new PoolTaskBuilder().setMsgCode(CloudConfigSync.requestFlag).setTaskType(TaskType.ALONE_EXECUTE).build());
        CacheRequestHelper.fetchSync(builder.build());
    }

    @Override
    public void onFailure(String tag, String error) {
    }
}
