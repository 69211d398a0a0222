package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

/**
 * Creates and shows a dialog with a choice list.
 *
 */
public class AccountDialogFactory {
    /**
     * Must be set before showDialog; while it is null, instantiation throws inside the try, the
     * exception is swallowed and showDialog returns null.
     */
    private Class<? extends SelectorViewFactory> dialogClass = null;

    /**
     * Package-private so that callers go through getInstance.
     */
    AccountDialogFactory() {
    }

    /** Returns a singleton instance. */
    public static AccountDialogFactory getInstance() {
        return AccountDialogFactoryHolder.instance;
    }

    /** Sets the {@link SelectorViewFactory} class to use for creating dialogs. */
    public void setDialogClass(Class<? extends SelectorViewFactory> dialogClass) {
        this.dialogClass = dialogClass;
    }

    /**
     * Shows a dialog with a choice list for the supplied {@code options}.
     *
     * @param activity the current activity used to retrieve the layout inflater
     * @param title the title
     * @param callback receives the choice when the user clicks a option
     * @param options the options to show
     * @return the created dialog if successful, {@code null} otherwise.
     */
    public Dialog showDialog(final Activity activity, CharSequence title, final DialogResultCallback callback, String ... options) {
        SelectorViewFactory dialogFactory = null;
        try {
            // Needs an accessible no-argument constructor; a fresh factory is made for every
            // dialog shown.
            dialogFactory = dialogClass.newInstance();
        } catch (Exception e) {
            // ignore
        }
        Dialog dialog = null;
        if (dialogFactory != null) {
            dialog = new Dialog(activity, StyleResourceIds.qihoo_accounts_dialog_style);
            dialog.setCanceledOnTouchOutside(false);
            // Set the content view.
            View selectorView = dialogFactory.createView(activity.getLayoutInflater());
            // The handler carries this dialog, so the callback gets the dialog together with the
            // chosen index.
            dialogFactory.showOptions(new DialogResultHandler(this, callback, dialog), title, options);
            dialog.setContentView(selectorView);
            // Set the dialog width
            dialog.getWindow().setLayout(DialogUtils.getDialogWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
            // Show the dialog.
            if (!activity.isFinishing()) {
                dialog.show();
            } else {
                // A finishing activity gets no dialog, and the caller sees null just as for a
                // failed instantiation.
                dialog = null;
            }
        }
        return dialog;
    }

}
