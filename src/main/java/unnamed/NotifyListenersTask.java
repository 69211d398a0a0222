/*
 * Main-thread delivery step of notifyListeners: each listener, in registration order, gets onEvent
 * with the event code, the URL and the original varargs array passed on as its params.
 */
package unnamed;

class NotifyListenersTask implements Runnable {

    final AppDownloadHelper manager;
    final int eventCode;
    final String url;
    final Object[] args;

    NotifyListenersTask(AppDownloadHelper manager, int eventCode, String url, Object[] args) {
        this.manager = manager;
        this.eventCode = eventCode;
        this.url = url;
        this.args = args;
    }

    @Override
    public void run() {
        for (int i = 0; i < manager.listeners.size(); ++i) {
            manager.listeners.get(i).onEvent(eventCode, url, args);
        }
    }
}
