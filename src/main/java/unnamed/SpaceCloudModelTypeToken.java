/*
 * Gson type token for SpaceCloudModel, used by AdSpaceManager to parse the ad-space cloud data.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.qihoo360.newssdkad.model.cloud.SpaceCloudModel;

class SpaceCloudModelTypeToken extends TypeToken<SpaceCloudModel> {
    final AdSpaceManager owner;

    SpaceCloudModelTypeToken(AdSpaceManager owner) {
        this.owner = owner;
    }
}
