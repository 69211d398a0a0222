/*
 * Posted when paging scroll returns to state 0; tells the browser's web view listener, if one is
 * set, that the gesture ended.
 */
package unnamed;

class ScrollSettleTask implements Runnable {

    final PageChangeListener listener;

    ScrollSettleTask(PageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.browser.webViewListener != null) {
            listener.browser.webViewListener.onEnd();
        }
    }
}
