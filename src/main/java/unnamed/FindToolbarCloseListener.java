/*
 * Click handler that hides the find toolbar it was built with.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.browser.findinpage.FindToolbar;

public class FindToolbarCloseListener implements View.OnClickListener{
    public FindToolbarCloseListener(FindToolbar ft) {
        toolbar = ft;
    }

    @Override
    public void onClick(View v) {
        toolbar.hide();
    }

    final FindToolbar toolbar;
}
