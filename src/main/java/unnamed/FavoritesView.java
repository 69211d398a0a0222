package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.activity.AddFavoritesActivity;
import com.qihoo.expressbrowser.activity.FavHistoryActivity;
import com.qihoo.expressbrowser.activity.FavoritesFolderActivity;

import java.util.ArrayList;

/**
 * Favorites page of FavHistoryActivity: lists one folder from the bookmarks provider. A click
 * opens a bookmark or enters a folder; a long press starts edit mode, where a click checks a row
 * and the edit container deletes or edits the checked rows.
 */
public class FavoritesView extends FrameLayout implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    private final FavHistoryActivity activity;
    private final FavoritesAdapter adapter;
    // Folder ids from the root down to the shown folder.
    private final ArrayList<Integer> folders = new ArrayList<Integer>();
    private View editContainer;
    private EditModeChangeListener editModeListener;
    private boolean editMode;

    // startFrom 0 is the two-page screen; other values show favorites alone and list the same way.
    public FavoritesView(FavHistoryActivity activity, int startFrom) {
        super(activity);
        this.activity = activity;
        ListView listView = new ListView(activity);
        adapter = new FavoritesAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        folders.add(0);
        load();
    }

    void load() {
        adapter.setItems(new ArrayList<RecordInfo>(
                BookmarkUtils.listChildren(activity, folders.get(folders.size() - 1))));
        adapter.notifyDataSetChanged();
    }

    public void setEditContainerView(View view) {
        editContainer = view;
        editContainer.setVisibility(View.GONE);
        View delete = view.findViewById(R.id.delete);
        if (delete != null) {
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteChecked();
                }
            });
        }
        View edit = view.findViewById(R.id.edit);
        if (edit != null) {
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.getCheckedCount() == 1) {
                        editRecord(adapter.getCheckedItems().get(0));
                    }
                }
            });
        }
    }

    public void setEditModeChangeListener(EditModeChangeListener listener) {
        editModeListener = listener;
    }

    void setEditMode(boolean on) {
        editMode = on;
        adapter.setEditable(on);
        if (!on) {
            adapter.setAllChecked(false);
        }
        adapter.notifyDataSetChanged();
        if (editContainer != null) {
            editContainer.setVisibility(on ? View.VISIBLE : View.GONE);
        }
        if (editModeListener != null) {
            editModeListener.onEditModeChanged(on);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecordInfo record = adapter.getItemAt(position);
        if (editMode) {
            adapter.setItemChecked(position, !adapter.getChecked()[position]);
            adapter.notifyDataSetChanged();
        } else if (record.getFolder() == 1) {
            folders.add(record.getId());
            load();
        } else {
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.setAction("com.qihoo.expressbrowser.action.SHORTCUT2");
            intent.setData(Uri.parse(record.getUrl()));
            intent.putExtra("create_new_tab", true);
            intent.putExtra("internal_source", "internal_source_bookmark");
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (editMode) {
            return false;
        }
        setEditMode(true);
        adapter.setItemChecked(position, true);
        adapter.notifyDataSetChanged();
        return true;
    }

    void editRecord(RecordInfo record) {
        Intent intent = new Intent(activity, record.getFolder() == 1
                ? FavoritesFolderActivity.class : AddFavoritesActivity.class);
        intent.setAction(record.getFolder() == 1 ? "action.edit_folder" : "edit_fav_item_action");
        intent.putExtra("folder_record", record);
        intent.putExtra("record", record);
        activity.startActivityForResult(intent, 102);
    }

    void deleteChecked() {
        if (adapter.getCheckedCount() == 0) {
            return;
        }
        DialogUtil.showDeleteBookmarkDialog(activity, 0, R.string.string_7f0904aa,
                activity.getString(R.string.string_7f09016f, adapter.getCheckedCount() + ""), adapter.getCheckedItems(),
                new BooleanCallback2() {
                    @Override
                    public void onStateChanged(boolean deleted) {
                        setEditMode(false);
                        load();
                    }
                });
    }

    /** Back leaves edit mode, then goes up a folder; false when there is nothing to undo. */
    public boolean handleBackPress() {
        if (editMode) {
            setEditMode(false);
            return true;
        }
        if (folders.size() > 1) {
            folders.remove(folders.size() - 1);
            load();
            return true;
        }
        return false;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (editMode) {
            setEditMode(false);
        }
        load();
    }

    public void onResume() {
        load();
    }

    public void applyTheme(boolean isNightMode, int colorIndex, String themeImagePath) {
        adapter.setNightMode(isNightMode);
        adapter.notifyDataSetChanged();
    }

    public void release() {
        adapter.setItems(null);
    }
}
