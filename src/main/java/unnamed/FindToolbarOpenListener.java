/*
 * Click handler that calls FindToolbar.doFindNext with true; the hide listener passes false.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.browser.findinpage.FindToolbar;

public class FindToolbarOpenListener implements View.OnClickListener{
    public FindToolbarOpenListener(FindToolbar ft) {
        toolbar = ft;
    }

    @Override
    public void onClick(View v) {
        FindToolbar.doFindNext(toolbar, true);
    }

    final FindToolbar toolbar;
}
