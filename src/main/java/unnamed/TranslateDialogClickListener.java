/*
 * Handles the buttons of the translation result dialog. Negative logs a close event. Positive
 * copies the panel's text to the clipboard when there is any, and records whether the copy
 * happened. Every button closes the dialog.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.qihoo.expressbrowser.browser.quickopen.QuickOpenToastView;

final class TranslateDialogClickListener implements DialogInterface.OnClickListener {
    final TipView panel;
    final Context context;

    TranslateDialogClickListener(TipView panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // -2 is DialogInterface.BUTTON_NEGATIVE and -1 is BUTTON_POSITIVE. A neutral button
            // only closes the dialog.
            case -2:
                StatisticsUtil.trackEvent(AppContext.appContext, "Page_Select_Translate_Closer");
                break;
            case -1:
                String message = this.panel.getMessage();
                // isEmpty is true for both null and "". In that case the copy result is set to
                // (true, false), and nothing is copied or logged.
                if (TextUtils.isEmpty(message)) {
                    QuickOpenToastView.setCopyResult(true, false);
                } else {
                    QuickOpenToastView.setCopyResult(true, true);
                    ClipboardManager clipboardManager = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // If the clipboard service is not available, the copy is skipped, but the copy
                    // event is still logged.
                    if (clipboardManager != null) {
                        clipboardManager.setText(message);
                    }
                    StatisticsUtil.trackEvent(AppContext.appContext, "Page_Select_Translate_Copy");
                }
                break;
        }
        dialog.dismiss();
    }
}
