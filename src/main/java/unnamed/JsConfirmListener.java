/*
 * Positive-button handler shared by alert, confirm and prompt dialogs. Prompt results are
 * confirmed with the edit text's current text and other results with a plain confirm, then the
 * dialog is dismissed.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.qihoo.webkit.JsPromptResult;
import com.qihoo.webkit.JsResult;

class JsConfirmListener implements DialogInterface.OnClickListener {
    final JsDialogHandler parent;
    final JsResult result;
    final EditText input;

    JsConfirmListener(JsDialogHandler parent, JsResult result, EditText input) {
        this.parent = parent;
        this.result = result;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (result instanceof JsPromptResult) {
            JsPromptResult promptResult = (JsPromptResult) result;
            String value = input.getText().toString();
            if (value == null) {
                value = "";
            }
            // A cleared field confirms with an empty string, not the default value, which was only
            // pre-filled into the field.
            promptResult.confirm(value);
        } else {
            result.confirm();
        }
        dialog.dismiss();
    }
}
