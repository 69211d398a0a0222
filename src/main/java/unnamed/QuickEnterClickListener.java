/*
 * Inserts a quick-entry keyboard snippet into the search edit text and logs the snippet. How it is
 * inserted depends on the url hint type.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

class QuickEnterClickListener implements View.OnClickListener {
    final SearchBar host;

    QuickEnterClickListener(SearchBar bar) {
        this.host = bar;
    }

    @Override
    public void onClick(View view) {
        if (this.host.viewHolder != null) {
            String text = "";
            // A TextView with empty text is ignored. A view that is not a TextView goes on with an
            // empty snippet.
            if (view instanceof TextView) {
                text = ((TextView) view).getText().toString();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
            }
            HashMap<String, String> stats = new HashMap<>();
            stats.put("value", text);
            StatisticsUtil.trackEvent(AppContext.context, "Keyboard_QuicklyEnter_Click", stats);
            // For any hint type other than 0, the snippet goes in at the cursor or replaces the
            // selection. The cursor moves to the end only after a replacement.
            if (this.host.urlHint.getHintType() != 0) {
                int start = this.host.viewHolder.editText.getSelectionStart();
                int len = this.host.viewHolder.editText.getSelectionEnd();
                Editable eb = this.host.viewHolder.editText.getText();
                if (this.host.viewHolder.editText.hasSelection()) {
                    eb.replace(start, len, text);
                    this.host.viewHolder.editText.setSelection(this.host.viewHolder.editText.getText().toString().length());
                    return;
                }
                eb.insert(start, text);
                return;
            }
            String current;
            if (text.startsWith("h")) {
                this.host.viewHolder.editText.setText(text + "://");
            }else {
                current = this.host.viewHolder.editText.getText().toString();
                int i = current.indexOf("://");
                if (-1 != i) {
                    text = current.substring(0, i + 3) + text;
                }
                this.host.viewHolder.editText.setText(text);
            }
            this.host.viewHolder.editText.setSelection(this.host.viewHolder.editText.getText().toString().length());
        }
    }
}
