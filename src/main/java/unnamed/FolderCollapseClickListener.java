/*
 * Click handler that switches the page out of edit mode; it does not look at the clicked view.
 */
package unnamed;

import android.view.View;

class FolderCollapseClickListener implements View.OnClickListener {
    final FrequentPageView folder;

    FolderCollapseClickListener(FrequentPageView folder) {
        this.folder = folder;
    }

    @Override
    public void onClick(View value) {
        folder.setEditMode(false);
    }
}
