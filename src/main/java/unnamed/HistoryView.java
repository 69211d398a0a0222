package unnamed;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.activity.FavHistoryActivity;

import java.util.ArrayList;

/**
 * History page of FavHistoryActivity: visited pages from the history provider grouped by day. A
 * click opens the page; a long press starts edit mode, where rows are checked and the edit
 * container deletes them.
 */
public class HistoryView extends FrameLayout implements ExpandableListView.OnChildClickListener {
    private final FavHistoryActivity activity;
    private final ExpandableListView listView;
    private final RecordListAdapter adapter;
    private View editContainer;

    public HistoryView(FavHistoryActivity activity) {
        super(activity);
        this.activity = activity;
        listView = new ExpandableListView(activity);
        adapter = new RecordListAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(this);
        listView.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                setEditMode(true);
                return true;
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        load();
    }

    void load() {
        ArrayList<RecordInfo> records = new ArrayList<RecordInfo>();
        Cursor cursor = activity.getContentResolver().query(HistoryContract.historyUri,
                HistoryContract.historyProjection, "visits > 0 AND date > 0", null, "date DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    records.add(RecordInfo.fromNewsCursor(cursor));
                }
            } finally {
                cursor.close();
            }
        }
        adapter.clearData();
        adapter.setRecords(records);
        for (RecordInfo record : records) {
            adapter.addRecord(record);
        }
        adapter.notifyDataSetChanged();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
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
    }

    void setEditMode(boolean on) {
        adapter.setCheckable(on);
        if (!on) {
            adapter.setAllChecked(false);
        }
        adapter.notifyDataSetChanged();
        if (editContainer != null) {
            editContainer.setVisibility(on ? View.VISIBLE : View.GONE);
        }
        FavHistoryActivity.setEditingHistory(activity, on);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (adapter.isCheckable()) {
            // The adapter's row views toggle their own checks in edit mode.
            return false;
        }
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.setAction("com.qihoo.expressbrowser.action.SHORTCUT2");
        intent.setData(Uri.parse(adapter.getRecord(groupPosition, childPosition).getUrl()));
        intent.putExtra("create_new_tab", true);
        activity.startActivity(intent);
        activity.finish();
        return true;
    }

    void deleteChecked() {
        if (adapter.countChecked() == 0) {
            return;
        }
        DialogUtil.showDeleteRecordDialog(activity, adapter.buildIdSelection(), 2, R.string.string_7f0904aa,
                activity.getString(R.string.string_7f09016e, String.valueOf(adapter.countChecked())),
                new BooleanCallback2() {
                    @Override
                    public void onStateChanged(boolean deleted) {
                        setEditMode(false);
                        load();
                    }
                });
    }

    public void applyTheme(boolean isNightMode, int colorIndex, String themeImagePath) {
        adapter.notifyDataSetChanged();
    }

    public void release() {
        adapter.clearData();
    }
}
