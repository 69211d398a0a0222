/*
 * Shows the favorites of one folder, whose id comes from the launching intent, in a list with a
 * bottom bar that switches between a browse mode and an edit mode offering select-all, delete,
 * move and new-folder actions, plus either a login link or a cloud-sync row depending on account
 * state. loadFavorites hands a load task to a thread pool, and refreshList is the step that sorts
 * items into the adapter and re-enables the bar buttons. A tap on the sync row spins the icon and
 * starts a sync; onInfoChanged or onStatusChanged then stop the spin and record success or failure
 * in the icon's tag, which onThemeChanged reads to pick matching icons. Views must be bound in
 * initViews before account, theme or broadcast callbacks can touch them, and onDestroy removes
 * each of those three registrations.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.activity.FavoritesFolderActivity;
import com.qihoo.expressbrowser.activity.FavoritesMoveActivity;
import com.qihoo.expressbrowser.theme.models.ThemeModel;
import com.qihoo360.newssdk.view.action.ActionJump;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class FavoritesFragment2 extends Fragment
        implements View.OnClickListener, AccountListener, ThemeChangeListener3 {

    private static final String TAG = FavoritesFragment2.class.getSimpleName();

    private View rootView;
    private View container;
    private View toolbar;
    private View bottomDivider;
    private ListView listView;
    private ImageView emptyIcon;
    private TextView emptyText;
    private LinearLayout syncLayout;
    ImageView syncIcon;
    private TextView syncStatusText;
    private TextView syncTimeText;
    private TextView loginText;
    private TextView editText;
    private TextView selectAllText;
    private TextView cancelText;
    TextView moveText;
    TextView deleteText;
    private TextView newFolderText;

    /**
     * Holds the listed items plus edit mode and per-item checked state; every enablement and count
     * on the bottom bar is read back from it.
     */
    FeedAdapter adapter;
    /**
     * Default channel, overwritten in onCreateView by the intent extra and restored when that
     * extra is null or empty; the channels "duanzi" and "beauty" change the new-folder label and
     * hide the move button.
     */
    String channel = "youlike";

    /**
     * Folder whose contents are shown, from the intent with 0 when absent; it is sent as text to
     * loadFavorites, becomes the parent of new folders and is the default target of a move.
     */
    int parentId;
    /**
     * True only between a sync started from the sync row and the next onInfoChanged, so account
     * info changes at other times do not stamp a sync time.
     */
    private boolean syncing;
    /**
     * Stays null until the first sync tap; while it runs, further taps on the sync row are
     * ignored.
     */
    private ObjectAnimator rotateAnimator;
    /**
     * Optional; receives true when edit mode starts and false when it ends.
     */
    private FavoriteResultListener editListener;

    /**
     * Created with this fragment as owner at construction; the receiver is registered in initViews
     * and unregistered in onDestroy.
     */
    private BroadcastReceiver favDataReceiver = new FavoritesReceiver(this);
    private AdapterView.OnItemLongClickListener longClickListener = new FavoriteLongClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new FavoriteItemClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so no parent supplies layout params for the root view here.
        rootView = inflater.inflate(R.layout.layout_7f040097, null);
        parentId = getActivity().getIntent().getIntExtra("INTENT_KEY_PARENT_ID", 0);
        channel = getActivity().getIntent().getStringExtra("INTENT_KEY_CHANNEL");
        if (TextUtils.isEmpty(channel)) channel = "youlike";
        // Views and adapter must exist before loading starts and before the account listener is
        // added, since both paths end in code that touches them.
        initViews(rootView);
        loadFavorites(parentId + "", null);
        AccountManager.getInstance().addListener(this);
        return rootView;
    }

    private void initViews(View root) {
        container = root.findViewById(R.id.container);
        toolbar = root.findViewById(R.id.bottom_menu_toolbar);

        listView = (ListView) root.findViewById(R.id.listview);
        emptyIcon = (ImageView) root.findViewById(R.id.empty_image);
        emptyText = (TextView) root.findViewById(R.id.empty_text);
        bottomDivider = root.findViewById(R.id.bottom_divide);

        // adapter & listener
        adapter = new FeedAdapter(getContext());
        adapter.setCategory(channel);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(longClickListener);
        // The ListView shows this view instead of rows whenever the adapter reports no items.
        listView.setEmptyView(root.findViewById(R.id.empty_view));

        syncLayout = (LinearLayout) root.findViewById(R.id.lv_bookmark_sync);
        syncLayout.setOnClickListener(this);

        syncIcon = (ImageView) root.findViewById(R.id.iv_bookmark_sync);
        // sync icon state tag: 1 idle, 2 synced, 3 failed
        syncIcon.setTag(1);
        syncStatusText = (TextView) root.findViewById(R.id.tv_bookmark_sync_status);
        syncTimeText = (TextView) root.findViewById(R.id.tv_bookmark_sync_time);

        loginText = (TextView) root.findViewById(R.id.tv_bookmark_login);
        loginText.setText(R.string.string_7f090156);
        loginText.setOnClickListener(this);

        cancelText = (TextView) root.findViewById(R.id.bm_edit_cancel);
        cancelText.setText(R.string.finish);
        cancelText.setOnClickListener(this);
        // Browse mode starts with edit and new folder shown; finish, select-all, delete and move
        // appear only through enterEditMode.
        cancelText.setVisibility(View.GONE);

        editText = (TextView) root.findViewById(R.id.bm_edit);
        editText.setText(R.string.string_7f090297);
        editText.setOnClickListener(this);
        // Stays disabled until refreshList sees at least one item.
        editText.setEnabled(false);

        selectAllText = (TextView) root.findViewById(R.id.bm_edit_select_all);
        selectAllText.setText(R.string.string_7f09029a);
        selectAllText.setOnClickListener(this);

        deleteText = (TextView) root.findViewById(R.id.bm_edit_delete);
        deleteText.setText(R.string.string_7f090296);
        deleteText.setOnClickListener(this);

        moveText = (TextView) root.findViewById(R.id.bm_edit_move);
        moveText.setText(R.string.string_7f090298);
        moveText.setOnClickListener(this);

        newFolderText = (TextView) root.findViewById(R.id.bm_edit_new_folder);
        newFolderText.setText(R.string.string_7f090299);
        newFolderText.setOnClickListener(this);

        editText.setVisibility(View.VISIBLE);
        // The label itself records which kind of new-folder action this channel gets; refreshList,
        // onClick and onThemeChanged compare the button's text against these two strings to decide
        // enablement, behavior and color.
        if ("duanzi".equals(channel) || "beauty".equals(channel)) {
            newFolderText.setText(R.string.string_7f090295);
        } else {
            newFolderText.setText(R.string.string_7f090299);
        }
        selectAllText.setVisibility(View.GONE);
        deleteText.setVisibility(View.GONE);
        moveText.setVisibility(View.GONE);

        // Decides between the login link and the sync row from the current login state.
        updateSyncVisibility();

        // Each broadcast with this action makes FavoritesReceiver reload the current folder; the
        // receiver is registered on the host activity, which is why onDestroy must unregister it
        // there.
        getActivity().registerReceiver(favDataReceiver, new IntentFilter("fav_data_changed_receiver"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered only after the view exists, because onThemeChanged dereferences nearly every
        // view field.
        ThemeManager.getInstance().addListener(this, true);
    }

    @Override
    public void onLogin(int accountType, boolean isFirstLogin) {
        // Guards against account callbacks that arrive before initViews has bound the views.
        if (deleteText == null) return;

        // The delete button is visible only in edit mode; skipping here keeps the login link and
        // sync row hidden while editing, and exitEditMode refreshes them afterwards.
        if (deleteText.getVisibility() == View.VISIBLE) {
            return;
        }

        updateSyncVisibility();
    }

    @Override
    public void onLogout(int accountType) {
        if (deleteText == null) return;

        if (deleteText.getVisibility() == View.VISIBLE) {
            return;
        }
        updateSyncVisibility();
    }

    @Override
    public void onInfoChanged() {
        // Ignored unless this fragment started the sync, so unrelated info changes leave the icon
        // and time untouched.
        if (syncing) {
            // The time is stored first as two-digit month and day plus 24-hour time, then read
            // back for display so the shown text matches what is kept.
            AppSettings.getInstance().setLastSyncBookmarkTime(currentTimeString());
            syncTimeText.setVisibility(View.VISIBLE);
            syncTimeText.setText(AppSettings.getInstance().getLastSyncBookmarkTime());

            // The spin is ended before the image is swapped so the success icon is not left
            // rotated mid-turn.
            if (rotateAnimator != null && rotateAnimator.isRunning()) {
                rotateAnimator.end();
            }

            if (ThemeManager.getInstance().isNightMode()) {
                syncIcon.setImageResource(R.drawable.drawable_7f0201be);
            } else {
                syncIcon.setImageResource(R.drawable.drawable_7f0201bd);
            }

            updateSyncedLabel();
            // Tag 2 lets a later theme change redraw the success icon instead of the idle one.
            syncIcon.setTag(2);
            syncing = false;
            new Handler().postDelayed(new RefreshIconOnEditRunnable(this), 2000);
        }
    }

    /**
     * Runs for any status code without checking syncing: it stops the spin, shows the failure icon
     * and marks the tag as 3.
     */
    @Override
    public void onStatusChanged(int statusCode) {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.end();
        }

        if (ThemeManager.getInstance().isNightMode()) {
            syncIcon.setImageResource(R.drawable.drawable_7f0201ba);
        } else {
            syncIcon.setImageResource(R.drawable.drawable_7f0201b9);
        }

        syncIcon.setTag(3);
        // The icon keeps its failure state for 2000 ms before the posted runnable runs.
        new Handler().postDelayed(new RefreshIconRunnable(this), 2000);
    }

    /**
     * Logged out shows only the login link; logged in shows the sync row with its label and the
     * last sync time, hiding the time when none has been stored.
     */
    private void updateSyncVisibility() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            loginText.setVisibility(View.VISIBLE);
            syncLayout.setVisibility(View.GONE);
            return;
        }

        loginText.setVisibility(View.GONE);
        syncLayout.setVisibility(View.VISIBLE);
        updateSyncLabel();

        if (!TextUtils.isEmpty(AppSettings.getInstance().getLastSyncBookmarkTime())) {
            syncTimeText.setVisibility(View.VISIBLE);
            syncTimeText.setText(AppSettings.getInstance().getLastSyncBookmarkTime());
        } else {
            syncTimeText.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the account name for the label in this order: the display name unless it is empty or
     * starts with the fixed prefix, then the username, then the bare label. For example, display
     * name "abc" gives the label plus " abc"; a prefixed display name with username "u1" gives the
     * label plus " u1".
     */
    final void updateSyncLabel() {
        AccountManager am = AccountManager.getInstance();
        LoginState ls = am.getAccount();
        if (ls == null || !ls.isLoggedIn()) {
            syncStatusText.setText("同步到");
            return;
        }
        String qid = am.getUsername();
        String nickname = am.getDisplayName();

        if (!TextUtils.isEmpty(nickname) && !nickname.startsWith("360U")) {
            syncStatusText.setText("同步到 " + nickname);
            return;
        }

        if (!TextUtils.isEmpty(qid)) {
            syncStatusText.setText("同步到 " + qid);
            return;
        }

        syncStatusText.setText("同步到");
    }

    /**
     * Same name-selection order as updateSyncLabel but with the already-synced wording; used only
     * after a successful sync.
     */
    private void updateSyncedLabel() {
        AccountManager am = AccountManager.getInstance();
        LoginState ls = am.getAccount();
        if (ls == null || !ls.isLoggedIn()) {
            syncStatusText.setText("已同步到");
            return;
        }

        String qid = am.getUsername();
        String nickname = am.getDisplayName();

        if (!TextUtils.isEmpty(nickname) && !nickname.startsWith("360U")) {
            syncStatusText.setText("已同步到 " + nickname);
            return;
        }

        if (!TextUtils.isEmpty(qid)) {
            syncStatusText.setText("已同步到 " + qid);
            return;
        }

        syncStatusText.setText("已同步到");
    }

    /**
     * A new formatter is built on each call, using the default locale and time zone.
     */
    private String currentTimeString() {
        long millis = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        return simpleDateFormat.format(new Date(millis));
    }

    /**
     * Used on entering edit mode so the bottom area shows only editing actions.
     */
    private void hideLoginViews() {
        loginText.setVisibility(View.GONE);
        syncLayout.setVisibility(View.GONE);
    }

    /**
     * True for any nonzero id type; showNewFolderDialog uses the same test to choose the column
     * name in its where clause.
     */
    final boolean isNested() {
        return AccountManager.getInstance().getIdType() != 0;
    }

    void refreshList(ArrayList<RecordInfo> items) {
        // When isAdded() is false the loaded items are dropped without touching any view.
        if (!isAdded()) {
            return;
        }

        // Sorts the given list in place, so the caller's list is reordered before the adapter
        // takes it.
        Collections.sort(items, new FavoriteComparator(this));
        adapter.setItems(items);

        // Edit is offered only when the folder has at least one item.
        editText.setEnabled(items.size() != 0);
        // A reload can change which items are still selected, so move and delete are re-evaluated
        // from the adapter.
        moveText.setEnabled(adapter.hasSelectedItems());
        deleteText.setEnabled(adapter.hasSelectedItems());

        // With 3 items checked the delete label becomes its base text followed by "(3)"; with none
        // it falls back to the bare text.
        if (adapter.getCheckedCount() > 0) {
            deleteText.setText(getActivity().getResources().getString(R.string.string_7f090296) + "(" + adapter.getCheckedCount() + ")");
        } else {
            deleteText.setText(R.string.string_7f090296);
        }

        // The general new-folder action is always enabled, while the "duanzi"/"beauty" action
        // needs at least one item; any other label leaves enablement unchanged.
        if (getString(R.string.string_7f090299).equals(newFolderText.getText())) {
            newFolderText.setEnabled(true);
        } else if (getString(R.string.string_7f090295).equals(newFolderText.getText())) {
            newFolderText.setEnabled(items.size() != 0);
        }
    }

    /**
     * Opens the url in a new browser tab through the shortcut action, tagging the source as the
     * bookmark list, then closes the host activity.
     */
    void openShortcut(String url) {
        Intent send = new Intent(getActivity(), BrowserActivity.class);
        send.setAction("com.qihoo.expressbrowser.action.SHORTCUT2");
        send.setData(Uri.parse(url));
        send.putExtra("com.android.browser.application_id", getActivity().getPackageName());
        send.putExtra("create_new_tab", true);
        send.putExtra("internal_source", "internal_source_bookmark");
        startActivity(send);
        getActivity().finish();
    }

    /**
     * Tries the url as a video detail first and falls back to a generic url jump with the optional
     * template in a bundle, then brings the browser activity forward and closes the host activity.
     */
    void openUrl(String url, String template) {
        try {
            Context context;
            Bundle bundle = null;

            if (template != null) {
                bundle = new Bundle();
                bundle.putString("extra_key_initial_template", template);
            }

            // Prefers the app-wide activity when it exists and is not finishing, otherwise uses
            // getContext().
            if (AppContext.activity != null && !AppContext.activity.isFinishing()) {
                context = AppContext.activity;
            } else {
                context = getContext();
            }

            // The generic jump runs only when openVideoDetail reports it did not handle the url.
            boolean ret = AppJumpUtils.openVideoDetail(context, url);
            if (!ret) {
                ActionJump.actionJumpUrl(context, url, bundle);
            }

            // CLEAR_TOP with NEW_TASK brings an existing browser activity instance to the front
            // rather than stacking a new one above it.
            Intent intent = new Intent(getActivity(), BrowserActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setEditListener(FavoriteResultListener listener) {
        editListener = listener;
    }

    /**
     * Dispatches on the clicked view's id; ids outside the listed ones do nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bm_edit) {
            enterEditMode();
            StatisticsUtil.trackEvent(AppContext.context, "Favorite_Edit_Click");
        } else if (id == R.id.bm_edit_select_all) {
            // Toggles by label: when the label shows the select-all text every item is checked and
            // the label flips to the other text; the next tap finds that other text, unchecks
            // everything and flips the label back.
            adapter.setAllChecked(isSelectAllMode());
            adapter.notifyDataSetChanged();
            setSelectAllText(!isSelectAllMode());
            moveText.setEnabled(adapter.hasSelectedItems());
            deleteText.setEnabled(adapter.hasSelectedItems());

            if (adapter.getCheckedCount() > 0) {
                deleteText.setText(getActivity().getResources().getString(R.string.string_7f090296) + "(" + adapter.getCheckedCount() + ")");
            } else {
                deleteText.setText(R.string.string_7f090296);
            }
        } else if (id == R.id.bm_edit_delete) {
            StatisticsUtil.trackEvent(AppContext.context, "scj_del");
            deleteSelected();
        } else if (id == R.id.bm_edit_move) {
            StatisticsUtil.trackEvent(AppContext.context, "scj_move");
            moveSelected();
        } else if (id == R.id.bm_edit_new_folder) {
            // The current label decides the action: the general label opens the folder editor, the
            // "duanzi"/"beauty" label opens a dialog.
            if (getString(R.string.string_7f090299).equals(newFolderText.getText())) {
                StatisticsUtil.trackEvent(AppContext.context, "scj_newfolder");

                // New folders are refused with a toast while a bookmark sync is running.
                if (BookmarkManager.syncRunning) {
                    ToastManager.getInstance().showInActivity(getActivity(), R.string.string_7f0906f3);
                } else {
                    // The record describes a folder (flag 1) inside the current folder; the editor
                    // is started with request code 102, whose 103 and 104 results onActivityResult
                    // handles.
                    RecordInfo recordInfo = new RecordInfo();
                    recordInfo.setParentId(parentId);
                    recordInfo.setFolder(1);
                    recordInfo.setUrl(BookmarkUtils.parentFolderTitle(recordInfo, AccountManager.getInstance().isLoggedIn()));
                    Intent intent = new Intent(getActivity(), FavoritesFolderActivity.class);
                    intent.setAction("action.new_folder");
                    intent.putExtra("folder_record", recordInfo);
                    intent.putExtra("intent_from_news", true);
                    startActivityForResult(intent, 102);
                }
            } else if (getString(R.string.string_7f090295).equals(newFolderText.getText())) {
                showNewFolderDialog();
            }
        } else if (id == R.id.lv_bookmark_sync) {
            StatisticsUtil.trackEvent(AppContext.context, "Cloud_Bookmark_OnClick");

            // The tag is unboxed from the Integer set in initViews; only the idle tag 1 starts a
            // sync, so taps while it is 2 or 3 do nothing.
            int icon = (Integer) syncIcon.getTag();

            // A running spin means a sync is already underway.
            if (rotateAnimator != null && rotateAnimator.isRunning()) {
                return;
            }

            if (icon == 1) {
                if (!NetworkUtils.isNetworkAvailable(AppContext.context)) {
                    ToastManager.getInstance().show(AppContext.context, R.string.string_7f0903e7);
                    return;
                }

                // The spin starts and syncing is set before startSync, so a success callback
                // always finds syncing true; when logged out the tap has no effect.
                if (AccountManager.getInstance().isLoggedIn()) {
                    startRotation();
                    syncing = true;
                    BookmarkManager.startSync(AppContext.context, true);
                }
            }
        } else if (id == R.id.bm_edit_cancel) {
            exitEditMode();
        } else if (id == R.id.tv_bookmark_login) {
            StatisticsUtil.trackEvent(AppContext.context, "Cloud_Bookmark_OnClick");

            // Opens the add-account screen with fixed destination, launch mode and sign flags.
            Bundle bundle = new Bundle();
            bundle.putInt("login_destination", 0);
            bundle.putInt("launch_mode", 0);
            bundle.putBoolean("from_sign", false);
            LoginManager.getInstance().openAddAccount(getActivity(), bundle);
        }
    }

    /**
     * Rotates the sync icon from 0 to 360 degrees at constant speed because of the linear
     * interpolator.
     */
    private void startRotation() {
        rotateAnimator = ObjectAnimator.ofFloat(syncIcon, "rotation", 0, 360);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        // Spins forever at 400 ms per turn; only the end() calls in onInfoChanged and
        // onStatusChanged and the cancel() in onDestroy stop it.
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setDuration(400);
        rotateAnimator.addListener(new FavoriteAnimatorListener(this));
        rotateAnimator.start();
    }

    private void showNewFolderDialog() {
        String where;

        // For parentId 5 this gives "parent =5" when the id type is 0 and "parent_id =5"
        // otherwise.
        if (AccountManager.getInstance().getIdType() == 0) {
            where = "parent =" + parentId;
        } else {
            where = "parent_id =" + parentId;
        }

        String message = getString(R.string.string_7f09016a);
        // The callback is given this fragment so the list can be refreshed after the dialog's
        // action.
        DialogUtil.showDeleteRecordDialog(getActivity(), where, 0, R.string.string_7f0904aa, message,
                new FavoriteResultCallbackWithRefresh(this));
    }

    /**
     * True only when the label currently shows the select-all text; an empty label counts as
     * false.
     */
    private boolean isSelectAllMode() {
        String mode = selectAllText.getText().toString();
        return !TextUtils.isEmpty(mode) && mode.equals(getString(R.string.string_7f09029a));
    }

    /**
     * true shows the select-all text, false shows the alternate text used to clear the selection.
     */
    void setSelectAllText(boolean selectAll) {
        selectAllText.setText(selectAll ? R.string.string_7f09029a : R.string.string_7f09029b);
    }

    /**
     * Switches to edit mode: the adapter redraws rows in edit form, browse buttons hide and
     * editing buttons appear with enablement and counts taken from the adapter's current
     * selection.
     */
    final void enterEditMode() {
        if (editListener != null) {
            editListener.onResult(true);
        }

        adapter.setEditMode(true);
        adapter.notifyDataSetChanged();

        editText.setVisibility(View.GONE);
        newFolderText.setVisibility(View.GONE);
        selectAllText.setVisibility(View.VISIBLE);
        deleteText.setVisibility(View.VISIBLE);
        cancelText.setVisibility(View.VISIBLE);
        // If every item is already checked the label starts on the clear-selection text, so the
        // first tap unchecks all.
        setSelectAllText(!adapter.isAllChecked());
        moveText.setEnabled(adapter.hasSelectedItems());
        deleteText.setEnabled(adapter.hasSelectedItems());

        hideLoginViews();

        if (adapter.getCheckedCount() > 0) {
            deleteText.setText(getActivity().getResources().getString(R.string.string_7f090296) + "(" + adapter.getCheckedCount() + ")");
        } else {
            deleteText.setText(R.string.string_7f090296);
        }

        // Moving is not offered for the "duanzi" and "beauty" channels.
        if ("duanzi".equals(channel) || "beauty".equals(channel)) {
            moveText.setVisibility(View.GONE);
        } else {
            moveText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves edit mode and clears every check, so the next entry starts with nothing selected; the
     * new-folder label is reset from the channel and the login link or sync row is restored.
     */
    public void exitEditMode() {
        if (editListener != null) {
            editListener.onResult(false);
        }

        adapter.setEditMode(false);
        adapter.setAllChecked(false);
        adapter.notifyDataSetChanged();
        editText.setVisibility(View.VISIBLE);
        cancelText.setVisibility(View.GONE);

        if ("duanzi".equals(channel) || "beauty".equals(channel)) {
            newFolderText.setText(R.string.string_7f090295);
        } else {
            newFolderText.setText(R.string.string_7f090299);
        }

        newFolderText.setVisibility(View.VISIBLE);
        selectAllText.setVisibility(View.GONE);
        moveText.setVisibility(View.GONE);
        deleteText.setVisibility(View.GONE);

        updateSyncVisibility();
    }

    /**
     * Starts the move screen with the checked records, the current folder as default target and
     * the adapter's full selection as folders to exclude; a 101 result with request code 100
     * triggers a reload.
     */
    private void moveSelected() {
        ArrayList<RecordInfo> items = adapter.getSelectedItems();// checked
        // Shadows the field with the same value.
        int parentId = this.parentId;// folder id
        Intent intent = new Intent(getActivity(), FavoritesMoveActivity.class);
        intent.setAction("action.type_move");
        intent.putExtra("default_checked", parentId);
        intent.putExtra("create_tree_from_news", true);
        intent.putExtra("need_move_record", items);
        intent.putExtra("extra_ignore_folder", adapter.getSelectedAllItems());
        startActivityForResult(intent, 100);
    }

    /**
     * The confirmation message is formatted with the checked count as text; the dialog receives
     * the checked records and a result callback bound to this fragment.
     */
    private void deleteSelected() {
        ArrayList<RecordInfo> checkedItems = adapter.getSelectedItems();

        String message = getString(R.string.string_7f09016f,
                adapter.getCheckedCount() + "");

        DialogUtil.showDeleteBookmarkDialog
                (getActivity(), 0, R.string.string_7f0904aa, message,
                        checkedItems, new FavoriteResultCallback2(this));
    }

    /**
     * Each accepted pair (100/101 after a move, 102/103 and 102/104 after the folder editor)
     * leaves edit mode and reloads the current folder; any other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 101) {
            exitEditMode();
            loadFavorites(parentId + "", null);
        } else if (102 == requestCode && 103 == resultCode) {
            exitEditMode();
            loadFavorites(parentId + "", null);
        } else if (102 == requestCode && 104 == resultCode) {
            exitEditMode();
            loadFavorites(parentId + "", null);
        }
    }

    /**
     * In edit mode Back only leaves edit mode; otherwise it closes the host activity.
     */
    public void onBackPressed() {
        if (adapter != null && adapter.isEditMode()) {
            exitEditMode();
        } else {
            getActivity().finish();
        }
    }

    /**
     * The folder id goes as text to a task on the shared thread pool, so loading never blocks the
     * caller; every call here passes a null orderBy.
     */
    void loadFavorites(String parameter, String orderBy) {
        ThreadPoolManager.getInstance().postTaskRunnable(new FavoriteLoadTask(this, parameter, orderBy));
    }

    /**
     * Stops any spin and removes the theme listener, the broadcast receiver and the account
     * listener added during creation.
     */
    @Override
    public void onDestroy() {
        syncing = false;
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        ThemeManager.removeListener(this);
        getActivity().unregisterReceiver(favDataReceiver);
        AccountManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Restyles every view for the night theme or for display types 1 and 3; display types other
     * than 1 and 3 in day mode leave all views as they were.
     */
    @Override
    public void onThemeChanged(ThemeModel curModel) {
        if (curModel.isNightTheme()) {
            container.setBackgroundResource(R.color.color_7f0e00ab);
            listView.setDivider(getResources().getDrawable(R.color.color_7f0e013a));
            listView.setDividerHeight(0);
            listView.setBackgroundColor(getResources().getColor(R.color.color_7f0e01fa));

            Drawable emptyDrawable = DrawableUtils.getColorFilteredDrawable(getResources(),
                    R.drawable.drawable_7f0201b5, R.color.color_7f0e0092, PorterDuff.Mode.MULTIPLY);
            emptyIcon.setImageDrawable(emptyDrawable);

            emptyText.setTextAppearance(getContext(), R.style.style_7f0d00ac);
            emptyText.setText(R.string.string_7f090482);

            editText.setTextColor(getResources().getColorStateList(R.color.color_7f0e02d8));
            editText.setBackgroundResource(R.drawable.drawable_7f020110);

            selectAllText.setTextColor(getResources().getColorStateList(R.color.color_7f0e02d8));
            selectAllText.setBackgroundResource(R.drawable.drawable_7f020110);

            moveText.setTextColor(getResources().getColorStateList(R.color.color_7f0e02d8));
            moveText.setBackgroundResource(R.drawable.drawable_7f020110);

            deleteText.setTextColor(getResources().getColorStateList(R.color.color_7f0e02da));
            deleteText.setBackgroundResource(R.drawable.drawable_7f020110);

            // The new-folder color follows its label, so the two kinds of action get different
            // colors.
            if (getString(R.string.string_7f090299).equals(newFolderText.getText())) {
                newFolderText.setTextColor(getResources().getColorStateList(R.color.color_7f0e02d8));
            } else if (getString(R.string.string_7f090295).equals(newFolderText.getText())) {
                newFolderText.setTextColor(getResources().getColorStateList(R.color.color_7f0e02da));
            }

            newFolderText.setBackgroundResource(R.drawable.drawable_7f020110);
            bottomDivider.setBackgroundColor(getResources().getColor(R.color.setting_list_preference_line_color_night));

            syncLayout.setBackgroundResource(R.drawable.drawable_7f020110);
            loginText.setTextColor(getResources().getColorStateList(R.color.color_7f0e02d8));
            loginText.setBackgroundResource(R.drawable.drawable_7f020110);

            syncStatusText.setTextColor(getResources().getColorStateList(R.color.color_7f0e0137));
            syncTimeText.setTextColor(getResources().getColorStateList(R.color.color_7f0e00e4));
            cancelText.setTextColor(getResources().getColorStateList(R.color.color_7f0e02d8));
            cancelText.setBackgroundResource(R.drawable.drawable_7f020110);

            // Redraws the sync icon from its state tag so a theme change keeps the idle, success
            // or failure look.
            switch ((Integer) syncIcon.getTag()) {
                case 1:
                    syncIcon.setImageResource(R.drawable.drawable_7f0201bc);
                    break;
                case 2:
                    syncIcon.setImageResource(R.drawable.drawable_7f0201be);
                    break;
                case 3:
                    syncIcon.setImageResource(R.drawable.drawable_7f0201ba);
                default:
                    break;
            }
        } else {
            switch (curModel.getDisplayType()) {
                case 1: {
                    container.setBackgroundResource(R.color.white);
                    listView.setDivider(getResources().getDrawable(R.color.color_7f0e0139));
                    listView.setDividerHeight(0);
                    listView.setBackgroundColor(getResources().getColor(R.color.color_7f0e01f9));

                    Drawable emptyDrawable = DrawableUtils.getClearedDrawable(getResources(), R.drawable.drawable_7f0201b5);
                    emptyIcon.setImageDrawable(emptyDrawable);

                    emptyText.setTextAppearance(getContext(), R.style.style_7f0d00ab);
                    emptyText.setText(R.string.string_7f090482);

                    editText.setTextColor(getResources().getColorStateList(R.color.color_7f0e02d7));
                    editText.setBackgroundResource(R.drawable.drawable_7f02010f);

                    selectAllText.setTextColor(getResources().getColorStateList(R.color.color_7f0e02d7));
                    selectAllText.setBackgroundResource(R.drawable.drawable_7f02010f);

                    moveText.setTextColor(getResources().getColorStateList(R.color.color_7f0e02d7));
                    moveText.setBackgroundResource(R.drawable.drawable_7f02010f);

                    deleteText.setTextColor(getResources().getColorStateList(R.color.color_7f0e02d9));
                    deleteText.setBackgroundResource(R.drawable.drawable_7f02010f);

                    if (getString(R.string.string_7f090299).equals(newFolderText.getText())) {
                        newFolderText.setTextColor(getResources().getColorStateList(R.color.color_7f0e02d7));
                    } else if (getString(R.string.string_7f090295).equals(newFolderText.getText())) {
                        newFolderText.setTextColor(getResources().getColorStateList(R.color.color_7f0e02d9));
                    }

                    newFolderText.setBackgroundResource(R.drawable.drawable_7f02010f);
                    bottomDivider.setBackgroundColor(getResources().getColor(R.color.setting_list_preference_line_color_day));

                    syncLayout.setBackgroundResource(R.drawable.drawable_7f02010f);
                    loginText.setTextColor(getResources().getColorStateList(R.color.color_7f0e02d7));
                    loginText.setBackgroundResource(R.drawable.drawable_7f02010f);

                    syncStatusText.setTextColor(getResources().getColorStateList(R.color.color_7f0e0136));
                    syncTimeText.setTextColor(getResources().getColorStateList(R.color.color_7f0e00e3));
                    cancelText.setTextColor(getResources().getColorStateList(R.color.color_7f0e02d7));
                    cancelText.setBackgroundResource(R.drawable.drawable_7f02010f);

                    switch ((Integer) syncIcon.getTag()) {
                        case 1:
                            syncIcon.setImageResource(R.drawable.drawable_7f0201bb);
                            break;
                        case 2:
                            syncIcon.setImageResource(R.drawable.drawable_7f0201bd);
                            break;
                        case 3:
                            syncIcon.setImageResource(R.drawable.drawable_7f0201b9);
                        default:
                            break;
                    }

                    break;
                }

                case 3: {
                    container.setBackgroundResource(R.color.transparent);
                    listView.setDivider(getResources().getDrawable(R.color.color_7f0e01b9));
                    listView.setDividerHeight(0);
                    listView.setBackgroundColor(getResources().getColor(R.color.color_7f0e01fb));

                    Drawable emptyDrawable = DrawableUtils.getClearedDrawable(getResources(), R.drawable.drawable_7f0201b5);
                    emptyIcon.setImageDrawable(emptyDrawable);

                    emptyText.setTextAppearance(getContext(), R.style.style_7f0d00ad);
                    emptyText.setText(R.string.string_7f090482);

                    // Only this display type also makes the toolbar transparent.
                    toolbar.setBackgroundResource(R.color.transparent);
                    editText.setTextColor(getResources().getColorStateList(R.color.color_7f0e02de));
                    editText.setBackgroundResource(R.drawable.drawable_7f020111);

                    selectAllText.setTextColor(getResources().getColorStateList(R.color.color_7f0e02de));
                    selectAllText.setBackgroundResource(R.drawable.drawable_7f020111);

                    moveText.setTextColor(getResources().getColorStateList(R.color.color_7f0e02de));
                    moveText.setBackgroundResource(R.drawable.drawable_7f020111);

                    deleteText.setTextColor(getResources().getColorStateList(R.color.color_7f0e02db));
                    deleteText.setBackgroundResource(R.drawable.drawable_7f020111);

                    if (getString(R.string.string_7f090299).equals(newFolderText.getText())) {
                        newFolderText.setTextColor(getResources().getColorStateList(R.color.color_7f0e02de));
                    } else if (getString(R.string.string_7f090295).equals(newFolderText.getText())) {
                        newFolderText.setTextColor(getResources().getColorStateList(R.color.color_7f0e02db));
                    }

                    newFolderText.setBackgroundResource(R.drawable.drawable_7f020111);
                    bottomDivider.setBackgroundColor(getResources().getColor(R.color.setting_list_preference_line_color_theme));

                    syncLayout.setBackgroundResource(R.drawable.drawable_7f020111);
                    loginText.setTextColor(getResources().getColorStateList(R.color.color_7f0e02de));
                    loginText.setBackgroundResource(R.drawable.drawable_7f020111);

                    syncStatusText.setTextColor(getResources().getColorStateList(R.color.color_7f0e0138));
                    syncTimeText.setTextColor(getResources().getColorStateList(R.color.color_7f0e00e3));
                    cancelText.setTextColor(getResources().getColorStateList(R.color.color_7f0e02de));
                    cancelText.setBackgroundResource(R.drawable.drawable_7f020111);

                    switch ((Integer) syncIcon.getTag()) {
                        case 1:
                            syncIcon.setImageResource(R.drawable.drawable_7f0201bb);
                            break;
                        case 2:
                            syncIcon.setImageResource(R.drawable.drawable_7f0201bd);
                            break;
                        case 3:
                            syncIcon.setImageResource(R.drawable.drawable_7f0201b9);
                        default:
                            break;
                    }

                    break;
                }
            }
        }
    }
}
