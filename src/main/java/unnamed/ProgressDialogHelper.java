/*
 * Shows a non-cancelable progress dialog whose label depends on a numeric dialog type. The dialog
 * is built from the HeaderViewFactory class set on the shared instance through setDialogClass.
 * showProgressDialog instantiates the factory, inflates its view and writes the label into the
 * factory's title view via setProgressText. It then wraps the view in a TimeoutDialog, which gets
 * setTimeout(3000) for type 4.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

public class ProgressDialogHelper {
    /**
     * Null until setDialogClass is called; showProgressDialog fails and returns null while it is
     * unset.
     */
    private Class<? extends HeaderViewFactory> dialogClass = null;

    ProgressDialogHelper() {
    }

    public static ProgressDialogHelper getInstance() {
        return ProgressDialogHolder.INSTANCE;
    }

    public void setDialogClass(Class<? extends HeaderViewFactory> dialogClass) {
        this.dialogClass = dialogClass;
    }

    /**
     * Returns the shown dialog, or null if any step throws (including an unset factory class) or
     * the activity is finishing.
     */
    public TimeoutDialog showProgressDialog(Activity ctx, int dialogType, DismissListener4 listener) {
        TimeoutDialog dialog = null;
        try {
            HeaderViewFactory factory = dialogClass.newInstance();
            View view = factory.createView(ctx.getLayoutInflater());
            setProgressText(ctx, dialogType, factory.getTitleView());
            dialog = new TimeoutDialog(ctx, StyleResourceIds.qihoo_accounts_dialog_style);
            if (dialogType == 4) {
                dialog.setTimeout(3000);
            }
            dialog.setContentView(view);
            // The back key cannot cancel this dialog.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setLayout(factory.getLayoutId(ctx), LayoutParams.WRAP_CONTENT);
            if (!ctx.isFinishing()) {
                dialog.show();
                // A null listener leaves no dismiss listener attached; a listener is attached only
                // when the dialog was actually shown.
                if (listener != null) {
                    dialog.setOnDismissListener(listener);
                }
                return dialog;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after an exception or when the activity is finishing; in either case the dialog
        // that was built is never shown.
        return null;
    }

    /**
     * Maps types 1, 2, 3, 4, 5, 7, 9, 10 and 11 to labels, with types 1 and 10 sharing the login
     * text; any other type leaves the title view as the factory inflated it.
     */
    private static void setProgressText(Context ctx, int dialogType, TextView titleView) {
        if (dialogType == 1) {
            titleView.setText(ctx.getResources().getString(StringResourceIds.qihoo_accounts_dialog_doing_login));
        } else if (dialogType == 2) {
            titleView.setText(ctx.getResources().getString(StringResourceIds.qihoo_accounts_dialog_doing_register));
        } else if (dialogType == 3) {
            titleView.setText(ctx.getResources().getString(StringResourceIds.qihoo_accounts_dialog_doing_commit));
        } else if (dialogType == 5) {
            titleView.setText(ctx.getResources().getString(StringResourceIds.qihoo_accounts_dialog_doing_send));
        } else if (dialogType == 4) {
            titleView.setText(ctx.getResources().getString(StringResourceIds.qihoo_accounts_dialog_doing_send_again));
        } else if (dialogType == 7) {
            titleView.setText(ctx.getResources().getString(StringResourceIds.qihoo_accounts_dialog_doing_loading));
        } else if (dialogType == 10) {
            titleView.setText(ctx.getResources().getString(StringResourceIds.qihoo_accounts_dialog_doing_login));
        } else if (dialogType == 11) {
            titleView.setText(ctx.getResources().getString(StringResourceIds.qihoo_accounts_dialog_doing_verify_bind_mobile));
        } else if (dialogType == 9) {
            titleView.setText(ctx.getResources().getString(StringResourceIds.qihoo_accounts_auth_loading));
        }
    }
}
