package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class DialogUtils {
    /** Same as DialogSizeUtils.getDialogWidth. */
    public static int getDialogWidth(Context context) {
        return DialogSizeUtils.getDialogWidth(context);
    }

    public static void dismissDialog(Context context, Dialog dialog) {
        if (dialog != null && context != null) {
            Activity window = (Activity) context;
            if (!window.isFinishing() && dialog.isShowing()) {
                if (dialog instanceof TimeoutDialog) {
                    ((TimeoutDialog) dialog).cancelDismissTask();
                }

                dialog.dismiss();
            }
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            if (dialog instanceof TimeoutDialog) {
                ((TimeoutDialog) dialog).cancelDismissTask();
            }

            dialog.dismiss();
        }
    }
}
