/*
 * Opens the search page with the WIDGET entry on the handler's activity, when
 * SearchIntentHandler's delayed post runs it.
 */
package unnamed;

class WidgetTask implements Runnable {
    final SearchIntentHandler handler;

    WidgetTask(SearchIntentHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.showSearch(TransitionType.None, SearchEntry.WIDGET, null);
    }
}
