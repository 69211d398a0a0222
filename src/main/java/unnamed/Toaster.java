/*
 * Shows short toasts from any thread. One Toast is reused while it is still reachable, so new text
 * replaces what is shown instead of stacking. showToast hands the work to the main looper through
 * ToastRunnable.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class Toaster {
    private InputValidator dedupeHelper;
    private WeakReference<Toast> lastToast;

    Toaster() {
    }

    /** Returns a singleton instance. */
    public static Toaster getInstance() {
        return ToasterHolder.instance;
    }

    /**
     * 显示一个toast.
     * 
     * @param context 上下文，使用{@code context.getApplicationContext()}作为新的上下文创建toast。
     * @param text 待显示的文字
     */
    public void showToast(Context context, CharSequence text) {
        if (context != null) {
            // When dedupeHelper is set and validate returns true, the toast is skipped; when it is
            // null, every message is shown.
            if (dedupeHelper == null || !dedupeHelper.validate(context.getApplicationContext(), text)) {
                runOnMainThread(new ToastRunnable(this, context, text));
            }
        }
    }

    /**
     * 为了避免在后台线程中显示Toast崩溃，必须在UI线程中显示，由{@link ToastRunnable}调用。
     */
    final void showToastNow(Context context, CharSequence text) {
        Toast toast;
        // The weak reference lets the previous Toast be collected, after which a new one is made.
        if (lastToast == null || lastToast.get() == null) {
            // Built on the application context, so the toast does not keep the caller's context.
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
            lastToast = new WeakReference<Toast>(toast);
        } else {
            toast = lastToast.get();
            toast.setText(text);
        }
        toast.show();
    }

    private void runOnMainThread(Runnable runnable) {
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper != null) {
            // Already on the main thread, the toast shows synchronously; otherwise it is posted to
            // the main looper.
            if (Looper.myLooper() == mainLooper) {
                // 已经在UI线程中，直接运行。
                runnable.run();
            } else {
                // 不在UI线程中，放到消息队列执行。
                new Handler(mainLooper).post(runnable);
            }
        }
    }
}
