package unnamed;

import android.content.Context;

import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;

/**
 * Marks the favorite button selected when the bookmark check returns true, otherwise clears it.
 */
class UrlBarTitleCallback implements BookmarkCheckCallback2 {
    final UrlBarChromeClient owner;
    UrlBarTitleCallback(UrlBarChromeClient owner){
        this.owner = owner;
    }
    @Override
    public void onCheckResult(Context context, RecordInfo item, boolean result) {
        NewUrlBar.getFavoriteButton(owner.urlBar).setSelected(result);
    }
}
