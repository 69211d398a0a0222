/*
 * Reloads the owning fragment's current folder on each broadcast it receives, passing the
 * fragment's parentId as text and no sort order.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FavoritesReceiver extends BroadcastReceiver {

    final FavoritesFragment2 owner;

    FavoritesReceiver(FavoritesFragment2 favoritesFragment2) {
        super();
        owner = favoritesFragment2;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.loadFavorites(owner.parentId + "", null);
    }
}
