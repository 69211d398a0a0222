/*
 * Main-thread counterpart for a failed check: each listener's onFileChecked gets the checked URL
 * with an empty path.
 */
package unnamed;

class FileNotFoundNotifier implements Runnable {

    final DownloadFileChecker checker;

    FileNotFoundNotifier(DownloadFileChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        for (int i = 0; i < checker.manager.listeners.size(); i++) {
            checker.manager.listeners.get(i).onFileChecked(checker.url, "");
        }
    }
}
