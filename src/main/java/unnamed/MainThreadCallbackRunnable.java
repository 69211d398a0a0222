/*
 * Posted to the main looper when 100 app items already exist; it reports frequent_full to the
 * listener.
 */
package unnamed;

final class MainThreadCallbackRunnable implements Runnable {
    final ItemListener callback;
    
    MainThreadCallbackRunnable(ItemListener callback) {
        this.callback = callback;
    }
    
    @Override
    public void run() {
        callback.onItemChanged(R.string.frequent_full, null);
    }
}
