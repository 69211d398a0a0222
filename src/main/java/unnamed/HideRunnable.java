/*
 * Posted with a delay by CursorHandleViewImpl; running it hides that handle and unregisters it.
 */
package unnamed;

class HideRunnable implements Runnable {
    final CursorHandleViewImpl owner;

    HideRunnable(CursorHandleViewImpl instance) {
        owner = instance;
    }

    @Override
    public void run() {
        owner.hide();
    }
}
