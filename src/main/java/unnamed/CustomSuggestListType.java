/*
 * Gson TypeToken subclass; its generic superclass carries List<CustomSuggestModel> so Gson can
 * build a typed list at runtime.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.qihoo.expressbrowser.cloudconfig.items.CustomSuggestModel;

import java.util.List;

public class CustomSuggestListType extends TypeToken<List<CustomSuggestModel>> {
    public CustomSuggestListType(CustomSuggestModel model) {
        this.model = model;
    }

    final CustomSuggestModel model;
}
