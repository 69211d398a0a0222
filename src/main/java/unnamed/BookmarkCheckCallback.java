/*
 * Records the bookmark existence result on AddFavCard, then posts message 23 so the handler can
 * decide whether to show the dialog.
 */
package unnamed;

import android.content.Context;

class BookmarkCheckCallback implements BookmarkCheckCallback2 {

    final AddFavCard owner;

    BookmarkCheckCallback(AddFavCard owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckResult(Context context, RecordInfo bookmark, boolean exists) {
        owner.bookmarkExists = exists;
        owner.bookmarkItem.setChecked(exists);
        // The flag is set before the message is posted, so the handler sees it.
        owner.callbackDone = true;
        owner.handler.sendEmptyMessage(23);
    }
}
