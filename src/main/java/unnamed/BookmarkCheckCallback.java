package unnamed;

import android.content.Context;

class BookmarkCheckCallback implements BookmarkCheckCallback2 {

    final AddFavCard owner;

    BookmarkCheckCallback(AddFavCard owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckResult(Context paramContext, RecordInfo paramRecordInfo, boolean paramBoolean) {
        // Records the result, then sends 23; the dialog waits for this and the favorites query.
        owner.bookmarkExists = paramBoolean;
        owner.bookmarkItem.setChecked(paramBoolean);
        owner.callbackDone = true;
        owner.handler.sendEmptyMessage(23);
    }
}
