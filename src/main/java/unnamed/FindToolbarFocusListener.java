/*
 * On every focus change of the query field, marks find as inactive.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.browser.findinpage.FindToolbar;

public class FindToolbarFocusListener implements View.OnFocusChangeListener {

    public FindToolbarFocusListener(FindToolbar ft) {
        toolbar = ft;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        FindToolbar.setFindActive(toolbar, false);
        if (!hasFocus) {
            // Losing focus with text present sets the ignored flag, which the editor action later
            // reads; the text watcher clears it when the text changes.
            if (toolbar.findQuery.getText().length() > 0) FindToolbar.setTextChangeIgnored(toolbar, true);
            KeyboardUtil.hideKeyboardIfActive(toolbar.findQuery);
        }
    }

    final FindToolbar toolbar;
}
