package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.expressbrowser.activity.AddFavoritesActivity;
import com.qihoo.expressbrowser.activity.AddShortCutActivity;
import com.qihoo.expressbrowser.activity.FavoritesFolderActivity;
import com.qihoo.expressbrowser.activity.FavoritesMoveActivity;
import com.qihoo.expressbrowser.browser.favhis.DragListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bookmarks of one folder (the root unless the intent names one), opened, edited, moved, deleted
 * and reordered by drag in edit mode, with a cloud sync icon.
 */
public class FavoritesFragment extends Fragment {
    int parentId;
    boolean isPcFold;
    boolean fromShortcut;
    boolean syncPending;
    Adapter adapter;
    DragListView dragListView;
    TextView moveText;
    TextView deleteText;
    private TextView selectAllText;
    private View normalBar;
    private View editBar;
    private View loginButton;
    ImageView syncIcon;
    final ArrayList<RecordInfo> pendingUpdates = new ArrayList<RecordInfo>();
    BooleanCallback2 selectionCallback;
    private FavoritesContentObserver observer;
    private FolderChangeReceiver folderReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();
        parentId = intent.getIntExtra("INTENT_KEY_PARENT_ID", 0);
        isPcFold = intent.getBooleanExtra("INTENT_KEY_IS_PC_FOLD", false);
        fromShortcut = AddShortCutActivity.class.getName().equals(intent.getStringExtra("INTENT_FROM"));
        View root = inflater.inflate(R.layout.favorites_fragment, null);
        View.OnClickListener toolbarListener = new FavoritesToolbarClickListener2(this);
        for (int id : new int[] {R.id.edit_view, R.id.order_btn, R.id.sync_imageView, R.id.save_sort_result,
                R.id.select_all, R.id.delete, R.id.move, R.id.add_new_folder, R.id.qh_news_fav}) {
            View v = root.findViewById(id);
            if (v != null) {
                v.setOnClickListener(toolbarListener);
            }
        }
        normalBar = root.findViewById(R.id.favorites_normal_bar);
        editBar = root.findViewById(R.id.favorites_edit_bar);
        loginButton = root.findViewById(R.id.order_btn);
        syncIcon = (ImageView) root.findViewById(R.id.sync_imageView);
        syncIcon.setTag(Integer.valueOf(1));
        selectAllText = (TextView) root.findViewById(R.id.select_all);
        moveText = (TextView) root.findViewById(R.id.move);
        deleteText = (TextView) root.findViewById(R.id.delete);
        adapter = new Adapter(getContext());
        dragListView = (DragListView) root.findViewById(R.id.favorites_list);
        dragListView.setAdapter(adapter);
        dragListView.setOnItemClickListener(new FavoritesItemClickListener(this));
        if (!fromShortcut) {
            dragListView.setOnItemLongClickListener(new FavoritesItemLongClickListener(this));
        }
        dragListView.setOnChangeListener(new DragSortListener(this));
        observer = new FavoritesContentObserver(this);
        getContext().getContentResolver().registerContentObserver(BookmarkConstants.bookmarksUri, true, observer);
        folderReceiver = new FolderChangeReceiver(this);
        getActivity().registerReceiver(folderReceiver, new IntentFilter("fav_data_changed_receiver"));
        exitEditMode();
        loadRecords(parentId);
        return root;
    }

    @Override
    public void onDestroyView() {
        getContext().getContentResolver().unregisterContentObserver(observer);
        getActivity().unregisterReceiver(folderReceiver);
        dragListView = null;
        super.onDestroyView();
    }

    public void setListener(BooleanCallback2 listener) {
        selectionCallback = listener;
    }

    void loadRecords(int folderId) {
        if (isPcFold) {
            ThreadPoolManager.getInstance().postTaskRunnable(new LoadChildrenTask(this, folderId));
        } else {
            ThreadPoolManager.getInstance().postTaskRunnable(new LoadFavoritesTask(this, folderId));
        }
    }

    ArrayList<RecordInfo> loadLocalRecords(int folderId) {
        return new ArrayList<RecordInfo>(BookmarkUtils.listChildren(AppContext.instance, folderId));
    }

    ArrayList<RecordInfo> loadPcFoldRecords(int folderId) {
        return BookmarkManager.getInstance(AccountManager.getInstance().getAccount())
                .getChildrenOfFolder(AppContext.instance, folderId);
    }

    void showRecordsWithRoot(ArrayList<RecordInfo> records) {
        updateAdapter(records);
    }

    void showRecords(ArrayList<RecordInfo> records) {
        updateAdapter(records);
    }

    /** New records clear the checks, so the edit buttons are reset from the adapter. */
    void updateAdapter(ArrayList<RecordInfo> records) {
        if (!isAdded() || dragListView == null) {
            return;
        }
        adapter.setItems(records);
        adapter.notifyDataSetChanged();
        pendingUpdates.clear();
        setSelectAllText(true);
        moveText.setEnabled(false);
        deleteText.setEnabled(false);
        deleteText.setText(R.string.string_7f090296);
    }

    public void enterEditMode() {
        adapter.setEditMode(true);
        adapter.notifyDataSetChanged();
        normalBar.setVisibility(View.GONE);
        editBar.setVisibility(View.VISIBLE);
        setSelectAllText(!adapter.isAllChecked());
        moveText.setEnabled(adapter.hasChecked());
        deleteText.setEnabled(adapter.hasChecked());
        if (selectionCallback != null) {
            selectionCallback.onStateChanged(true);
        }
    }

    void exitEditMode() {
        adapter.setEditMode(false);
        adapter.setAllChecked(false);
        adapter.notifyDataSetChanged();
        editBar.setVisibility(View.GONE);
        normalBar.setVisibility(View.VISIBLE);
        updateSyncStatus();
        if (selectionCallback != null) {
            selectionCallback.onStateChanged(false);
        }
    }

    /** Back leaves edit mode first, then closes the host. */
    public void onBackPressed() {
        if (adapter != null && adapter.isEditMode()) {
            exitEditMode();
        } else {
            getActivity().finish();
        }
    }

    void setSelectAllText(boolean selectAll) {
        selectAllText.setText(selectAll ? R.string.string_7f09029a : R.string.string_7f09029b);
    }

    /** True while the label offers select all. */
    boolean isAllSelected() {
        String text = selectAllText.getText().toString();
        return !TextUtils.isEmpty(text) && text.equals(getString(R.string.string_7f09029a));
    }

    boolean isRootFolder() {
        return parentId == 0;
    }

    boolean isSyncEnabled() {
        return AccountManager.getInstance().isLoggedIn();
    }

    /** Logged in: the sync icon shows; logged out: the login button. */
    public void updateSyncVisibility(boolean show) {
        if (syncIcon == null) {
            return;
        }
        boolean loggedIn = isSyncEnabled();
        syncIcon.setVisibility(show && loggedIn ? View.VISIBLE : View.GONE);
        loginButton.setVisibility(show && !loggedIn ? View.VISIBLE : View.GONE);
    }

    void updateSyncStatus() {
        updateSyncVisibility(!adapter.isEditMode());
    }

    /** Tag 0 blocks sync clicks until RefreshIconTask resets it. */
    void showSyncProgress() {
        syncIcon.setTag(Integer.valueOf(0));
        syncIcon.postDelayed(new RefreshIconTask(this), 2000);
    }

    void showDeleteConfirm() {
        String message = getString(R.string.string_7f09016f, adapter.getCheckedCount() + "");
        DialogUtil.showDeleteBookmarkDialog(getActivity(), 0, R.string.string_7f0904aa, message, adapter.getCheckedItems(),
                new FolderReloadCallback(this));
    }

    /** Request 100; FavoritesMoveActivity answers 101 after moving. */
    void openMoveActivity() {
        Intent intent = new Intent(getActivity(), FavoritesMoveActivity.class);
        intent.setAction("action.type_move");
        intent.putExtra("default_checked", parentId);
        intent.putExtra("need_move_record", adapter.getCheckedItems());
        intent.putExtra("extra_ignore_folder", adapter.getCheckedFolders());
        startActivityForResult(intent, 100);
    }

    void createOrEditFolder(RecordInfo folder) {
        Intent intent = new Intent(getActivity(), FavoritesFolderActivity.class);
        intent.setAction(folder.getId() > 0 ? "action.edit_folder" : "action.new_folder");
        intent.putExtra("folder_record", folder);
        startActivityForResult(intent, 102);
    }

    void editFolder(RecordInfo folder) {
        createOrEditFolder(folder);
    }

    /** The edit screen's 保存到 row shows the folder title that the record's favicon URL field carries. */
    void editFavorite(RecordInfo record) {
        record.setFaviconUrl(BookmarkUtils.parentFolderTitle(record, isSyncEnabled()));
        Intent intent = new Intent(getActivity(), AddFavoritesActivity.class);
        intent.setAction("edit_fav_item_action");
        intent.putExtra("record", record);
        startActivityForResult(intent, 102);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 100 && resultCode == 101) || requestCode == 102) {
            exitEditMode();
            loadRecords(parentId);
        }
    }

    /** Drops the row at from into the folder at to. */
    void moveIntoFolder(List<RecordInfo> records, int from, int to) {
        if (from == to || from < 0 || to < 0 || from >= records.size() || to >= records.size()) {
            return;
        }
        RecordInfo target = records.get(to);
        if (target.getFolder() != 1) {
            return;
        }
        RecordInfo moved = records.get(from);
        moved.setParentId(target.getId());
        BookmarkUtils.updateBookmarkRouted(getContext(), moved);
        records.remove(from);
        adapter.setItems(new ArrayList<RecordInfo>(records));
    }

    /** Swaps the stored positions of the two rows; the list order is swapped by the caller. */
    void swapPositions(List<RecordInfo> records, int from, int to) {
        int pos = records.get(from).getPos();
        records.get(from).setPos(records.get(to).getPos());
        records.get(to).setPos(pos);
    }

    void swapChecked(boolean[] checked, int from, int to) {
        boolean c = checked[from];
        checked[from] = checked[to];
        checked[to] = c;
    }

    void saveChangedPositions() {
        for (RecordInfo record : pendingUpdates) {
            BookmarkUtils.updateBookmarkRouted(getContext(), record);
        }
        pendingUpdates.clear();
    }

    /** FavoritesAdapter under the names the fragment's listeners use. */
    static class Adapter extends FavoritesAdapter {
        private boolean editMode;

        Adapter(Context context) {
            super(context);
        }

        boolean isEditMode() {
            return editMode;
        }

        void setEditMode(boolean on) {
            editMode = on;
            setEditable(on);
            // The rows show their check box and edit icon (and drag) only in select-all mode.
            setSelectAll(on);
        }

        RecordInfo getRecord(int position) {
            return getItemAt(position);
        }

        ArrayList<RecordInfo> getRecords() {
            return getItems();
        }

        boolean[] getCheckedList() {
            return getChecked();
        }

        void setChecked(int position, boolean value) {
            setItemChecked(position, value);
        }

        boolean hasChecked() {
            return getCheckedCount() > 0;
        }

        boolean hasCheckableItems() {
            return getCount() > 0;
        }

        boolean hasCheckedFolder() {
            return !getCheckedFolders().isEmpty();
        }

        ArrayList<RecordInfo> getCheckedFolders() {
            ArrayList<RecordInfo> folders = new ArrayList<RecordInfo>();
            for (RecordInfo record : getCheckedItems()) {
                if (record.getFolder() == 1) {
                    folders.add(record);
                }
            }
            return folders;
        }
    }
}
