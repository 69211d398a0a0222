/*
 * Delayed task that hides the activity's search bar; MessageHandler posts it for msgHideHints.
 */
package unnamed;

class DismissRunnable implements Runnable {

    final MessageHandler messageHandler;

    DismissRunnable(MessageHandler handler) {
        this.messageHandler = handler;
    }

    @Override
    public void run() {
        AppContext.activity.setSearchBarVisible(false);
    }
}
