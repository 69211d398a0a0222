/*
 * Assigns transition names to two parallel lists of views when run. For each index below count,
 * the view at that index in each view list gets the name at the same index in its name list. All
 * four lists must hold at least count items.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

class ViewTextUpdater implements Runnable {
    final ListUpdateHost host;
    final int count;
    final ArrayList firstViews;
    final ArrayList firstNames;
    final ArrayList secondViews;
    final ArrayList secondNames;

    ViewTextUpdater(ListUpdateHost listUpdateHost, int i, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, ArrayList arrayList4) {
        this.host = listUpdateHost;
        this.count = i;
        this.firstViews = arrayList;
        this.firstNames = arrayList2;
        this.secondViews = arrayList3;
        this.secondNames = arrayList4;
    }

    @Override
    public void run() {
        int i = 0;
        while (i < this.count) {
            ViewUtils3.setTransitionName((View) this.firstViews.get(i), (String) this.firstNames.get(i));
            ViewUtils3.setTransitionName((View) this.secondViews.get(i), (String) this.secondNames.get(i));
            i++;
        }
    }
}
