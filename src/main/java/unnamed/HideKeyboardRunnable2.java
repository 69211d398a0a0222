/*
 * Hides the soft keyboard for the panel's title field using that field's window token. Any
 * exception, for example a missing input service, is swallowed, so hiding is best effort.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardRunnable2 implements Runnable {
    final FoldPanel panel;

    HideKeyboardRunnable2(FoldPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        try {
            InputMethodManager imm = (InputMethodManager) panel.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(panel.editText.getEditText().getWindowToken(), 0);
        } catch (Exception f) {
//             do nothing
        }
    }
}
