package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Both buttons of DialogUtil.showConfirmDialog: the positive one confirms the action, the other
 * cancels it. The callback gets the action in place of the button.
 */
public class ConfirmActionListener implements DialogInterface.OnClickListener {
    final int action;
    final ConfirmCallback callback;

    public ConfirmActionListener(int action, Context context, String url, ConfirmCallback callback) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                callback.onConfirm(dialog, action, true);
            } else {
                callback.onCancel(dialog, action);
            }
        }
        dialog.dismiss();
    }
}
