/*
 * Builds the page UI lazily: initUi runs only while the page's scrollView is still null.
 */
package unnamed;

class InitIfNeededRunnable implements Runnable {
    final FrequentPageView folder;

    InitIfNeededRunnable(FrequentPageView folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        if (folder.scrollView == null) {
            folder.initUi();
        }
    }
}
