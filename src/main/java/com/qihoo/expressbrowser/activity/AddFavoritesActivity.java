/*
 * Lets the user save a page's title and URL as a bookmark, a desktop shortcut and/or an icon
 * lookup, or edit an existing bookmark. onCreate reads an edit-mode action and an optional
 * serialized RecordInfo from the intent, fills the two edit fields from it and wires the three
 * type toggles, the header, bottom and folder-row listeners. submit, reachable from outside
 * through submitFromButton, validates the typed text, copies it into the shared record and runs
 * each checked output in turn before finishing. The same record is also updated by
 * onActivityResult when a folder is picked, and is exposed with the other private state to helper
 * classes through static accessors. Theme changes recolour the fields, dividers and backgrounds.
 */
package com.qihoo.expressbrowser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.favhis.AddFavItemView;
import com.qihoo.expressbrowser.browser.locationbar.customedittext.CustomEditText;
import com.qihoo.expressbrowser.settings.ListPreference;
import com.qihoo.expressbrowser.theme.models.ThemeModel;
import com.qihoo.expressbrowser.util.ShortCutUtil;

import java.io.File;
import java.util.regex.Pattern;

import unnamed.AccountManager;
import unnamed.AddFavoritesClickListener;
import unnamed.AddFavoritesResultCallback;
import unnamed.AppContext;
import unnamed.BaseActivity2;
import unnamed.BookmarkSaveCallback;
import unnamed.BookmarkToggleClickListener;
import unnamed.BookmarkUtils;
import unnamed.CloseClickListener;
import unnamed.CursorColorUtil;
import unnamed.DeskToggleClickListener;
import unnamed.FavIconRequestCallback;
import unnamed.FavoriteStateChecker;
import unnamed.FolderEditTouchListener;
import unnamed.FrequentRecord;
import unnamed.FrequentVisitHelper;
import unnamed.HttpRequestBuilder;
import unnamed.IconToggleClickListener;
import unnamed.ItemListener;
import unnamed.KeyboardUtils;
import unnamed.Md5Utils;
import unnamed.NetworkUtils;
import unnamed.RecordInfo;
import unnamed.SaveClickListener;
import unnamed.SqliteVacuumHelper;
import unnamed.ThreadPoolManager;
import unnamed.TitleEditTouchListener;
import unnamed.ToastManager;
import unnamed.UrlEncoder;
import unnamed.UrlHelper;
import unnamed.AppSettings;
import unnamed.CacheRequestHelper;

public class AddFavoritesActivity extends BaseActivity2 {

    /**
     * The whole string must be at least one character, a dot, then at least one character, so
     * "example.com" and "a.b" pass while "localhost", ".com" and "com." fail.
     */
    private static final Pattern DOMAIN_PATTERN = Pattern.compile(".+\\..+");

    private View rootLayout;
    private View leftDivider;
    private View rightDivider;
    private View urlContainer;
    /**
     * Row showing the target folder; its summary shows the chosen folder title, or the plain
     * bookmark label when none is known.
     */
    private ListPreference folderPreference;
    private CustomEditText titleEdit;
    private CustomEditText urlEdit;
    private TextView pageTitleView;

    private TextView headerCancelButton;
    private TextView headerSaveButton;
    private TextView bottomCancelButton;
    private TextView bottomSaveButton;
    /**
     * Record being added or edited; it stays null when the intent carries no "record" extra, and
     * is then created on demand by onActivityResult or submit.
     */
    private RecordInfo record;
    /**
     * True only when the launching intent's action is "edit_fav_item_action"; it selects update
     * versus add in saveFavorite and the wording of titles and buttons.
     */
    private boolean editMode = false;

    private AddFavItemView favoriteTypeItem;
    private AddFavItemView iconTypeItem;
    private AddFavItemView shortcutTypeItem;

    /**
     * Each listener is built with this activity; headerClickListener is shared by both header
     * buttons and the folder row.
     */
    private View.OnClickListener headerClickListener = new AddFavoritesClickListener(this);
    private View.OnClickListener favoriteClickListener = new BookmarkToggleClickListener(this);
    private View.OnClickListener shortcutClickListener = new DeskToggleClickListener(this);
    private View.OnClickListener iconClickListener = new IconToggleClickListener(this);
    /**
     * Passed to FrequentVisitHelper.addAsync by invokeAddFavoriteEntry to receive the outcome of
     * the frequent-visit insert.
     */
    private ItemListener saveCallback = new AddFavoritesResultCallback(this);
    private LinearLayout optionsLayout;

    /**
     * Static accessors from here on let code outside the class reach private fields and methods by
     * passing an activity instance.
     */
    public static AddFavItemView getFavoriteTypeItem(AddFavoritesActivity activity) {
        return activity.favoriteTypeItem;
    }

    /**
     * Forwards to invokeAddFavoriteEntry, which builds a FrequentRecord from info and stores it
     * asynchronously.
     */
    public static void runAddFavoriteEntry(AddFavoritesActivity activity, RecordInfo info, int type, String subUrl) {
        activity.invokeAddFavoriteEntry(info, type, subUrl);
    }

    public static RecordInfo getRecord(AddFavoritesActivity activity) {
        return activity.record;
    }

    public static AddFavItemView getIconTypeItem(AddFavoritesActivity activity) {
        return activity.iconTypeItem;
    }

    public static CustomEditText getTitleEdit(AddFavoritesActivity activity) {
        return activity.titleEdit;
    }

    public static CustomEditText getUrlEdit(AddFavoritesActivity activity) {
        return activity.urlEdit;
    }

    public static boolean isEditMode(AddFavoritesActivity activity) {
        return activity.editMode;
    }

    /**
     * Runs the same validation and save path as the save action; the activity finishes only when
     * every check passes.
     */
    public static void submitFromButton(AddFavoritesActivity activity) {
        activity.submit();
    }

    public static LinearLayout getOptionsLayout(AddFavoritesActivity activity) {
        return activity.optionsLayout;
    }

    public static AddFavItemView getShortcutTypeItem(AddFavoritesActivity activity) {
        return activity.shortcutTypeItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_album_fav_add);

        // The stock header is hidden; the bottom cancel and save buttons set up later are the
        // visible controls.
        findViewById(R.id.nau__header).setVisibility(View.GONE);
        headerCancelButton = (TextView) findViewById(R.id.nau__toolbar_cancel);
        headerCancelButton.setVisibility(View.VISIBLE);
        headerCancelButton.setText(R.string.cancel);
        headerCancelButton.setOnClickListener(headerClickListener);
        headerSaveButton = (TextView) findViewById(R.id.nau__save_sites);
        headerSaveButton.setBackgroundDrawable(null);
        headerSaveButton.setText(R.string.txt_edit_folder_done);
        headerSaveButton.setVisibility(View.VISIBLE);
        headerSaveButton.setOnClickListener(headerClickListener);
        headerCancelButton.setVisibility(View.GONE);
        headerSaveButton.setVisibility(View.GONE);

        pageTitleView = (TextView) findViewById(R.id.nau__title);
        titleEdit = (CustomEditText) findViewById(R.id.nau__title_edittext);
        urlEdit = (CustomEditText) findViewById(R.id.nau__url_edittext);

        favoriteTypeItem = (AddFavItemView) findViewById(R.id.nau__sites_favorite);
        favoriteTypeItem.setText(R.string.bookmark);
        favoriteTypeItem.setBackgroundResource(R.drawable.addfav_type_item_bg_top_corner);
        iconTypeItem = (AddFavItemView) findViewById(R.id.nau__sites_icon);
        iconTypeItem.setText(R.string.application);
        iconTypeItem.setBackgroundResource(R.drawable.addfav_type_item_bg_bottom_corner);
        iconTypeItem.setChecked(false);
        shortcutTypeItem = (AddFavItemView) findViewById(R.id.nau__sites_desk);
        shortcutTypeItem.setText(R.string.shortcut);
        shortcutTypeItem.setBackgroundResource(R.drawable.addfav_type_item_bg_vcenter_corner);
        shortcutTypeItem.setChecked(false);
        favoriteTypeItem.setOnClickListener(favoriteClickListener);
        iconTypeItem.setOnClickListener(iconClickListener);
        shortcutTypeItem.setOnClickListener(shortcutClickListener);

        String action = getIntent().getAction();
        editMode = "edit_fav_item_action".equals(action);
        // The header button reads "done" when editing and "save" when adding.
        headerSaveButton.setText(editMode ? R.string.txt_edit_folder_done : R.string.save);

        // May be null; every later use of record in onCreate is guarded by the null check below.
        record = (RecordInfo) getIntent().getSerializableExtra("record");

        // Bottom buttons are wired before any record data is read, so they work even when no
        // record was passed.
        initCancelButton();
        initConfirmButton();

        // Without a record the edit fields stay empty and no background bookmark work is started.
        if (record != null) {
            pageTitleView.setText(editMode ? getResources().getString(R.string.bookmark_edit) : getResources().getString(R.string.bookmark_add));
            titleEdit.setText(record.getTitle() != null ? record.getTitle() : "");
            urlEdit.setText(record.getUrl() != null ? record.getUrl() : "");
            // A sort order of 1 locks both fields so the title and URL cannot be changed; any
            // other value leaves them editable.
            titleEdit.setEnabled(record.getSortOrder() != 1);
            urlEdit.setEnabled(record.getSortOrder() != 1);
            // The async bookmark call and the background FavoriteStateChecker both receive this
            // activity and run only when a record was passed.
            BookmarkUtils.saveBookmarkAsync(this, record, new BookmarkSaveCallback(this));
            ThreadPoolManager.getInstance().submitTask(new FavoriteStateChecker(this));
        }

        rootLayout = findViewById(R.id.nau__add_fav_item);
        leftDivider = findViewById(R.id.nau__add_fav_item_left_divider);
        rightDivider = findViewById(R.id.nau__add_fav_item_right_divider);
        urlContainer = findViewById(R.id.nau__url_title_bar);
        optionsLayout = (LinearLayout) findViewById(R.id.nau__save_options);
        optionsLayout.setVisibility(View.VISIBLE);
        folderPreference = (ListPreference) findViewById(R.id.nau__bookmarks_folder);
        folderPreference.setDividerVisible(false);
        folderPreference.setTitle(R.string.save_to_founder);
        // When adding, or editing without a record, the folder row shows the plain bookmark label;
        // when editing a record, it shows the title kept in the record's favicon-URL field, the
        // same field onActivityResult fills with the picked folder's title.
        if (!editMode || record == null) {
            folderPreference.setSummary(R.string.bookmark);
        } else {
            folderPreference.setSummary(record.getFaviconUrl());
        }
        folderPreference.setOnClickListener(headerClickListener);

        // Only warns; the form stays usable while offline.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastManager.getInstance().showToast(this, R.string.edited_bookmark_need_upload);
        }

        AccountManager accountManager = AccountManager.getInstance();
        // An id type of 1 is treated as a logged-in account here.
        boolean isLoggedIn = accountManager.getIdType() == 1;
        if (isLoggedIn) {
            // Log out when the account's bookmark database is missing or invalid
            String qid = accountManager.getUsername();
            // The per-account database lives in the app-private "bookmark" directory under a name
            // built from the lowercase MD5 of the username; if that file is absent or fails the
            // validity check, the account is logged out.
            File dbFile = new File(this.getApplicationContext().getDir("bookmark", MODE_PRIVATE), String.format("qihoo_mobile_bookmark.%s.db", Md5Utils.md5Lower(qid)));
            if (!dbFile.exists() || !SqliteVacuumHelper.isDatabaseValid(dbFile.getAbsolutePath())) {
                AccountManager.getInstance().logout(this);
            }
        } else {
            // The tip toast appears only for users not logged in, and only while both first-show
            // guide flags are true.
            if (AppSettings.getInstance().isFirstShowAddFavFrequentGuide() && AppSettings.getInstance().isFirstShowAddFavGuide()) {
                ToastManager.getInstance().showTipToast(this, R.string.bookmarkop_add_shortcut_tip);
            }
        }
        urlEdit.setOnTouchListener(new TitleEditTouchListener(this));
        titleEdit.setOnTouchListener(new FolderEditTouchListener(this));
    }

    /**
     * Night mode is read once here, so switching modes later does not recolour this button.
     */
    private void initCancelButton() {

        boolean night = AppSettings.getInstance().isNightMode();

        bottomCancelButton = (TextView) findViewById(R.id.nau__close);
        bottomCancelButton.setText(R.string.cancel);
        bottomCancelButton.setTextColor(night ? this.getResources().getColor(R.color.white_90) : this.getResources().getColor(R.color.black_city));
        bottomCancelButton.setBackgroundResource(night ? R.drawable.addfav_save_url_bg_night : R.drawable.addfav_save_url_bg);
        bottomCancelButton.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Styled the same way as the cancel button; its SaveClickListener receives this activity.
     */
    private void initConfirmButton() {

        boolean night = AppSettings.getInstance().isNightMode();

        bottomSaveButton = (TextView) findViewById(R.id.nau__save);
        bottomSaveButton.setText(R.string.txt_edit_folder_done);
        bottomSaveButton.setTextColor(night ? this.getResources().getColor(R.color.white_90) : this.getResources().getColor(R.color.black_city));
        bottomSaveButton.setBackgroundResource(night ? R.drawable.addfav_save_url_bg_night : R.drawable.addfav_save_url_bg);
        bottomSaveButton.setOnClickListener(new SaveClickListener(this));
    }

    /**
     * Only request code 101 is handled: its result carries the picked folder as a RecordInfo under
     * "result_key", and any other code or a null intent is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                if (data != null) {
                    RecordInfo info = (RecordInfo) data.getSerializableExtra("result_key");
                    if (info != null) {
                        if (record == null) {
                            record = new RecordInfo();
                        }
                        // The picked folder's title goes into the favicon-URL field and its id
                        // becomes the parent id, so a later save stores the bookmark under that
                        // folder.
                        record.setFaviconUrl(info.getTitle());
                        record.setParentId(info.getId());
                        // Falls back to the plain bookmark label when the picked folder has an
                        // empty title.
                        CharSequence summary = !TextUtils.isEmpty(record.getFaviconUrl()) ? record.getFaviconUrl() : this.getResources().getString(R.string.bookmark);
                        folderPreference.setSummary(summary);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A URL is accepted when UrlHelper reports it as navigable or as an FTP URL.
     */
    private boolean isValidUrl(String url) {
        return UrlHelper.isNavigableUrl(url) || UrlHelper.isFtpUrl(url);
    }

    private void submit() {
        // The keyboard is hidden first so toasts are not covered by it.
        KeyboardUtils.hideKeyboard(this, titleEdit);
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastManager.getInstance().showToast(this, R.string.bookmark_title_empty);
            return;
        }
        String url = urlEdit.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            ToastManager.getInstance().showToast(this, R.string.bookmark_url_empty);
            return;
        }
        // A new-tab page address cannot be saved.
        if (UrlHelper.isNewTabUrl(url)) {
            ToastManager.getInstance().showToast(this, R.string.app_invalid_string);
            return;
        }
        if (!DOMAIN_PATTERN.matcher(url).matches()) {
            ToastManager.getInstance().showToast(this, R.string.bookmark_input_invalid);
            return;
        }
        if (!isValidUrl(url)) {
            url = "http://" + url;
            if (!isValidUrl(url)) {
                ToastManager.getInstance().showToast(this, R.string.bookmark_input_invalid);
                return;
            }
        }
        // At least one of bookmark, icon or shortcut must be checked; this toast uses the
        // application context.
        if (!favoriteTypeItem.isChecked() && !iconTypeItem.isChecked() && !shortcutTypeItem.isChecked()) {
            ToastManager.getInstance().showToast(AppContext.appContext, "请选择收藏类型的图标");
            return;
        }
        if (record == null) {
            record = new RecordInfo();
        }
        record.setTitle(title);
        record.setUrl(url);
        // Outputs run in the order bookmark, shortcut, icon, and each is independent, so one
        // failing does not stop the others.
        if (favoriteTypeItem.isChecked()) {
            saveFavorite(record);
        }
        if (shortcutTypeItem.isChecked()) {
            createShortcut(record);
        }
        if (iconTypeItem.isChecked()) {
            fetchIconIfMissing(record);
        }
        // Finishes right away; the icon request started by fetchIconIfMissing continues in the
        // background.
        finish();
    }

    /**
     * Disables both edit fields; called after each save output so the text cannot change while
     * results are pending.
     */
    public void setInputsEnabled() {
        titleEdit.setEnabled(false);
        urlEdit.setEnabled(false);
    }

    /**
     * Maps the routed add or update result code to a toast message; a code not handled in the
     * active branch leaves msg at 0 and no toast is shown.
     */
    private void saveFavorite(RecordInfo record) {
        int msg = 0;
        if (!editMode) {
            // 添加记录
            int ret = BookmarkUtils.addBookmarkRouted(this, record);
            switch (ret) {
                case 1:
                    // Any id type other than 0 triggers a data-changed broadcast after a
                    // successful save.
                    if (AccountManager.getInstance().getIdType() != 0) {
                        sendBroadcast(new Intent("fav_data_changed_receiver"));
                    }
                    // The main controller, its top bar and URL bar may be absent, so each is
                    // checked before marking the URL as a favourite.
                    if (AppContext.mainController != null) {
                        if (AppContext.mainController.getTopBar() != null && AppContext.mainController.getTopBar().getUrlBar() != null) {
                            AppContext.mainController.getTopBar().getUrlBar().updateFavoriteState(record.getUrl(), true);
                        }
                    }
                    msg = R.string.txt_add_bookmark_succ;
                    break;
                case 2:
                    msg = R.string.txt_add_bookmark_already;
                    break;
                case 4:
                    msg = R.string.bookmark_add_offline;
                    break;
                case 5:
                    msg = R.string.txt_add_bookmark_fail;
                    break;
            }
        } else {
            // 修改记录
            int ret = record.getSortOrder() == 0 ? BookmarkUtils.updateBookmarkRouted(this, record) : BookmarkUtils
                    .addBookmarkRouted(this, record);
            switch (ret) {
                case 1:
                    msg = R.string.txt_edit_bookmark_succ;
                    if (AccountManager.getInstance().getIdType() != 0) {
                        sendBroadcast(new Intent("fav_data_changed_receiver"));
                    }
                    if (AppContext.mainController != null) {
                        if (AppContext.mainController.getTopBar() != null && AppContext.mainController.getTopBar().getUrlBar() != null) {
                            AppContext.mainController.getTopBar().getUrlBar().updateFavoriteState(record.getUrl(), true);
                        }
                    }
                    break;
                case 2:
                    msg = R.string.txt_edit_bookmark_already;
                    break;
                case 3:
                    msg = R.string.txt_edit_bookmark_fail;
                    break;
                case 5:
                    msg = R.string.txt_add_bookmark_fail;
                    break;
            }
        }
        // Inputs are disabled whatever the result code was.
        setInputsEnabled();
        if (msg != 0) {
            // The first successful add by a user not logged in sets the guide flag and sends a
            // sticky broadcast instead of the success toast; later adds show the toast.
            if (!AccountManager.getInstance().isLoggedIn() && !AppSettings.getInstance().isFirstShowAddFavGuide() && msg == R.string.txt_add_bookmark_succ) {
                AppSettings.getInstance().setFirstShowAddFavGuide(true);
                Intent intent = new Intent();
                intent.setAction("com.qihoo.expressbrowser.show.addFavGuide");
                sendStickyBroadcast(intent);
            } else {
                ToastManager.getInstance().showToast(this, msg);
            }
        }
    }

    /**
     * The icon is requested only when the record has no uniqueId; fields are disabled either way.
     */
    private void fetchIconIfMissing(RecordInfo record) {
        setInputsEnabled();
        if (record != null && TextUtils.isEmpty(record.uniqueId)) {
            downloadSiteIcon(record);
        }
    }

    /**
     * The shortcut is created only when both title and URL are non-empty; otherwise a failure
     * toast is shown and the fields stay enabled.
     */
    private void createShortcut(final RecordInfo record) {
        boolean created = false;
        if (!TextUtils.isEmpty(record.getTitle()) && !TextUtils.isEmpty(record.getUrl())) {
            created = true;
        }
        if (created) {
            ShortCutUtil.createShortcut(record.getUrl(), record.getTitle());
            setInputsEnabled();
        } else {
            ToastManager.getInstance().showToast(this, R.string.shortcut_create_failed);
        }
    }

    /**
     * Builds the request URL with the page URL encoded as the site parameter and sends it
     * asynchronously; FavIconRequestCallback receives this activity and the record to handle the
     * reply.
     */
    private void downloadSiteIcon(RecordInfo record) {
        if (record != null) {
            String url = "http://api.browser.example/icon/addSite" + "?site=" + UrlEncoder.encode(record.getUrl());
            CacheRequestHelper.getAsync(new HttpRequestBuilder().setUrl(url).setCallback(new FavIconRequestCallback(this, record)).build());
        }
    }

    /**
     * Inserts a frequent-visit entry with position -1, the given type and subUrl as logo; the
     * result goes to the shared saveCallback.
     */
    private void invokeAddFavoriteEntry(RecordInfo info, int type, String subUrl) {
        FrequentRecord record = new FrequentRecord();
        record.setTitle(info.getTitle());
        record.setUrl(info.getUrl());
        record.setPosition(-1);
        record.setType(type);
        record.setLogoUrl(subUrl);
        FrequentVisitHelper.addAsync(this, record, saveCallback);
    }

    /**
     * Display type 3 uses the fixed light palette, 4 the night palette, and anything else the day
     * palette; the folder row is always updated too.
     */
    @Override
    public void onThemeChanged(ThemeModel curModel) {
        super.onThemeChanged(curModel);
        switch (curModel.getDisplayType()) {
            case 3:
                applyLightTheme(false);
                break;
            case 4:
                applyThemeMode(true);
                break;
            default:
                applyThemeMode(false);
                break;
        }
        folderPreference.onThemeChanged(curModel);
    }

    /**
     * Applies a fixed set of colours and drawables for display type 3 to the fields, dividers,
     * folder label and URL container.
     */
    private void applyLightTheme(boolean night) {
        rootLayout.setBackgroundResource(R.color.launch_theme_white);
        leftDivider.setBackgroundResource(R.drawable.launch_favorite_row_divider);
        rightDivider.setBackgroundResource(R.drawable.launch_favorite_row_divider);
        urlContainer.setBackgroundResource(R.color.launch_addfav_normolbg);
        titleEdit.setTextColor(getResources().getColor(R.color.launch_hint_text_color));
        titleEdit.setHintTextColor(getResources().getColor(R.color.black_35));
        titleEdit.setHighlightColor(getResources().getColor(R.color.qihoo_accent_normal));
        titleEdit.setForegroundColor(false);
        CursorColorUtil.setCursorColor(titleEdit, getResources().getColor(R.color.default_theme_cursor_color));
        urlEdit.setTextColor(getResources().getColor(R.color.launch_hint_text_color));
        urlEdit.setHintTextColor(getResources().getColor(R.color.black_35));
        urlEdit.setHighlightColor(getResources().getColor(R.color.qihoo_accent_normal));
        urlEdit.setForegroundColor(false);
        CursorColorUtil.setCursorColor(urlEdit, getResources().getColor(R.color.default_theme_cursor_color));
        TextView folder_label = (TextView) findViewById(R.id.nau__add_fav_item_folder_text);
        folder_label.setTextColor(getResources().getColor(R.color.color_7f0e026d));
        findViewById(R.id.nau__url_title_divider).setBackgroundColor(getResources().getColor(R.color.launch_theme_white));
    }

    /**
     * Picks each colour pair by night: text, hint, highlight and cursor colours for both fields,
     * then backgrounds, dividers and folder label.
     */
    private void applyThemeMode(boolean night) {
        titleEdit.setTextColor(night ? getResources().getColor(R.color.white_85) : getResources().getColor(R.color.black_85));
        titleEdit.setHintTextColor(night ? getResources().getColor(R.color.white_35) : getResources().getColor(R.color.black_35));
        titleEdit.setHighlightColor(night ? getResources().getColor(R.color.qihoo_accent_night) : getResources().getColor(R.color.qihoo_accent_normal));
        titleEdit.setForegroundColor(night);
        CursorColorUtil.setCursorColor(titleEdit, night ? getResources().getColor(R.color.night_theme_cursor_color) : getResources().getColor(R.color.default_theme_cursor_color));
        urlEdit.setTextColor(night ? getResources().getColor(R.color.white_85) : getResources().getColor(R.color.black_85));
        urlEdit.setHintTextColor(night ? getResources().getColor(R.color.white_35) : getResources().getColor(R.color.black_35));
        urlEdit.setHighlightColor(night ? getResources().getColor(R.color.qihoo_accent_night) : getResources().getColor(R.color.qihoo_accent_normal));
        urlEdit.setForegroundColor(night);
        CursorColorUtil.setCursorColor(urlEdit, night ? getResources().getColor(R.color.night_theme_cursor_color) : getResources().getColor(R.color.default_theme_cursor_color));
        rootLayout.setBackgroundResource(night ? R.color.bookmark_add_theme_black : R.color.bookmark_add_theme_white);
        leftDivider.setBackgroundResource(night ? R.color.color_7f0e00ec : R.color.color_7f0e00eb);
        rightDivider.setBackgroundResource(night ? R.color.color_7f0e00ec : R.color.color_7f0e00eb);
        urlContainer.setBackgroundResource(night ? R.color.setting_list_preference_line_color_night : R.color.setting_list_preference_line_color_day);
        TextView folder_label = (TextView) findViewById(R.id.nau__add_fav_item_folder_text);
        folder_label.setTextColor(night ? getResources().getColor(R.color.white_60) : getResources().getColor(R.color.black_45));
        findViewById(R.id.nau__url_title_divider)
                .setBackgroundColor(night ? this.getResources().getColor(R.color.menu_divider_night) : this.getResources().getColor(R.color.menu_divider_light));
    }
}
