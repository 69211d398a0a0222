/*
 * Gson type token for CloudConfigModel, used to parse the "config" entry of the policy data.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.qihoo360.newssdkad.model.cloud.CloudConfigModel;

class ConfigModelTypeToken extends TypeToken<CloudConfigModel>{
    final PolicyManager owner;

    ConfigModelTypeToken(PolicyManager owner) {
        this.owner = owner;
    }
}
