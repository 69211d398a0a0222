/*
 * For each view in the list, looks up the view's current transition name in the map and sets the
 * mapped value as its new transition name.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

class ViewTagRestorer implements Runnable {
	final ListUpdateHost owner;
    final ArrayList visibleItemIds;
    final Map restorers;

    ViewTagRestorer(ListUpdateHost owner, ArrayList ids, Map restorers) {
        this.owner = owner;
        this.visibleItemIds = ids;
        this.restorers = restorers;
    }

    @Override
    public void run() {
        int size = visibleItemIds.size();
        for (int i = 0; i < size; ++i) {
            View view = (View) visibleItemIds.get(i);
            String key = ViewUtils3.getTransitionName(view);
            // A name that is missing from the map yields null, which is then set as the view's
            // transition name.
            ViewUtils3.setTransitionName(view, (String) restorers.get(key));
        }
    }
}
