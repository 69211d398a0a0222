/*
 * Gson type token for CloudCommonAdModel, used to parse each per-slot policy object.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.qihoo360.newssdkad.model.cloud.CloudCommonAdModel;

class CommonAdModelTypeToken extends TypeToken<CloudCommonAdModel>{
    final PolicyManager owner;

    CommonAdModelTypeToken(PolicyManager owner) {
        this.owner = owner;
    }
}
