/*
 * Gson type token for a list of CloudSplashModel, used to parse the "splash" array of the policy
 * data.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.qihoo360.newssdkad.model.cloud.CloudSplashModel;

import java.util.List;

class SplashModelListTypeToken extends TypeToken<List<CloudSplashModel>>{
    final PolicyManager owner;

    SplashModelListTypeToken(PolicyManager owner) {
        this.owner = owner;
    }
}
