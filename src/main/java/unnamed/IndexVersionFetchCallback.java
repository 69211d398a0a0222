/*
 * Continues the sync after the index version read: a result replaces the owner's index version,
 * and either outcome goes on to fetchCloudConfig.
 */
package unnamed;

import com.google.gson.Gson;
import com.qihoo.expressbrowser.cloudconfig.items.IndexVersion;

class IndexVersionFetchCallback extends JsonResponseHandler<IndexVersion> {
    final CloudConfigSync owner;

    IndexVersionFetchCallback(CloudConfigSync owner, Gson gson) {
        super(gson);
        this.owner = owner;
    }

    @Override
    public void onSuccess(String tag, IndexVersion model) {
        owner.indexVersion = model;
        owner.fetchCloudConfig();
    }

    @Override
    public void onFailure(String tag, String error) {
        owner.fetchCloudConfig();
    }
}
