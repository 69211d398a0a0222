/*
 * Click handler that calls FindToolbar.doFindNext with false; the open listener passes true.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.browser.findinpage.FindToolbar;

public class FindToolbarHideListener implements View.OnClickListener {

    public FindToolbarHideListener(FindToolbar ft) {
        toolbar = ft;
    }

    @Override
    public void onClick(View v) {
        FindToolbar.doFindNext(toolbar, false);
    }

    final FindToolbar toolbar;
}
