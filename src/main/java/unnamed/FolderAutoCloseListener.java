/*
 * Fold-open callback that calls setPageVisible(true, false) on the page once the folder has
 * opened.
 */
package unnamed;

class FolderAutoCloseListener implements FoldOpenListener {
    final FrequentPageView folder;

    FolderAutoCloseListener(FrequentPageView folder) {
        this.folder = folder;
    }

    @Override
    public void onFoldOpened() {
        folder.setPageVisible(true, false);
    }
}
