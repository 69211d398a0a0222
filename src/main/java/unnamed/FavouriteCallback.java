/*
 * Forwards the result of an asynchronous bookmark save to FavouriteDelegate.notifyCheckResult; a
 * null RecordInfo becomes an empty url, which notifyCheckResult ignores.
 */
package unnamed;

import android.content.Context;

class FavouriteCallback implements BookmarkCheckCallback2 {
    final FavouriteDelegate delegate;

    FavouriteCallback(FavouriteDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onCheckResult(Context context, RecordInfo info, boolean isSuccess) {
        FavouriteDelegate.notifyCheckResult(info != null?info.getUrl():"", isSuccess);
    }
}
