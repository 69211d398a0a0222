/*
 * Builds and shows error and confirmation dialogs through one shared instance. showErrorDialog
 * first calls resolveErrorText, which stores a title and message in instance fields based on the
 * remind type, error catalog and code. It then picks two button labels and hands everything to
 * showDialog. showDialog instantiates the configured PopupViewFactory class, wraps its view in a
 * Dialog and routes the chosen button index back through DialogResultListener to a
 * DialogResultCallback. showErrorDialogWithText skips resolveErrorText and shows the caller's text
 * instead. setDialogClass must be called before any dialog can appear, and each call overwrites
 * the title and message left by the previous one.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

public class DialogHelper {
    /**
     * Maps an error code to the string resource shown for it when the catalog is 10001 or 10002. A
     * linear scan takes the first row whose code matches, and any code not listed falls back to
     * the bracketed default text.
     */
    private final int[][] errorMessageMap = {
        {20001, StringResourceIds.qihoo_accounts_dialog_error_bad_data},
        {20002,
            StringResourceIds.qihoo_accounts_dialog_error_bad_data},
        {20003,
            StringResourceIds.qihoo_accounts_dialog_error_no_captcha},
        {20004,
            StringResourceIds.qihoo_accounts_dialog_error_no_captcha},
        {20005,
            StringResourceIds.qihoo_accounts_dialog_error_up_reg_cannot_send},
        {20012,
            StringResourceIds.qihoo_accounts_dialog_error_out_of_valid_time},
        {20016,
            StringResourceIds.qihoo_accounts_dialog_error_empty_captcha},
        {20017,
            StringResourceIds.qihoo_accounts_dialog_error_ssl_exception},
        {20100,
            StringResourceIds.qihoo_accounts_dialog_error_no_network},
        {20101,
            StringResourceIds.qihoo_accounts_dialog_error_trans_data},
        {20102,
            StringResourceIds.qihoo_accounts_dialog_error_trans_data},
        {20103,
            StringResourceIds.qihoo_accounts_dialog_error_connect_timeout},
        {20104,
            StringResourceIds.qihoo_accounts_dialog_error_trans_timeout},
        {20105,
            StringResourceIds.qihoo_accounts_dialog_error_http_error},
        {20108,
            StringResourceIds.qihoo_accounts_dialog_error_message_active},
        {201010,
            StringResourceIds.qihoo_accounts_register_error_license},
        {20107,
            StringResourceIds.qihoo_accounts_dialog_error_trans_data},
        {20109,
            StringResourceIds.qihoo_accounts_login_error_active_email},
        {201011,
            StringResourceIds.qihoo_accounts_image_captcha_error},
        {201015,
            StringResourceIds.qihoo_accounts_leak_pwd},
        {201016,
            StringResourceIds.qihoo_accounts_leak_pwd_limit},
        {201017,
            StringResourceIds.qihoo_accounts_weak_pwd}
    };
    /**
     * title and message live on the shared instance. resolveErrorText clears title first and then
     * writes it only for some remind types and codes, so otherwise the title is empty.
     */
    private String title = "";
    private String message = "";
    /**
     * Factory class instantiated on every showDialog call; it is null until setDialogClass runs,
     * and showDialog returns null while it is null.
     */
    private Class<? extends PopupViewFactory> dialogClass = null;

    /**
     * Package-private so that callers obtain the shared instance through DialogHelperHolder.
     */
    DialogHelper() {
    }

    /**
     * The holder class is initialised on first access, so the instance is created lazily and only
     * once, by the JVM's class-initialisation rules.
     */
    public static DialogHelper getInstance() {
        return DialogHelperHolder.INSTANCE;
    }

    public void setDialogClass(Class<? extends PopupViewFactory> dialogClass) {
        this.dialogClass = dialogClass;
    }

    /**
     * Returns the shown dialog, or null when the factory class is unset or cannot be instantiated,
     * or when the activity is finishing; a null return means nothing was shown.
     */
    public Dialog showDialog(Activity ctx, String dialogTitle, CharSequence message,
        DialogResultCallback callback, String... buttons) {
        Dialog dialog = null;
        PopupViewFactory factory = null;
        try {
            // newInstance needs an accessible no-argument constructor; a null dialogClass also
            // throws here, and that failure is caught like any other.
            factory = dialogClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        dialog = new Dialog(ctx, StyleResourceIds.qihoo_accounts_dialog_style);
        // Touches outside the dialog never dismiss it, so the user has to pick a button.
        dialog.setCanceledOnTouchOutside(false);
        View view = factory.createView(ctx.getLayoutInflater());
        // The listener captures this dialog, so each button choice is reported together with the
        // dialog it came from.
        factory.showOptions(new DialogResultListener(this, callback, dialog), dialogTitle, message, buttons);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Width comes from DialogSizeUtils for this activity, and the height wraps the content.
        window.setLayout(DialogSizeUtils.getDialogWidth(ctx), LayoutParams.WRAP_CONTENT);
        // Showing a dialog for a finishing activity can throw, so the dialog is dropped and null
        // is returned instead.
        if (!ctx.isFinishing()) {
            dialog.show();
        } else {
            dialog = null;
        }
        return dialog;
    }

    /**
     * Shows an error dialog whose title and message come from resolveErrorText and whose two
     * buttons depend on remindType and errCode; the callback receives either the cancel id or the
     * ok id.
     */
    public Dialog showErrorDialog(Activity act, DialogButtonCallback callback, int remindType, int errCatalog,
        int errCode, String errMsg) {
        // Must run first, because it writes the title and message fields that the final showDialog
        // call reads.
        resolveErrorText(act, remindType, errCatalog, errCode, errMsg);
        int positiveId = StringResourceIds.qihoo_accounts_dialog_error_btn_confirm;
        int negativeId = StringResourceIds.qihoo_accounts_dialog_error_btn_cancel;
        // Remind type 6 switches to its own labels, but any of the codes below overrides that
        // choice because those checks come later.
        if (remindType == 6) {
            positiveId = StringResourceIds.qihoo_accounts_dialog_error_btn_confirm_active;
            negativeId = StringResourceIds.qihoo_accounts_dialog_error_btn_cancel_active;
        }
        // Example: errCode 201016 puts the change-password label at index 1 and the later-login
        // label at index 0, whatever the remind type.
        if (errCode == 201013 || errCode == 201012) {
            positiveId = StringResourceIds.qihoo_accounts_dialog_error_btn_confirm_reg;
            negativeId = StringResourceIds.qihoo_accounts_dialog_error_btn_confirm_continue_register;
        } else if (errCode == 201014) {
            positiveId = StringResourceIds.qihoo_accounts_dialog_error_btn_confirm_reg;
            negativeId = StringResourceIds.qihoo_accounts_dialog_error_btn_confirm_continue_register;
        } else if (errCode == 20109) {
            positiveId = StringResourceIds.qihoo_accounts_dialog_error_btn_confirm_login_active;
            negativeId = StringResourceIds.qihoo_accounts_dialog_error_btn_cancel_login_active;
        } else if (errCode == 155000) {
            positiveId = StringResourceIds.qihoo_accounts_dialog_error_btn_get_dynamic_pwd;
            negativeId = StringResourceIds.qihoo_accounts_dialog_error_btn_get_dynamic_repeat;
        } else if (errCode == 201016) {
            positiveId = StringResourceIds.qihoo_accounts_chang_pwd;
            negativeId = StringResourceIds.qihoo_accounts_later_login;
        } else if ((errCode == 201017) || (errCode == 201015)) {
            positiveId = StringResourceIds.qihoo_accounts_chang_pwd;
            negativeId = StringResourceIds.qihoo_accounts_later_modify;
        }
        // The negative label goes at index 0 and the positive label at index 1;
        // DialogButtonHandler reports index 0 as the cancel id and the other index as the ok id.
        String[] dialogButtons = {
            act.getResources().getString(negativeId), act.getResources().getString(positiveId)
        };
        return showDialog(act, title, message, new DialogButtonHandler(this, callback), dialogButtons);
    }

    /**
     * Shows the caller's text as the message without calling resolveErrorText. Only codes 201012,
     * 201013 and 201014 change the button labels here, and remind type 6 gets no labels of its
     * own.
     */
    public Dialog showErrorDialogWithText(Activity act, DialogButtonCallback callback, int remindType, int errCatalog,
        int errCode, CharSequence errMsg) {
        int positiveId = StringResourceIds.qihoo_accounts_dialog_error_btn_confirm;
        int negativeId = StringResourceIds.qihoo_accounts_dialog_error_btn_cancel;
        if (errCode == 201013 || errCode == 201012) {
            positiveId = StringResourceIds.qihoo_accounts_dialog_error_btn_confirm_reg;
            negativeId = StringResourceIds.qihoo_accounts_dialog_error_btn_confirm_continue_register;
        } else if (errCode == 201014) {
            positiveId = StringResourceIds.qihoo_accounts_dialog_error_btn_confirm_reg;
            negativeId = StringResourceIds.qihoo_accounts_dialog_error_btn_confirm_continue_register;
        }
        // The title field is not cleared in this method. Unless remindType is 2 with one of these
        // codes, the dialog shows whatever title the previous call left on the shared instance.
        if (remindType == 2) {
            if (errCode == 201013 || errCode == 201012) {
                title = act.getString(StringResourceIds.qihoo_accounts_dialog_error_mobile_reg_title);
            } else {
                if (errCode == 201014) {
                    title = act.getString(StringResourceIds.qihoo_accounts_dialog_error_email_reg_title);
                }
            }
        }
        String[] dialogButtons = {
            act.getString(negativeId), act.getString(positiveId)
        };
        // errMsg is passed straight to showDialog, and the message field is left untouched.
        return showDialog(act, title, errMsg, new DialogCancelHandler(this, callback), dialogButtons);
    }

    /**
     * Fills in title and message. The title depends only on remindType and errCode, while the
     * message depends on errCatalog; descId supplies the fallback text appended after a bracketed
     * catalog and code.
     */
    private void resolveErrorText(Context ctx, int remindType, int errCatalog, int errCode, String errMsg) {
        // Default fallback description; remind type 6 replaces it with a different string.
        int descId = StringResourceIds.qihoo_accounts_dialog_error_message_default;
        title = "";
        // Remind type 1 always gets a title: the login title for codes 20109 and 155000, and the
        // remind title for any other code.
        if (remindType == 1) {
            if (errCode == 20109) {
                title = ctx.getResources().getString(StringResourceIds.qihoo_accounts_dialog_error_login_title).toString();
            } else if (errCode == 155000) {
                title = ctx.getResources().getString(StringResourceIds.qihoo_accounts_dialog_error_login_title).toString();
            } else {
                title = ctx.getResources().getString(StringResourceIds.qihoo_accounts_dialog_error_remind).toString();
            }
        } else if (remindType == 2) {
            // With remindType 2 and any other code, the title is left empty.
            if (errCode == 201013 || errCode == 201012) {
                title = ctx.getResources().getString(StringResourceIds.qihoo_accounts_dialog_error_mobile_reg_title).toString();
            } else {
                if (errCode == 201014) {
                    title = ctx.getResources().getString(StringResourceIds.qihoo_accounts_dialog_error_email_reg_title).toString();
                }
            }
        } else if (remindType == 6) {
            title = ctx.getResources().getString(StringResourceIds.qihoo_accounts_dialog_error_active_title).toString();
            descId = StringResourceIds.qihoo_accounts_dialog_error_message_active;
        }
        // Catalog 10000 shows errMsg when it is non-empty. Example: errCatalog 10000, errCode 7
        // and an empty errMsg give "[10000, 7]" followed by the fallback text.
        if (errCatalog == 10000) {
            if (!TextUtils.isEmpty(errMsg)) {
                message = errMsg;
            } else {
                message = "[" + errCatalog + ", " + errCode + "]"
                    + ctx.getResources().getString(descId);
            }
        } else {
            // Catalogs 10001 and 10002 look errCode up in errorMessageMap and ignore errMsg.
            // Example: code 20100 yields its mapped string, while code 30000 yields "[10001,
            // 30000]" plus the fallback text.
            if ((errCatalog == 10001) || (errCatalog == 10002)) {
                boolean flag = false;
                int idx = 0;
                while (idx < errorMessageMap.length) {
                    if (errCode == errorMessageMap[idx][0]) {
                        message = ctx.getResources().getString(errorMessageMap[idx][1]);
                        flag = true;
                        break;
                    }
                    idx++;
                }
                if (!flag) {
                    message = "[" + errCatalog + ", " + errCode + "]"
                        + ctx.getResources().getString(descId).toString();
                }
            } else {
                // Catalog 10003 uses errMsg as it is, even when it is empty or null; every other
                // catalog gets the bracketed fallback.
                if (errCatalog == 10003) {
                    message = errMsg;
                } else {
                    message = "[" + errCatalog + ", " + errCode + "]"
                        + ctx.getResources().getString(descId).toString();
                }
            }
        }
    }

}
