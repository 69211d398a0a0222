package unnamed;

import android.content.Context;

import com.qihoo.expressbrowser.activity.AddFavoritesActivity;

/** On the add-favorite screen: a page that is already a bookmark opens with 收藏 ticked, as the card's BookmarkCheckCallback does. */
public class BookmarkSaveCallback implements BookmarkCheckCallback2 {
    final AddFavoritesActivity activity;

    public BookmarkSaveCallback(AddFavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckResult(Context context, RecordInfo bookmark, boolean hasResult) {
        if (!activity.isFinishing()) {
            AddFavoritesActivity.getFavoriteTypeItem(activity).setChecked(hasResult);
        }
    }
}
