/*
 * Routes toolbar button clicks on the favorites screen by view id. The edit, save, select-all,
 * delete and move buttons drive the fragment's edit mode and update its labels from the adapter's
 * checked state. The other buttons open login, start a bookmark sync, create a folder, or open the
 * news favorites screen. The news folder is created first if it cannot be found.
 */
package unnamed;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import com.qihoo.expressbrowser.activity.NewsFavoriteActivity;

class FavoritesToolbarClickListener2 implements View.OnClickListener {
    final FavoritesFragment owner;

    FavoritesToolbarClickListener2(FavoritesFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.edit_view:
            owner.enterEditMode();
            StatisticsUtil.trackEvent(AppContext.instance, "Favorite_Edit_Click");
            return;
        case R.id.order_btn:
            StatisticsUtil.trackEvent(AppContext.instance, "Cloud_Bookmark_OnClick");
            Bundle bundle = new Bundle();
            bundle.putInt("login_destination", 0);
            bundle.putInt("launch_mode", 0);
            bundle.putBoolean("from_sign", false);
            LoginManager.getInstance().openAddAccount(owner.getActivity(), bundle);
            return;
        case R.id.sync_imageView:
            StatisticsUtil.trackEvent(AppContext.instance, "Cloud_Bookmark_OnClick");
            // The sync icon's tag must be 1, which the icon tasks set after drawing the icon; any
            // other value ignores the tap.
            if (((Integer) owner.syncIcon.getTag()).intValue() != 1) {
                return;
            }
            // Without a network a toast is shown. When logged out nothing happens. When logged in,
            // progress is shown and syncPending is set before the sync is started.
            if (!NetworkUtils.isAvailable(AppContext.instance)) {
                ToastManager.getInstance().show(AppContext.instance,
                        R.string.string_7f0903e7);
                return;
            } else if (AccountManager.getInstance().isLoggedIn()) {
                owner.showSyncProgress();
                owner.syncPending = true;
                BookmarkManager.startSync(AppContext.instance, true);
                return;
            } else {
                return;
            }
        case R.id.save_sort_result:
            // Positions are saved before edit mode is left.
            owner.saveChangedPositions();
            owner.exitEditMode();
            return;
        case R.id.select_all:
            // Every item is checked or unchecked according to isAllSelected, and the label is then
            // set from its negation.
            owner.adapter.setAllChecked(owner.isAllSelected());
            owner.adapter.notifyDataSetChanged();
            owner.deleteText.setEnabled(owner.adapter.hasChecked());

            if (owner.adapter.getCheckedCount() > 0) {
                owner.deleteText.setText((new StringBuilder())
                        .append(owner.getActivity().getResources().getString(R.string.string_7f090296))
                        .append("(").append(owner.adapter.getCheckedCount()).append(")").toString());
            } else {
                owner.deleteText.setText(R.string.string_7f090296);
            }

            owner.setSelectAllText(!owner.isAllSelected());

            // In the root folder, having nothing checkable disables both move and delete, whatever
            // the checked count; the count suffix is still written.
            if (owner.isRootFolder()) {

                if (owner.adapter.hasCheckableItems()) {
                    owner.moveText.setEnabled(owner.adapter.hasChecked()
                            && !owner.adapter.hasCheckedFolder() && !owner.adapter.isAllChecked());
                    owner.deleteText.setEnabled(owner.adapter.hasChecked());

                    if (owner.adapter.getCheckedCount() > 0) {
                        owner.deleteText.setText((new StringBuilder())
                                .append(owner.getActivity().getResources().getString(R.string.string_7f090296))
                                .append("(").append(owner.adapter.getCheckedCount()).append(")").toString());
                    } else {
                        owner.deleteText.setText(R.string.string_7f090296);
                    }
                } else {
                    owner.moveText.setEnabled(false);
                    owner.deleteText.setEnabled(false);

                    if (owner.adapter.getCheckedCount() > 0) {
                        owner.deleteText.setText((new StringBuilder())
                                .append(owner.getActivity().getResources().getString(R.string.string_7f090296))
                                .append("(").append(owner.adapter.getCheckedCount()).append(")").toString());
                    } else {
                        owner.deleteText.setText(R.string.string_7f090296);
                    }
                }
            } else {

                owner.moveText.setEnabled(owner.adapter.hasChecked());
                owner.deleteText.setEnabled(owner.adapter.hasChecked());

                if (owner.adapter.getCheckedCount() > 0) {
                    owner.deleteText.setText((new StringBuilder())
                            .append(owner.getActivity().getResources().getString(R.string.string_7f090296))
                            .append("(").append(owner.adapter.getCheckedCount()).append(")").toString());
                } else {
                    owner.deleteText.setText(R.string.string_7f090296);
                }

            }
            return;
        case R.id.delete:
            StatisticsUtil.trackEvent(AppContext.instance, "scj_del");
            owner.showDeleteConfirm();
            return;
        case R.id.move:
            StatisticsUtil.trackEvent(AppContext.instance, "scj_move");
            owner.openMoveActivity();
            return;
        case R.id.add_new_folder:
            StatisticsUtil.trackEvent(AppContext.instance, "scj_newfolder");
            // While a bookmark sync is running, a toast replaces folder creation.
            if (BookmarkManager.syncRunning) {
                ToastManager.getInstance().show(owner.getActivity(),
                        R.string.string_7f0906f3);
            } else {
                // The new folder is type 1 in the current parent. Its title comes from
                // BookmarkUtils, and it is handed to createOrEditFolder.
                RecordInfo info = new RecordInfo();
                info.setParentId(owner.parentId);
                info.setType(1);
                info.setTitle(BookmarkUtils.parentFolderTitle(info, owner.isSyncEnabled()));
                owner.createOrEditFolder(info);
            }
            return;
        case R.id.qh_news_fav:
            StatisticsUtil.trackEvent(AppContext.instance, "FavoriteHistory_Favorite_News_Click");
            Intent intent = new Intent();
            intent.putExtra("INTENT_KEY_FOLD_NAME", "\u5feb\u8d44\u8baf\u6536\u85cf");
            intent.setClass(owner.getActivity(), NewsFavoriteActivity.class);
            int idByTitle;
            // The folder is looked up by a title string under parent 0. Logged-in users search the
            // account's favorites database, and everyone else goes through BookmarkUtils.
            if (AccountManager.getInstance().isLoggedIn()) {
                SQLiteDatabase database = BookmarkManager.getInstance(
                        AccountManager.getInstance().getAccount()).getFavDatabase();
                BookmarkManager.getInstance(AccountManager.getInstance().getAccount());
                idByTitle = BookmarkManager.findIdByTitle(database, owner.getString(R.string.string_7f0903f8), 0);
            } else {
                idByTitle =
                        BookmarkUtils.findIdByTitle(owner.getContext(), owner.getString(R.string.string_7f0903f8), 0);
            }

            // A negative id means no match. A type 1 record with that title string as its url is
            // added under parent 0, and then the lookup is repeated.
            if (idByTitle < 0) {
                RecordInfo info = (new RecordInfoBuilder()).setUrl(AppContext.instance
                        .getString(R.string.string_7f0903f8)).setParentId(0).setType(1)
                        .setTitle(owner.getString(R.string.string_7f09029c)).build();
                BookmarkUtils.addBookmarkRouted(owner.getContext(), info);
                if (AccountManager.getInstance().isLoggedIn()) {
                    SQLiteDatabase database = BookmarkManager.getInstance(
                            AccountManager.getInstance().getAccount()).getFavDatabase();
                    BookmarkManager.getInstance(AccountManager.getInstance().getAccount());
                    idByTitle = BookmarkManager.findIdByTitle(database, owner.getString(R.string.string_7f0903f8), 0);
                } else {
                    idByTitle =
                            BookmarkUtils.findIdByTitle(owner.getContext(), owner.getString(R.string.string_7f0903f8), 0);
                }
            }

            // The id is passed on as found; if the second lookup also misses, it is still negative
            // here.
            intent.putExtra("INTENT_KEY_PARENT_ID", idByTitle);
            owner.startActivity(intent);
            return;
        default:
            return;
        }
    }
}
