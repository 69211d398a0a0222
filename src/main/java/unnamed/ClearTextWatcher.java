package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.util.android.view.CleanableEditText;

/**
 * Shows the clear icon of a CleanableEditText while it has the focus and holds text, then
 * passes the change on to next, if any.
 */
public class ClearTextWatcher implements TextWatcher {
    final CleanableEditText editText;
    final TextWatcher next;

    public ClearTextWatcher(CleanableEditText editText, TextWatcher next) {
        this.editText = editText;
        this.next = next;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (next != null) {
            next.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        editText.setClearDrawableVisible(editText.hasFocus() && s.length() > 0);
        if (next != null) {
            next.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (next != null) {
            next.afterTextChanged(s);
        }
    }
}
