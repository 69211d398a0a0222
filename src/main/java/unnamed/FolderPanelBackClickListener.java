/*
 * Click handler on the panel's lower mask that dismisses the open folder with the flags false,
 * true, true.
 */
package unnamed;

import android.view.View;

class FolderPanelBackClickListener implements View.OnClickListener {
    final FoldPanel panel;
    final FrequentPageView folder;

    FolderPanelBackClickListener(FoldPanel panel, FrequentPageView folder) {
        this.panel = panel;
        this.folder = folder;
    }

    @Override
    public void onClick(View value) {
        folder.dismissFolder(false, true, true);
    }
}
