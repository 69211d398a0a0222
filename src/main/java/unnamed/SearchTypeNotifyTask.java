package unnamed;

/**
 * Posted to the main thread so that listeners are called there.
 */
class SearchTypeNotifyTask implements Runnable {
    final SearchTypeManager manager;

    SearchTypeNotifyTask(SearchTypeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.notifyListeners();
    }
}
