/*
 * Click handler on the panel's top mask; it dismisses the folder with the same flags as the lower
 * mask's handler.
 */
package unnamed;

import android.view.View;

class FolderPanelCloseClickListener implements View.OnClickListener {
    final FoldPanel panel;
    final FrequentPageView folder;

    FolderPanelCloseClickListener(FoldPanel panel, FrequentPageView folder) {
        this.panel = panel;
        this.folder = folder;
    }

    @Override
    public void onClick(View value) {
        folder.dismissFolder(false, true, true);
    }
}
