/*
 * Turns alert, confirm and prompt messages posted by TabWebChromeClient into a themed dialog, and
 * answers the page's JsResult through the listener objects attached to that dialog. The message's
 * what selects the kind (112 alert, 113 confirm, 114 prompt), obj carries the result, and the data
 * bundle carries url, message and, for prompts, defaultValue. Per-host state in the owner's
 * checkedHosts decides whether a suppression checkbox appears or whether the dialog is skipped
 * altogether.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo.webkit.JsResult;

class JsDialogHandler extends Handler {
    final TabWebChromeClient owner;

    JsDialogHandler(TabWebChromeClient owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.context != null) {
            // Messages without a JsResult are not dialog requests, so they go to the default
            // Handler handling.
            if (msg.obj == null || !(msg.obj instanceof JsResult)) {
                super.handleMessage(msg);
                return;
            }
            boolean needCheckBox = false;
            JsResult result = (JsResult) msg.obj;
            // A dialog needs a live Activity; otherwise the result is cancelled at once so the
            // page is not left waiting.
            if (!(owner.context instanceof Activity)) {
                result.cancel();
            } else if (((Activity) owner.context).isFinishing()) {
                result.cancel();
            } else {
                String url = msg.getData().getString("url");
                final String host = UrlHelper.getHostFromUri(url);
                // A host seen before gets the "don't ask again" option; if it was ticked, the dialog is skipped
                if (!TextUtils.isEmpty(host)) {
                    // Trace: the first dialog from a host stores false and shows no checkbox. The
                    // second finds false and shows the checkbox. Once the box is ticked the entry
                    // is true, and later dialogs from that host are cancelled without being shown.
                    Boolean checked = owner.checkedHosts.get(host);
                    if (checked != null) {
                        if (checked.booleanValue()) {
                            result.cancel();
                            super.handleMessage(msg);
                            return;
                        }
                        needCheckBox = true;
                    } else {
                        owner.checkedHosts.put(host, Boolean.valueOf(false));
                    }
                }
                String message = msg.getData().getString("message");
                AppLogger.verboseFormatted("DefaultWebChromeClient", "onJsAlert:" + message, new Object[0]);
                ConfirmDialog dialog = new ConfirmDialog(owner.context);
                dialog.setTitle(owner.titleForUrl(url));
                View layout = dialog.getLayoutInflater().inflate(R.layout.layout_7f04008d, null);
                final EditText editText = (EditText) layout.findViewById(R.id.id_7f10033d);
                dialog.setView(layout);
                final CheckBox checkBox = (CheckBox) layout.findViewById(R.id.id_7f10033f);
                final TextView messageTextView = (TextView) layout.findViewById(R.id.id_7f100266);
                dialog.setThemeListener(new DialogThemeListener(this, checkBox, messageTextView));
                dialog.applyTheme();
                if (!TextUtils.isEmpty(message)) {
                    ((TextView) layout.findViewById(R.id.id_7f10033c)).setText(message);
                }
                // Only prompts (114) show the input field; for the other kinds the hidden field is
                // ignored, because JsConfirmListener reads it only for a JsPromptResult.
                if (114 == msg.what) {
                    editText.setVisibility(View.VISIBLE);
                    String value = msg.getData().getString("defaultValue", "");
                    if (!TextUtils.isEmpty(value)) {
                        editText.setText(value);
                    }
                    if (AppSettings.getInstance().isNightMode()) {
                        editText.setBackgroundResource(R.drawable.drawable_7f0200e2);
                    }
                }
                if (needCheckBox) {
                    View s = layout.findViewById(R.id.id_7f10033e);
                    s.setVisibility(View.VISIBLE);
                    if (AppSettings.getInstance().isNightMode()) {
                        checkBox.setButtonDrawable(R.drawable.checkbox_night);
                    }
                    // Both the checkbox and its surrounding row update checkedHosts. The row
                    // listener toggles the box, which also fires this checked-change listener.
                    checkBox.setOnCheckedChangeListener(new HostCheckedListener(this, host));
                    s.setOnClickListener(new CheckBoxClickListener(this, checkBox, host));
                }
                dialog.setOnCancelListener(new JsCancelListener(this, result));
                dialog.setPositiveButton(R.string.string_7f0904aa, new JsConfirmListener(this, result, editText));
                // Alerts (112) get only the positive button; confirms and prompts also get a
                // cancel button.
                if (112 != msg.what) {
                    dialog.setNegativeButton(R.string.string_7f090102, new JsCancelClickListener(this, result));
                }
                dialog.show();
                super.handleMessage(msg);
            }
        }
    }
}
