/*
 * Resolves each param through PackageUtils3.getPackageNameFromApk and checks the result against
 * the shared launchable-app cache, filling the cache first if it is empty. Collection and the
 * per-param loop both stop when a newer checkInstalledApps call sets LocalAppUtil.loading; a
 * stopped run returns null, and then neither listener callback fires.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

final class CheckInstalledAppsTask extends BackgroundTask2<String, Void, Map<String, Boolean>> {

    final AbstractResultListener listener;

    CheckInstalledAppsTask(String[] params, AbstractResultListener listener) {
        super(params);
        this.listener = listener;
    }

    @Override
    protected Map<String, Boolean> doInBackground(String... params) {
        Map<String, Boolean> map = new HashMap<>();
        // Resets the flag that checkInstalledApps raised just before submitting this task, so only
        // a later call can raise it again.
        LocalAppUtil.loading = false;
        if (LocalAppUtil.appInfos.size() <= 0) {
            Vector<ItemInfo> infos = LocalAppUtil.collectLaunchableApps(true);
            // null when a newer check cancelled this one
            if (infos != null) {
                LocalAppUtil.appInfos.clear();
                LocalAppUtil.appInfos.addAll(infos);
            }
        }
        for (String pack : params) {
            // A raised flag means a newer check has been scheduled. Returning null here also skips
            // onStatesLoaded, and onPostExecute skips onStatesSaved.
            if (LocalAppUtil.loading)
                return null;
            map.put(pack, LocalAppUtil.isAppInstalled(PackageUtils3.getPackageNameFromApk(AppContext.context, pack)));
        }
        if (listener != null)
            listener.onStatesLoaded(map);
        return map;
    }

    @Override
    protected void onPostExecute(Map<String, Boolean> result) {
        if (listener != null && result != null)
            listener.onStatesSaved(result);

    }
}
