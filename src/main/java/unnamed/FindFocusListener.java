package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * Selects the find text when its field gets the focus, so typing replaces it, and opens the
 * keyboard.
 */
public class FindFocusListener implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && view instanceof EditText) {
            ((EditText) view).selectAll();
            KeyboardUtils2.showKeyboard(view.getContext(), view);
        }
    }
}
