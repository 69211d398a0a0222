/*
 * Swallows every long press on a view tied to a SugAppDetailActivity, doing nothing with it.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.browser.locationbar.AppSuggest.SugAppDetailActivity;

public class DetailLongClickListener implements View.OnLongClickListener {
    final SugAppDetailActivity activity;
    public DetailLongClickListener(SugAppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true marks the long click handled, so Android shows no context menu for it.
        return true;
    }
}
