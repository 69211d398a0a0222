/*
 * Dialog that closes itself after a timeout, 30 seconds unless changed. The timeout is scheduled
 * when setContentView(View) is called, so setTimeout must come before it. A timeout of zero or
 * less disables auto-closing and makes the dialog cancelable by touching outside. dismiss and
 * cancelDismissTask remove the pending task.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

public class TimeoutDialog extends Dialog {
    private final Handler handler;
    private final Runnable dismissTask;
    DismissListener4 listener;
    private int timeoutMillis;

    public TimeoutDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.handler = new Handler();
        this.timeoutMillis = 30000;
        this.listener = null;
        this.dismissTask = new DismissTask2(this, context);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        if (this.timeoutMillis > 0) {
            this.handler.postDelayed(this.dismissTask, this.timeoutMillis);
        } else {
            this.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void dismiss() {
        this.handler.removeCallbacks(this.dismissTask);
        super.dismiss();
    }

    /**
     * Separate from Dialog's own listener methods; this listener is called only by the timeout
     * task.
     */
    public void setOnDismissListener(DismissListener4 listener) {
        this.listener = listener;
    }

    public void setTimeout(int millis) {
        this.timeoutMillis = millis;
    }

    public void cancelDismissTask() {
        this.handler.removeCallbacks(this.dismissTask);
    }
}
