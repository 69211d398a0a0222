/*
 * Posted to the main looper after an insert commits; it signals success through
 * onItemSelected(null).
 */
package unnamed;

final class SuccessCallbackRunnable implements Runnable {
    final ItemListener callback;
    
    SuccessCallbackRunnable(ItemListener callback) {
        this.callback = callback;
    }
    
    @Override
    public void run() {
        callback.onItemSelected(null);
    }
}
