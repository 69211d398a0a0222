/*
 * Handles the editor action on the find query field, either stepping to the next match or closing
 * the keyboard.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.qihoo.expressbrowser.browser.findinpage.FindToolbar;

public class FindToolbarEditorActionListener implements TextView.OnEditorActionListener {

    public FindToolbarEditorActionListener(FindToolbar ft) {
        toolbar = ft;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A null event, as from a soft-keyboard action, or a non-up key event is handled; key-up
        // events return false.
        if (event == null || event.getAction() != KeyEvent.ACTION_UP) {
            // The flag is set when focus left a non-empty query, so it is cleared and the next
            // match is shown; otherwise the keyboard closes and find is marked active.
            if (FindToolbar.isTextChangeIgnored(toolbar)) {
                FindToolbar.setTextChangeIgnored(toolbar, false);
                FindToolbar.doFindNext(toolbar, true);
            } else {
                KeyboardUtil.hideKeyboardIfActive(toolbar.findQuery);
                FindToolbar.setFindActive(toolbar, true);
            }
            return true;
        }
        return false;
    }

    final FindToolbar toolbar;
}
