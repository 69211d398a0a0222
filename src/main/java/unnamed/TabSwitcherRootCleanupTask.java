/*
 * Undoes what the open-tab animation's start set up. It clears the drawing flag, recycles and
 * forgets the snapshot and home bitmaps with their rectangles, drops the root background and
 * notifies listeners with onHide. The drawing check makes it do nothing when the flag was never
 * set or cleanup already ran.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.tabmodel.TabSwitcherRoot;

import java.util.ArrayList;
import java.util.List;

class TabSwitcherRootCleanupTask implements Runnable {

    final TabSwitcherRootAnimListener parent;

    TabSwitcherRootCleanupTask(TabSwitcherRootAnimListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (TabSwitcherRoot.isDrawing(this.parent.root)) {
            TabSwitcherRoot.setDrawing(this.parent.root, false);
            if (TabSwitcherRoot.getSnapshotBitmap(this.parent.root) != null) {
                // Recycling frees the pixels, so the reference and rect are cleared at once to
                // keep later draws off a recycled bitmap.
                TabSwitcherRoot.getSnapshotBitmap(this.parent.root).recycle();
                TabSwitcherRoot.setSnapshotBitmap(this.parent.root, null);
                TabSwitcherRoot.setSnapshotRect(this.parent.root, null);
            }
            if (TabSwitcherRoot.getHomeSnapshot(this.parent.root) != null) {
                TabSwitcherRoot.getHomeSnapshot(this.parent.root).recycle();
                TabSwitcherRoot.setHomeSnapshot(this.parent.root, null);
                TabSwitcherRoot.setHomeRect(this.parent.root, null);
            }
            this.parent.root.setBackground(null);
            // Iterates a copy because the open and close callbacks call removeListener inside
            // onHide.
            List<TransitionCallback> copy = new ArrayList<TransitionCallback>(TabSwitcherRoot.getListeners(this.parent.root));
            for (int i = 0; i < copy.size(); i++) {
                copy.get(i).onHide();
            }
        }
    }
}
