/*
 * Bookmark check handler for tab selection that sets the URL bar's favorite button to selected
 * when the result is true and unselected otherwise.
 */
package unnamed;

import android.content.Context;

import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;

class UrlBarCheckCallback implements BookmarkCheckCallback2 {
    final UrlBarTabListener listener;
    UrlBarCheckCallback(UrlBarTabListener listener){
        this.listener = listener;
    }
    @Override
    public void onCheckResult(Context context, RecordInfo item, boolean result) {
        NewUrlBar.getFavoriteButton(this.listener.urlBar).setSelected(result);
    }
}
