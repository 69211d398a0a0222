/*
 * Runs a find in the current tab's WebView as the query text changes.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.qihoo.expressbrowser.browser.findinpage.FindToolbar;

public class FindToolbarTextWatcher implements TextWatcher {

    public FindToolbarTextWatcher(FindToolbar ft) {
        toolbar = ft;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        FindToolbar.setFindActive(toolbar, false);
        // Every edit marks find as inactive and enables previous and next only while text is
        // present.
        toolbar.setPrevNextEnabled(s.length() > 0);
        // While the toolbar is setting the query itself, no search runs and the saved query is
        // left as it is.
        if (!FindToolbar.isSettingQuery(toolbar)) {
            assert(FindToolbar.getTab(toolbar) != null);
            if (s.length() > 0) {
                FindToolbar.setTextChangeIgnored(toolbar, false);
                // Non-empty text starts an asynchronous search and clears the ignored flag; empty
                // text calls findAll with null instead.
                FindToolbar.getTab(toolbar).getWebView().findAllAsync(s.toString());
            } else {
                FindToolbar.getTab(toolbar).getWebView().findAll(null);
            }
            FindToolbar.setSavedQuery(toolbar, s.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An emptied field resets the result label to an empty string.
        if (toolbar.findQuery.getText().toString().isEmpty()) {
            FindToolbar.updateResultTextFor(toolbar, "", false);
        }
    }

    final FindToolbar toolbar;
}
