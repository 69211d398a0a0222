/*
 * Reloads the fragment's records for its current parent folder whenever the broadcasts it is
 * registered for arrive, ignoring the intent's contents.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FolderChangeReceiver extends BroadcastReceiver {

    final FavoritesFragment owner;

    FolderChangeReceiver(FavoritesFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.loadRecords(owner.parentId);
    }
}
