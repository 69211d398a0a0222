package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A ConfirmDialog with a spinning progress bar, shown while a request runs. It can end with a
 * done image and message, and tells a listener when the wait times out.
 */
public class LoadingDialog extends ConfirmDialog {
    static final long TIMEOUT_MS = 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LoadingDialogListener listener;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (isShowing() && listener != null) {
                listener.onTimeout(LoadingDialog.this);
            }
        }
    };

    public LoadingDialog(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public void setListener(LoadingDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, TIMEOUT_MS);
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(timeout);
        super.dismiss();
    }

    /** Clears the tag if it is the dialog's current one. */
    public void removeTag(String tag) {
        if (tag != null && tag.equals(getTag())) {
            setTag(null);
        }
    }

    /** Runs the action on the main thread after the delay, unless the dialog is gone by then. */
    public void postDelayedAction(final Runnable action, long delayMs) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    action.run();
                }
            }
        }, delayMs);
    }

    /** Stops the progress at once, leaving the dialog up for a final message. */
    public void dismissImmediately() {
        handler.removeCallbacks(timeout);
        setIndeterminate(false);
    }

    /** Shows the image that marks the request done in place of the title icon. */
    public void setDoneImage(int resId) {
        setIcon(resId);
    }

    public void setMessageResId(int resId) {
        setMessage(resId);
    }
}
