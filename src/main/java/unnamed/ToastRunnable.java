/*
 * Defers a toast to the main thread: Toaster posts it, and run calls showToastNow with the saved
 * context and message.
 */
package unnamed;

import android.content.Context;

class ToastRunnable implements Runnable {
    final Toaster toaster;

    final Context context;
    final CharSequence message;

    ToastRunnable(Toaster toaster, Context context, CharSequence message) {
        this.toaster = toaster;
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        toaster.showToastNow(context, message);
    }
}
