/*
 * Posted to the main thread by DownloadFileChecker, it gives each registered listener the checked
 * URL and the path of the finished file it found.
 */
package unnamed;

class FileFoundNotifier implements Runnable {

    final DownloadFileChecker checker;
    final String filePath;

    FileFoundNotifier(DownloadFileChecker checker, String filePath) {
        this.checker = checker;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        for (int i = 0; i < checker.manager.listeners.size(); i++) {
            checker.manager.listeners.get(i).onFileChecked(checker.url, filePath);
        }
    }

}
