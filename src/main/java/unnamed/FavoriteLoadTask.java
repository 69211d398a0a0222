/*
 * Loads the favorites under a parent for a FavoritesFragment2 and hands the list to refreshList.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

class FavoriteLoadTask extends BackgroundTask2<String, Void, ArrayList<RecordInfo>> {
    final FavoritesFragment2 owner;

    FavoriteLoadTask(FavoritesFragment2 owner, String ... params) {
        super(params);
        this.owner = owner;
    }

    @Override
    protected ArrayList<RecordInfo> doInBackground(String ... params) {
        ArrayList<RecordInfo> records = null;
        // Id type 0 reads through BookmarkUtils.queryNewsChildren. Any other type goes through the
        // account's BookmarkManager; params[0] and params[1] are passed unchanged to either.
        if(AccountManager.getInstance().getIdType() == 0) {
            records = BookmarkUtils.queryNewsChildren(params[0], params[1]);
        } else {
            LoginState account = AccountManager.getInstance().getAccount();
            // With no account, or an empty username, records stays null.
            if(account != null && !TextUtils.isEmpty(account.getUsername())) {
                records = BookmarkManager.getInstance(account).getBookmarksSorted(AppContext.context, params[0], params[1]);
            }
        }

        return records;
    }

    @Override
    protected void onPostExecute(ArrayList<RecordInfo> records) {
        // refreshList also receives null when no query ran.
        this.owner.refreshList(records);
    }
}
