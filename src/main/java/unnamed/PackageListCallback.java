/*
 * Turns a scan of installed apps into a script that defines openinapp_packagename_list. The list
 * is a JSON object keyed by each item's label, holding version_code from count and version_name
 * from detail. The script is stored through WebAppSchemeHandler.setPackageListScript for later
 * injection. An item that fails to serialize is skipped, and OutOfMemoryError is caught here.
 */
package unnamed;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class PackageListCallback extends AbstractResultListener {
    @Override
    public void onItemsLoaded(List<ItemInfo> infos) {
        if(infos != null) {
            try {
                JSONObject json = new JSONObject();
                for (ItemInfo item : infos) {
                    try {
                        JSONObject value = new JSONObject();
                        value.put("version_code", item.count);
                        value.put("version_name", item.detail);
                        // A repeated label overwrites the earlier entry.
                        json.put(item.label, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                WebAppSchemeHandler.setPackageListScript("javascript:var openinapp_packagename_list=" + json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }
}
