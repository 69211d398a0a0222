package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.qihoo.expressbrowser.browser.mso.SearchLayout;

/**
 * A touch on the search page, just after it began: the soft keyboard goes away so the lists
 * can be seen.
 */
public class DelayedTouchTask implements Runnable {
    final SearchLayout layout;

    public DelayedTouchTask(SearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) layout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && layout.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(layout.getWindowToken(), 0);
        }
    }
}
