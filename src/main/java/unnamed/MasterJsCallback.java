/*
 * Reads two frequent-view lists, under keys GGP and EDGGP, from the master script response and
 * merges each into a FrequentViewModel with no local list; failures are ignored.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qihoo.expressbrowser.cloudconfig.items.FrequentViewModel;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class MasterJsCallback extends JsonResponseHandler<JSONObject> {

    @Override
    public void onSuccess(String tag, JSONObject model) {
        Gson gson = (new GsonBuilder()).excludeFieldsWithoutExposeAnnotation().create();
        // Separate try blocks: a missing key (JSONObject.get throws) or bad data in one list does
        // not stop the other from being merged.
        try {
            Object value = model.get("GGP");
            if (value instanceof JSONArray) {
                FrequentViewModel template = new FrequentViewModel("GGP");
                Type listType = template.getListType();
                // The template's getListType gives the list type, and this Gson reads only @Expose
                // fields.
                List frequentModels = (List) gson.fromJson(((JSONArray) value).toString(), listType);
                if (frequentModels != null) {
                    template.mergeItems(frequentModels, (List) null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Object value = model.get("EDGGP");
            if (value instanceof JSONArray) {
                FrequentViewModel template = new FrequentViewModel("EDGGP");
                Type listType = template.getListType();
                List frequentModels = (List) gson.fromJson(((JSONArray) value).toString(), listType);
                if (frequentModels != null) {
                    template.mergeItems(frequentModels, (List) null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(String tag, String error) {
    }
}
