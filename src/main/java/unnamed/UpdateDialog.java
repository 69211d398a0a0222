package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The progress dialog of an update check. It spins while the check runs and then shows the
 * result as an icon and a text.
 */
public class UpdateDialog extends LoadingDialog {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UpdateDialog(Context context) {
        super(context);
    }

    public void setNightMode(boolean nightMode) {
        getWindow().setDimAmount(nightMode ? 0.8f : 0.5f);
    }

    public void postDelayed(Runnable action, long delayMs) {
        handler.postDelayed(action, delayMs);
    }

    /** Stops the spinner; the dialog stays up for the result. */
    public void showResultView() {
        dismissImmediately();
    }

    public void setIconRes(int resId) {
        setDoneImage(resId);
    }

    public void setTextRes(int resId) {
        setMessageResId(resId);
    }
}
