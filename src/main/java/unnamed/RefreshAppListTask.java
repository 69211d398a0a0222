/*
 * Refills the shared app cache when asked to or when it is empty, then gives the listener the
 * cache list itself.
 */
package unnamed;

import java.util.Vector;

final class RefreshAppListTask implements Runnable {

    final AbstractResultListener listener;
    final boolean refresh;

    RefreshAppListTask(boolean refresh, AbstractResultListener listener){
        this.refresh = refresh;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Does not touch loading or check for null: collection here is not cancellable, so it
        // always returns a vector.
        if (refresh || LocalAppUtil.appInfos.size() <= 0) {
            Vector<ItemInfo> infos = LocalAppUtil.collectLaunchableApps(false);
            LocalAppUtil.appInfos.clear();
            LocalAppUtil.appInfos.addAll(infos);
        }
        if (listener != null)
            listener.onItemsLoaded(LocalAppUtil.appInfos);
    }
}
