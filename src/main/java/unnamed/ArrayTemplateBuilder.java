package unnamed;

import android.content.Context;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The weather template (type 17) of the local channel: the weather server's data object for one
 * city. Its unique id is the response's sid, under which the local page caches it.
 */
public class ArrayTemplateBuilder extends TemplateBase {
    public JSONObject data;

    /** One template per data object of the answer. */
    public static List<TemplateBase> createList(Context context, long requestTs, long responseTs, CityRequest request, JSONArray array, String sid) {
        List<TemplateBase> list = new ArrayList<TemplateBase>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            ArrayTemplateBuilder t = new ArrayTemplateBuilder();
            t.tt = 17;
            t.index = i;
            t.data = obj;
            t.uniqueid = sid;
            t.requestTs = requestTs;
            t.responseTs = responseTs;
            if (request != null && request.config != null) {
                t.scene = request.config.scene;
                t.subscene = request.config.subscene;
                t.referScene = request.config.referScene;
                t.referSubscene = request.config.referSubscene;
                t.rootScene = request.config.rootScene;
                t.rootSubscene = request.config.rootSubscene;
            }
            list.add(t);
        }
        return list;
    }

    /** The template fields, the data object, and the data's own keys at the top level. */
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        superToJson(json);
        if (data != null) {
            try {
                Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!json.has(key)) {
                        json.put(key, data.get(key));
                    }
                }
                json.put("data", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    @Override
    public String toJsonString() {
        return toJson().toString();
    }

    /** Null on malformed JSON. */
    public static ArrayTemplateBuilder fromJsonString(String s) {
        try {
            JSONObject json = new JSONObject(s);
            ArrayTemplateBuilder t = new ArrayTemplateBuilder();
            t.superParseJson(json);
            t.data = json.optJSONObject("data");
            return t;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
