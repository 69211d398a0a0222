/*
 * Spreads one server "data" object over each class from ComponentList. Each component first gets
 * its keyed sub-object applied, or null when absent, which resets it. The sub-object is then
 * cached, or the cache cleared, and onRefresh runs last so it sees the new fields.
 */
package unnamed;

import android.os.Handler;

import org.json.JSONObject;

public class ConfigDispatcher {

    public static void dispatch(JSONObject bodyContent, final Handler handler) {
        for (Class clazz : ComponentList.getComponentClasses()) {
            BaseCloudConfig component = ComponentRegistry.getComponent(clazz, false);
            JSONObject componentJSON = bodyContent.optJSONObject(component.getConfigKey());
            component.applyJson(componentJSON);
            if (componentJSON == null) {
                component.clearCache();
            } else {
                component.saveJson(componentJSON.toString());
            }
            component.onRefresh(handler);
        }
    }
}
