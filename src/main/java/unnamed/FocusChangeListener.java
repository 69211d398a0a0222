package unnamed;

import android.view.View;

import com.util.android.view.CleanableEditText;

/**
 * Shows the clear icon of a CleanableEditText only while it has the focus and holds text, then
 * passes the change on to next, if any.
 */
public class FocusChangeListener implements View.OnFocusChangeListener {
    final CleanableEditText editText;
    final View.OnFocusChangeListener next;

    public FocusChangeListener(CleanableEditText editText, View.OnFocusChangeListener next) {
        this.editText = editText;
        this.next = next;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        editText.setClearDrawableVisible(hasFocus && editText.getText().length() > 0);
        if (next != null) {
            next.onFocusChange(view, hasFocus);
        }
    }
}
