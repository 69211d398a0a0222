/*
 * Shows browsing history in an expandable tree and lets the user multi-select rows for deletion.
 * Loading runs as a chain. queryHistory starts an asynchronous provider query, and
 * HistoryQueryHandler reads the cursor in batches of 200 and posts each batch to HistoryUiHandler.
 * That handler calls appendItems to fill the adapter, and refreshGroups then expands the groups or
 * shows the empty view. A content observer reruns the query when history changes. The helper
 * listeners work directly on the shared fields adapter, deleteButton, queryRunning, hasHistory,
 * and uiHandler, which is guarded by queryLock. The select-all button's label acts as the edit
 * mode's check state.
 */
package unnamed;

import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.activity.AddShortCutActivity;
import com.qihoo.expressbrowser.activity.FavoritesAndHistoryActivity;
import com.qihoo.expressbrowser.theme.models.ThemeModel;
import com.qihoo.expressbrowser.view.IphoneTreeView;
import com.qihoo360.newssdk.view.action.ActionJump;

import java.util.ArrayList;

/**
 * Registered as a theme listener at the end of initViews and removed in onDestroy, so every
 * onThemeChanged branch can rely on the views from initViews.
 */
public class HistoryFragment extends Fragment implements ThemeChangeListener3 {


    /**
     * Switches the adapter to checkable rows and shows the select-all, delete and cancel buttons
     * in place of edit. The select-all label reads select-all unless every row is already checked.
     */
    public void enterEditMode() {
        adapter.setCheckable(true);
        adapter.notifyDataSetChanged();
        // The host is told about edit mode only when it is the favorites-and-history activity;
        // with any other host only the buttons change.
        if (getActivity() != null && getActivity() instanceof FavoritesAndHistoryActivity) {
            ((FavoritesAndHistoryActivity) getActivity()).setEditMode(true);
        }
        boolean allChecked = !adapter.isAllChecked();
        updateSelectAllText(allChecked);
        // Delete is enabled only with at least one checked row, and the count is appended to its
        // label, e.g. 3 checked gives the base text plus "(3)".
        deleteButton.setEnabled(adapter.countChecked() > 0);
        if (adapter.countChecked() > 0) {
            deleteButton.setText(getActivity().getResources().getString(R.string.string_7f090296) + "(" + adapter.countChecked() + ")");
        } else {
            deleteButton.setText(R.string.string_7f090296);
        }
        editButton.setVisibility(View.GONE);
        selectAllButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        selectAllButton.setEnabled(true);
        cancelButton.setEnabled(true);
    }



    /**
     * Throttle used by the content observer. It returns true when called again within 300 ms of
     * the previous call and always records the current time, so a burst of calls spaced under 300
     * ms apart keeps returning true. For example, calls at 1000, 1250 and 1600 ms return false,
     * true and false.
     */
    final boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean doubleClick = currentTime - lastClickTime < 300L;
        lastClickTime = currentTime;
        return doubleClick;
    }

    /**
     * Undoes enterEditMode: rows stop being checkable and all checks are cleared, then edit is
     * shown and the other three buttons are hidden and disabled.
     */
    public void exitEditMode() {
        if (getActivity() != null && getActivity() instanceof FavoritesAndHistoryActivity) {
            ((FavoritesAndHistoryActivity) getActivity()).setEditMode(false);
        }
        // The adapter calls are wrapped so that a NullPointerException is only logged and the
        // button reset below still runs.
        try {
            adapter.setCheckable(false);
            adapter.setAllChecked(false);
            adapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        editButton.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the space these buttons take in the toolbar layout.
        deleteButton.setVisibility(View.INVISIBLE);
        selectAllButton.setVisibility(View.INVISIBLE);
        cancelButton.setVisibility(View.INVISIBLE);
        deleteButton.setEnabled(false);
        selectAllButton.setEnabled(false);
        cancelButton.setEnabled(false);
    }

    /**
     * true shows the select-all text and false the other text; it does nothing before the button
     * exists.
     */
    void updateSelectAllText(boolean showSelectAll) {
        if (selectAllButton != null) {
            selectAllButton.setText(showSelectAll ? R.string.string_7f090118 : R.string.string_7f09011b);
        }
    }

    // true while the select-all button shows its select-all label
    final boolean isAllSelected() {
        // Compares the label with the select-all string resource, so it relies on
        // updateSelectAllText having set exactly that string; an empty label or a missing button
        // reads as false.
        boolean selected = false;
        if (selectAllButton != null) {
            String text = selectAllButton.getText().toString();
            if (!TextUtils.isEmpty(text) && text.equals(getString(R.string.string_7f090118))) {
                selected = true;
            }
        }
        return selected;
    }

    /**
     * The id selection and the message count come from the same checked set, so 4 checked rows put
     * "4" into the message. ClearConfirmListener refreshes the list and leaves edit mode once the
     * dialog reports back.
     */
    final void showDeleteConfirm() {
        String checkedIds = adapter.buildIdSelection();
        String message = getString(R.string.string_7f09016e, new Object[]{String.valueOf(adapter.countChecked())});
        DialogUtil.showDeleteRecordDialog(getActivity(), checkedIds, 2, R.string.string_7f0904aa, message, new ClearConfirmListener(this));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.verboseFormatted(TAG, "onCreateView, Begin--", new Object[0]);
        // When opened from the add-shortcut activity the fragment runs in shortcut mode. The flag
        // is set here because initViews reads it.
        String fromActivity = getActivity().getIntent().getStringExtra("INTENT_FROM");
        if (fromActivity != null && fromActivity.equals(AddShortCutActivity.class.getName())) {
            fromShortcut = true;
        }
        // Inflated without a parent; the fragment manager attaches the returned view.
        contentView = inflater.inflate(R.layout.layout_7f04007d, null);
        initViews();
        return contentView;
    }

    /**
     * Order matters here. The adapter, observer, query handler and UI handler must all exist
     * before queryHistory runs, because the query result is posted to uiHandler and filled into
     * the adapter.
     */
    private void initViews() {
        rootView = contentView.findViewById(R.id.shortcut_rootview);
        treeView = (IphoneTreeView) contentView.findViewById(R.id.shortcut_history_treeview);
        adapter = new RecordListAdapter(getActivity());
        // In shortcut mode rows are editable, long-press edit mode is off and the bottom toolbar
        // is hidden.
        adapter.setEditable(fromShortcut);
        treeView.setAdapter(adapter);
        treeView.setOnChildClickListener(childClickListener);
        if (!fromShortcut) {
            treeView.setOnItemLongClickListener(longClickListener);
        }
        toolbarView = contentView.findViewById(R.id.history_bottom_layout);
        toolbarView.setVisibility(fromShortcut ? View.GONE : View.VISIBLE);
        dividerView = contentView.findViewById(R.id.history_bottom_divider_horizontal);
        editButton = (TextView) contentView.findViewById(R.id.btn_edit_history);
        editButton.setText(R.string.string_7f090297);
        editButton.setOnClickListener(buttonClickListener);
        deleteButton = (TextView) contentView.findViewById(R.id.btn_delete_history);
        deleteButton.setOnClickListener(buttonClickListener);
        deleteButton.setText(R.string.string_7f090296);
        cancelButton = (TextView) contentView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(buttonClickListener);
        cancelButton.setText(R.string.finish);
        selectAllButton = (TextView) contentView.findViewById(R.id.btn_selectall);
        selectAllButton.setOnClickListener(buttonClickListener);
        emptyIcon = (ImageView) contentView.findViewById(R.id.add_shortcut_history_empty_icon);
        emptyText = (TextView) contentView.findViewById(R.id.add_shortcut_history_empty_content);
        historyObserver = new HistoryObserver(this);
        // Watches the history URI and its descendants; HistoryObserver requeries on each change
        // unless the change is throttled.
        getActivity().getContentResolver().registerContentObserver(HistoryContract.historyUri, true, historyObserver);
        historyQueryHandler = new HistoryQueryHandler(this, getActivity().getApplicationContext().getContentResolver());
        uiHandler = new HistoryUiHandler(this);
        // The loading spinner acts as the list's empty view until the first result arrives; if
        // nothing comes back, refreshGroups swaps in the no-history view.
        View emptyView = contentView.findViewById(R.id.progress_container);
        Drawable image = ((ImageView) emptyView.findViewById(R.id.loading_icon)).getDrawable();
        if (image != null && image instanceof AnimationDrawable) {
            ((AnimationDrawable) image).start();
        }
        treeView.setEmptyView(emptyView);
        // Starts outside edit mode, with only edit visible and the other buttons invisible and
        // disabled.
        editButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.INVISIBLE);
        cancelButton.setVisibility(View.INVISIBLE);
        selectAllButton.setVisibility(View.INVISIBLE);
        deleteButton.setEnabled(false);
        cancelButton.setEnabled(false);
        selectAllButton.setEnabled(false);
        queryHistory();
        ThemeManager.getInstance().addListener(this, true);
    }


    /**
     * Starts BrowserActivity in a new tab with this URL. A file URI is sent with the
     * multipart/related type, and any other URL as plain data. The host finishes only when it is
     * the favorites-and-history activity. Any failure to start, such as a missing activity, is
     * only logged.
     */
    void openInBrowser(String url) {
        try {
            Intent intent = new Intent(getActivity(), BrowserActivity.class);
            intent.setAction("com.qihoo.expressbrowser.action.SHORTCUT2");
            intent.putExtra("com.android.browser.application_id", getContext().getPackageName());
            intent.putExtra("create_new_tab", true);
            intent.putExtra("internal_source", "internal_source_history");
            if ("file".equalsIgnoreCase(Uri.parse(url).getScheme())) {
                intent.setDataAndType(Uri.parse(url), "multipart/related");
            } else {
                intent.setData(Uri.parse(url));
            }
            startActivity(intent);
            if (getActivity() != null && getActivity() instanceof FavoritesAndHistoryActivity) {
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the template string in a bundle to the news SDK's URL jump, then returns to
     * BrowserActivity and finishes the host. A null template sends no bundle. An exception is
     * logged and skips the rest of the sequence.
     */
    void openWithTemplate(String url, String template) {
        try {
            Bundle b = null;
            if (template != null) {
                b = new Bundle();
                b.putString("extra_key_initial_template", template);
            }
            // Falls back to getContext() when there is no current activity or when it is finishing.
            ActionJump.actionJumpUrl(AppState.currentActivity != null && !AppState.currentActivity.isFinishing() ? AppState.currentActivity : getContext(), url, b);
            Intent i = new Intent(getActivity(), BrowserActivity.class);
            // CLEAR_TOP with NEW_TASK brings an existing BrowserActivity to the top and closes the
            // activities above it.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            getActivity().finish();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Back leaves edit mode first; only outside edit mode does it finish the favorites-and-history
     * host.
     */
    public void handleBack() {
        if (adapter != null && adapter.isCheckable()) {
            exitEditMode();
        } else if (getActivity() != null && getActivity() instanceof FavoritesAndHistoryActivity) {
            getActivity().finish();
        }
    }

    /**
     * records is the list the query handler keeps growing across batches, and startPosition is
     * this batch's start index. The method adds entries from startPosition to the list's current
     * end and stops at the first null. For example, a call with start 200 on a list of 450 adds
     * indices 200 through 449.
     */
    void appendItems(ArrayList<RecordInfo> records, int startPosition, int lastBatch) {
        if (records != null) {
            if (startPosition == 0) {
                // A batch starting at 0 begins a fresh query result, so the adapter's old rows are
                // dropped first.
                adapter.clearData();
            }
            adapter.setRecords(records);
            for (int i = startPosition; i < records.size() && records.get(i) != null; i++) {
                adapter.addRecord(records.get(i));
            }
            refreshGroups(records);
        }
    }

    /**
     * Token 1 is the only one HistoryQueryHandler handles. Rows need at least one visit and a
     * positive date and come back newest first. Setting queryRunning here stops a batch loop still
     * reading an earlier cursor.
     */
    final void queryHistory() {
        queryRunning = true;
        historyQueryHandler.startQuery(1, null, HistoryContract.historyUri, HistoryContract.historyProjection, "visits > 0 AND date > 0", null, "date DESC");
    }

    /**
     * Skipped once the fragment is detached, because results arrive asynchronously. Each refresh
     * clears all checks. With no history, edit is disabled and the loading view gives way to the
     * empty-history view. All groups are expanded every time.
     */
    private void refreshGroups(ArrayList<RecordInfo> records) {
        if (isAdded()) {
            adapter.setAllChecked(false);
            adapter.notifyDataSetChanged();
            if (hasHistory) {
                editButton.setEnabled(true);
            } else {
                editButton.setEnabled(false);
                if (treeView.getEmptyView() != null) {
                    treeView.getEmptyView().setVisibility(View.GONE);
                }
                // Once swapped in, the empty-history view stays the tree's empty view for later
                // queries as well.
                treeView.setEmptyView(contentView.findViewById(R.id.ll_empty_history));
            }
            int count = adapter.getGroupCount();
            for (int position = 0; position < count; position++) {
                treeView.expandGroup(position);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Setting queryRunning stops any batch loop in progress, and the query is cancelled and
        // its pending messages dropped before the observer is unregistered. uiHandler is nulled
        // inside queryLock, the same lock the query handler holds while checking it, so no batch
        // is posted once teardown has cleared it.
        try {
            queryRunning = true;
            if (historyQueryHandler != null) {
                historyQueryHandler.cancelOperation(1);
                historyQueryHandler.removeCallbacksAndMessages(null);
                historyQueryHandler = null;
            }
            if (historyObserver != null) {
                getActivity().getContentResolver().unregisterContentObserver(historyObserver);
                historyObserver = null;
            }
            synchronized (queryLock) {
                if (uiHandler != null) {
                    uiHandler.removeCallbacksAndMessages(null);
                    uiHandler = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept outside the try so the theme listener is removed even when teardown throws.
        ThemeManager.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onThemeChanged(ThemeModel themeModel) {
        // Each display type restyles the same views: toolbar, root, tree and its dividers, the
        // four buttons, the empty-state icon and text, and the divider line. Types 4 and 3 have
        // their own resources, and any other value gets the default set.
        switch (themeModel.getDisplayType()) {
            case 4:
                toolbarView.setBackgroundResource(R.drawable.drawable_7f020110);
                rootView.setBackgroundResource(R.color.color_7f0e00ab);
                treeView.setBackgroundResource(R.color.color_7f0e01fa);
                treeView.setDivider(getResources().getDrawable(R.color.color_7f0e013a));
                treeView.setChildDivider(getResources().getDrawable(R.color.color_7f0e013a));
                treeView.setDividerHeight(0);
                editButton.setTextColor(getActivity().getResources().getColorStateList(R.color.color_7f0e02d8));
                editButton.setBackgroundResource(R.drawable.drawable_7f020110);
                deleteButton.setTextColor(getActivity().getResources().getColorStateList(R.color.color_7f0e02da));
                deleteButton.setBackgroundResource(R.drawable.drawable_7f020110);
                selectAllButton.setTextColor(getActivity().getResources().getColor(R.color.color_7f0e0137));
                selectAllButton.setBackgroundResource(R.drawable.drawable_7f020110);
                cancelButton.setTextColor(getActivity().getResources().getColor(R.color.color_7f0e0137));
                cancelButton.setBackgroundResource(R.drawable.drawable_7f020110);
                emptyIcon.setImageDrawable(DrawableUtils.getColorFilteredDrawable(getResources(), R.drawable.drawable_7f020233, R.color.color_7f0e0092, PorterDuff.Mode.MULTIPLY));
                emptyText.setTextAppearance(getContext(), R.style.style_7f0d00ac);
                emptyText.setText(R.string.string_7f090484);
                dividerView.setBackgroundColor(getResources().getColor(R.color.setting_list_preference_line_color_night));
                break;
            case 3:
                rootView.setBackgroundResource(R.color.transparent);
                toolbarView.setBackgroundColor(getResources().getColor(R.color.color_7f0e01b7));
                treeView.setBackgroundResource(R.color.color_7f0e01fb);
                treeView.setDivider(getResources().getDrawable(R.color.color_7f0e01b9));
                treeView.setChildDivider(getResources().getDrawable(R.color.color_7f0e01b9));
                treeView.setDividerHeight(0);
                deleteButton.setTextColor(getActivity().getResources().getColorStateList(R.color.color_7f0e02db));
                deleteButton.setBackgroundResource(R.drawable.drawable_7f020231);
                editButton.setTextColor(getActivity().getResources().getColorStateList(R.color.color_7f0e02de));
                editButton.setBackgroundResource(R.drawable.drawable_7f020231);
                selectAllButton.setTextColor(getActivity().getResources().getColorStateList(R.color.color_7f0e02de));
                selectAllButton.setBackgroundResource(R.drawable.drawable_7f020231);
                cancelButton.setTextColor(getActivity().getResources().getColorStateList(R.color.color_7f0e02de));
                cancelButton.setBackgroundResource(R.drawable.drawable_7f020231);
                emptyIcon.setImageDrawable(DrawableUtils.getClearedDrawable(getResources(), R.drawable.drawable_7f020233));
                emptyText.setTextAppearance(getContext(), R.style.style_7f0d00ad);
                emptyText.setText(R.string.string_7f090484);
                dividerView.setBackgroundColor(getResources().getColor(R.color.setting_list_preference_line_color_theme));
                break;
            default:
                toolbarView.setBackgroundResource(R.drawable.drawable_7f02010f);
                rootView.setBackgroundResource(R.color.white);
                treeView.setBackgroundResource(R.color.color_7f0e01f9);
                treeView.setDivider(getResources().getDrawable(R.color.color_7f0e0139));
                treeView.setChildDivider(getResources().getDrawable(R.color.color_7f0e0139));
                treeView.setDividerHeight(0);
                editButton.setTextColor(getActivity().getResources().getColorStateList(R.color.color_7f0e02d7));
                editButton.setBackgroundResource(R.drawable.drawable_7f02010f);
                deleteButton.setTextColor(getActivity().getResources().getColorStateList(R.color.color_7f0e02d9));
                deleteButton.setBackgroundResource(R.drawable.drawable_7f02010f);
                selectAllButton.setTextColor(getActivity().getResources().getColor(R.color.color_7f0e0136));
                selectAllButton.setBackgroundResource(R.drawable.drawable_7f02010f);
                cancelButton.setTextColor(getActivity().getResources().getColor(R.color.color_7f0e0136));
                cancelButton.setBackgroundResource(R.drawable.drawable_7f02010f);
                emptyIcon.setImageDrawable(DrawableUtils.getClearedDrawable(getResources(), R.drawable.drawable_7f020233));
                emptyText.setTextAppearance(getContext(), R.style.style_7f0d00ab);
                emptyText.setText(R.string.string_7f090484);
                dividerView.setBackgroundColor(getResources().getColor(R.color.setting_list_preference_line_color_day));
        }
    }


    /**
     * Cleared when a query result arrives and set when a new query starts or the fragment is
     * destroyed; HistoryQueryHandler's batch loop stops as soon as it reads true.
     */
    boolean queryRunning = false;
    /**
     * Set by the query handler from the cursor's row count; refreshGroups reads it to choose
     * between enabling edit and showing the empty view.
     */
    boolean hasHistory = false;
    private boolean fromShortcut;
    IphoneTreeView treeView;
    RecordListAdapter adapter;
    private ContentObserver historyObserver;
    private HistoryQueryHandler historyQueryHandler;
    private View contentView;
    /**
     * Time of the last isDoubleClick call, in milliseconds.
     */
    private long lastClickTime;
    private View toolbarView;
    private TextView emptyText;
    private View dividerView;
    private TextView editButton;
    /**
     * Package-visible because both click listeners update its label and enabled state.
     */
    TextView deleteButton;
    private TextView cancelButton;
    private TextView selectAllButton;
    private ImageView emptyIcon;
    private View rootView;
    /**
     * Built when the fragment is constructed, before any view exists; they touch views only when
     * events arrive.
     */
    private View.OnClickListener buttonClickListener = new HistoryButtonClickListener(this);
    private ExpandableListView.OnChildClickListener childClickListener = new HistoryChildClickListener(this);
    private AdapterView.OnItemLongClickListener longClickListener = new HistoryLongClickListener(this);
    private static final String TAG = HistoryFragment.class.getName();
    /**
     * Guards uiHandler between the query handler's posting and the teardown in onDestroy.
     */
    final Object queryLock = new Object();
    HistoryUiHandler uiHandler;

}
