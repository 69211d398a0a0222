/*
 * Gson TypeToken subclass whose generic superclass carries List<FrequentViewModel>, letting Gson
 * deserialize typed lists at runtime.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.qihoo.expressbrowser.cloudconfig.items.FrequentViewModel;

import java.util.List;

public class FrequentListType extends TypeToken<List<FrequentViewModel>> {
    final FrequentViewModel model;

    public FrequentListType(FrequentViewModel model) {
        this.model = model;
    }
}
