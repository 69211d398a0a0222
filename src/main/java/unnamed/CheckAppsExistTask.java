/*
 * Checks whether each given package name appears in the shared launchable-app cache in
 * LocalAppUtil, building that cache first when it is empty. The resulting name-to-boolean map goes
 * to the listener twice: through onStatesLoaded inside doInBackground, then through onStatesSaved
 * from onPostExecute.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

final class CheckAppsExistTask extends BackgroundTask2<String, Void, Map<String, Boolean>> {
    final String[] names;
    final AbstractResultListener listener;

    CheckAppsExistTask(String[] params, String[] names, AbstractResultListener listener) {
        super(params);
        this.names = names;
        this.listener = listener;
    }

    @Override
    protected Map<String, Boolean> doInBackground(String... params) {
        Map<String, Boolean> map = new HashMap<>();
        // Clears the flag that checkInstalledApps sets. Collection here passes false, so it cannot
        // stop early.
        LocalAppUtil.loading = false;
        if (LocalAppUtil.appInfos.size() <= 0) {
            Vector<ItemInfo> infos = LocalAppUtil.collectLaunchableApps(false);
            if (infos != null) {
                LocalAppUtil.appInfos.clear();
                LocalAppUtil.appInfos.addAll(infos);
            }
        }
        // Iterates the names given to the constructor, not the params argument; checkAppsExist
        // passes the same array as both.
        for (String pack : names)
            map.put(pack, LocalAppUtil.isAppInstalled(pack));
        if (listener != null)
            listener.onStatesLoaded(map);
        return map;
    }

    @Override
    protected void onPostExecute(Map<String, Boolean> result) {
        // Unlike CheckInstalledAppsTask, this task never returns null, so no null check is needed
        // here.
        if (listener != null)
            listener.onStatesSaved(result);

    }
}
