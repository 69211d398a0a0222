/*
 * Gson TypeToken subclass whose generic superclass records List<CloudSharedPreferenceModel> so a
 * typed list can be deserialized at runtime.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.qihoo.expressbrowser.cloudconfig.items.CloudSharedPreferenceModel;

import java.util.List;

public class SharedPreferenceListType extends TypeToken<List<CloudSharedPreferenceModel>> {

    final CloudSharedPreferenceModel model;

    public SharedPreferenceListType(CloudSharedPreferenceModel model) {
        this.model = model;
    }

}
