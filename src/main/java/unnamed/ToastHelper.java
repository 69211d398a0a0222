package unnamed;

import android.content.Context;

/** ToastManager under the name the share and image screens use. */
public class ToastHelper extends ToastManager {
    private static final ToastHelper instance = new ToastHelper();

    public static ToastHelper getInstance() {
        return instance;
    }

    public void showToastRes(Context context, int resId) {
        show(context, resId);
    }

    public void showWarning(Context context, int resId) {
        show(context, resId);
    }
}
