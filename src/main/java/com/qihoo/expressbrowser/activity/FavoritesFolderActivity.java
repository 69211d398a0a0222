/*
 * Creates a new bookmark folder or edits an existing one, taking the mode from the intent action
 * and the record from the folder_record extra. The user types a name and may open
 * FavoritesMoveActivity to pick a parent; its result puts the parent's id and title into the
 * record, reusing the faviconUrl field for that title, and stores depth figures from the picker.
 * On save the name is validated, the nesting depth is checked against a limit of ten levels, and
 * the record is written through BookmarkManager when an account is logged in or through
 * BookmarkUtils otherwise.
 */
package com.qihoo.expressbrowser.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.locationbar.customedittext.CustomEditText;
import com.qihoo.expressbrowser.settings.ListPreference;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.util.ArrayList;

import unnamed.CursorColorUtil;
import unnamed.AppContext;
import unnamed.BaseActivity2;
import unnamed.FavoritesFolderLoader;
import unnamed.BookmarkManager;
import unnamed.AccountManager;
import unnamed.RecordInfo;
import unnamed.BookmarkUtils;
import unnamed.BookmarksContract;
import unnamed.StatisticsUtil;
import unnamed.PathUtils;
import unnamed.AppLogger;
import unnamed.KeyboardUtils;
import unnamed.ToastManager;

public class FavoritesFolderActivity extends BaseActivity2 implements View.OnClickListener {
    /**
     * readFolderFromIntent sets this to false only for the edit action, so an intent with another
     * action or none stays in add mode.
     */
    private boolean isAddMode = true;
    private TextView cancelButton;
    private TextView titleView;
    private TextView saveButton;
    private ListPreference parentFolderPreference;
    private CustomEditText nameEditText;
    private RecordInfo folder;
    private Context context;
    /**
     * Depth the folder would have under the parent picked in the picker, that is the picker's
     * level plus one; it stays 0 until a pick, and isDepthValid then counts depth from storage
     * instead.
     */
    private int folderLevel = 0;

    /**
     * Holds edited_folder_level from the picker in edit mode; while it is -1 no pick has happened,
     * and edit-mode checks fall back to the storage lookup.
     */
    private int editedFolderDepth = -1;
    private boolean fromNews = false;// opened from the news page

    public static CustomEditText getNameEditText(FavoritesFolderActivity ctx) {
        return ctx.nameEditText;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_7f040063);

        fromNews = getIntent().getBooleanExtra("intent_from_news", false);

        context = this;
        initViews();
        // Must run before the isAddMode checks below, because this call sets the mode from the
        // intent action.
        folder = readFolderFromIntent(getIntent());
        // In add mode an incoming record keeps its fields but the name box is cleared; the summary
        // shows the parent title kept in faviconUrl, or the root label when that is empty.
        if (null != folder && isAddMode) {
            nameEditText.setText("");
            parentFolderPreference.setTitle(R.string.string_7f09028a);
            parentFolderPreference.setSummary(TextUtils.isEmpty(folder.getFaviconUrl()) ? getResources().getString
                    (R.string.string_7f09029c) : folder.getFaviconUrl());
        } else if (null != folder) {
            // In edit mode the keyboard is raised and the name box is prefilled with the current
            // title.
            KeyboardUtils.focusView(nameEditText);
            KeyboardUtils.showKeyboard(this, nameEditText);
            nameEditText.setText(TextUtils.isEmpty(folder.getTitle()) ? "" : folder.getTitle());
            parentFolderPreference.setTitle(R.string.string_7f09028a);
            parentFolderPreference.setSummary(TextUtils.isEmpty(folder.getFaviconUrl()) ? getResources().getString
                    (R.string.string_7f09029c) : folder.getFaviconUrl());
        } else {
            // With no record, a blank folder under the root is built: parent id 0, folder flag 1,
            // and the root label stored as its parent name.
            folder = new RecordInfo();
            folder.setParentId(0);
            folder.setFolder(1);
            folder.setFaviconUrl(getResources().getString(R.string.string_7f09029c));
            parentFolderPreference.setTitle(R.string.string_7f09028a);
            parentFolderPreference.setSummary(R.string.string_7f09029c);
        }

        if (isAddMode) {
            // Add mode posts FavoritesFolderLoader on a handler made here on the main thread, to
            // run 300 ms later; edit mode only changes the title.
            new Handler().postDelayed(new FavoritesFolderLoader(this), 300);
        } else {
            titleView.setText(R.string.string_7f090266);
        }

    }

    private RecordInfo readFolderFromIntent(Intent intent) {
        if (null != intent) {
            RecordInfo folder = null;
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && "action.new_folder".equals(action)) {
                isAddMode = true;
            } else if ("action.edit_folder".equals(action)) {
                isAddMode = false;
            }
            // The record is read whatever the action is, and is null when the extra is absent.
            folder = (RecordInfo) intent.getSerializableExtra("folder_record");
            return folder;
        }

        return null;
    }

    private void initViews() {
        // The secondary button is hidden, though onClick still treats its id like cancel.
        findViewById(R.id.id_7f100078).setVisibility(View.GONE);
        cancelButton = (TextView) findViewById(R.id.id_7f100079);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setBackgroundDrawable(null);
        cancelButton.setText(R.string.string_7f090102);
        cancelButton.setOnClickListener(this);
        cancelButton.setClickable(true);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.string_7f0903eb);

        saveButton = (TextView) findViewById(R.id.id_7f100278);
        saveButton.setText(R.string.string_7f090625);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setClickable(true);
        saveButton.setOnClickListener(this);

        nameEditText = (CustomEditText) findViewById(R.id.id_7f1002b8);

        nameEditText.setHint(R.string.string_7f090289);

        parentFolderPreference = (ListPreference) findViewById(R.id.id_7f1002ba);
        parentFolderPreference.setOnClickListener(this);
    }

    /**
     * open folder select page
     */
    private void launchFolderPicker() {
        KeyboardUtils.hideKeyboard(this, this.nameEditText);
        Intent launchfolderPicker = new Intent(this, FavoritesMoveActivity.class);
        launchfolderPicker.setAction("action.type_select");
        // The current parent id is sent as the pre-checked choice, and the folder itself goes in
        // the extra_ignore_folder list.
        launchfolderPicker.putExtra("default_checked", folder.getParentId());
        ArrayList<RecordInfo> cacheFolderList = new ArrayList<RecordInfo>();
        cacheFolderList.add(folder);
        launchfolderPicker.putExtra("extra_ignore_folder", cacheFolderList);


        if (fromNews) {
            launchfolderPicker.putExtra("create_tree_from_news", true);
        }

        // Request code 100 ties this launch to the check in onActivityResult.
        startActivityForResult(launchfolderPicker, 100);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.id_7f1002ba) {
            // log
            if (isAddMode) {
                StatisticsUtil.trackEvent(AppContext.context, "scj_newfolder_path");
            } else {
                StatisticsUtil.trackEvent(AppContext.context, "scj_editfolder_path");
            }
            launchFolderPicker();
        } else if (viewId == R.id.id_7f100078
                || viewId == R.id.id_7f100079) {
            // Cancel closes without saving and without setting a result.
            finish();
        } else if (viewId == R.id.id_7f100278) {
            saveFolder();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus is taken back on every resume and dropped on pause, so the name box gets its
        // cursor again after the picker returns.
        if (!nameEditText.isFocused()) {
            nameEditText.requestFocus();
            nameEditText.setCursorVisible(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nameEditText.isFocused()) {
            nameEditText.clearFocus();
        }
    }

    private void saveFolder() {
        try {
            // check folder name valid
            String folderTitle = nameEditText.getText().toString()
                    .trim();
            // Checks run in order: empty, rejected by PathUtils.isInvalidName, longer than 64
            // characters, then empty once sanitized; each failure shows a toast and keeps the
            // screen open.
            if (TextUtils.isEmpty(folderTitle)) {
                ToastManager.getInstance().show(this.context, R.string.string_7f090289);
                return;
            }

            if (PathUtils.isInvalidName(folderTitle)) {
                ToastManager.getInstance().show(this.context, R.string.string_7f090286);
                return;
            }

            if (folderTitle.length() > 64) {
                ToastManager.getInstance().show(AppContext.context, R.string.string_7f090287);
                return;
            }

            // The sanitized form only gates the save; the stored title is the trimmed, unsanitized
            // text.
            String sanitizedFolderName = PathUtils.sanitize(folderTitle);
            if (TextUtils.isEmpty(sanitizedFolderName)) {
                ToastManager.getInstance().show(this.context, R.string.string_7f090286);
                return;
            }


            //check parent folder level valid
            if (isDepthValid(folder)) {
                if (isAddMode) {
                    ToastManager.getInstance().show(this.context, R.string.string_7f0902b9);
                } else {
                    ToastManager.getInstance().show(this.context, R.string.string_7f0902b7);
                }
                return;
            }


            // The title is set on the shared record only after every check passes, so a rejected
            // save leaves the record unchanged.
            folder.setTitle(folderTitle);


            int result = 0;
            if (isAddMode) {
                // Logged-in writes broadcast fav_data_changed_receiver right after the call,
                // whatever result code comes back; the logged-out helpers send nothing here.
                if (AccountManager.getInstance().isLoggedIn()) {
                    BookmarkManager bm = BookmarkManager.getInstance(AccountManager.getInstance().getAccount());

                    result = bm.addBookmark(folder);
                    Intent i = new Intent("fav_data_changed_receiver");
                    this.context.sendBroadcast(i);
                } else {
                    result = BookmarkUtils.addBookmark(this.context, folder);
                }

            } else {
                if (AccountManager.getInstance().isLoggedIn()) {
                    BookmarkManager bm = BookmarkManager.getInstance(AccountManager.getInstance().getAccount());

                    result = bm.saveBookmark(this.context, folder);
                    Intent i = new Intent("fav_data_changed_receiver");
                    this.context.sendBroadcast(i);
                } else {
                    result = BookmarkUtils.updateBookmark(this.context, folder);
                }
            }
            int res = 0;
            // Codes 1 to 4 each pick a toast message, with 1 using a different message for add and
            // edit; any other code shows nothing and keeps the screen open.
            switch (result) {
                case 1:
                    if (isAddMode) {
                        res = 2131296898;
                    } else {
                        res = 2131296866;
                    }
                    break;
                case 2:
                    res = 2131296956;
                    break;
                case 3:
                    res = 2131296952;
                    break;
                case 4:
                    res = 2131296950;
                    break;
                default:
                    break;
            }
            if (res != 0) {
                ToastManager.getInstance().show(this.context, res);
            }

            // Only result 1 closes the screen; setResult keeps the last code set, so the caller
            // sees 104.
            if (result == 1) {
                setResult(103);
                setResult(104);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the save would pass the depth limit. In add mode with a picked parent,
     * folderLevel is tested as is: a parent at picker level 10 gives 11, which is over 10. With no
     * pick, the parent's depth is counted from storage and one is added.
     */
    private boolean isDepthValid(RecordInfo folder2) {
        boolean r = false;
        if (isAddMode) {
            if (folderLevel != 0) {
                AppLogger.verboseFormatted("FavoritesFolderActivity", "has calculate leve " + " mFolderLevel=" + folderLevel);
                r = isDepthExceeded(folderLevel);
            } else {
                int folderDepth = getFolderLevel(folder2.getParentId());
                AppLogger.verboseFormatted("FavoritesFolderActivity", "add " + "-->" + "save folder " + "parentlevel" + "=" + folderDepth);
                r = isDepthExceeded(folderDepth + 1);
            }
        } else {
            if (editedFolderDepth != -1 && folderLevel != 0) {
                AppLogger.verboseFormatted("FavoritesFolderActivity", "has edit location mEditedFolderDepth =" + editedFolderDepth + " mFolderLevel=" + folderLevel);
                // After a pick in edit mode the tested depth is editedFolderDepth plus
                // folderLevel, since the -1 and +1 cancel: edited level 3 and a parent at level 5
                // give 3 + 6 = 9, which passes.
                r = isDepthExceeded(editedFolderDepth + folderLevel - 1 + 1);
            } else {
                int folderDepth = getFolderLevel(folder2.getParentId());
                AppLogger.verboseFormatted("FavoritesFolderActivity", "edit " + "-->save folder "
                        + "parentlevel" + "=" + folderDepth);
                r = isDepthExceeded(folderDepth + 1);
            }
        }
        return r;
    }

    /**
     * Counts folder levels from parentId up to the root by following parent links: 0 for id 0 or a
     * missing or non-folder record, 1 for a folder right under the root, one more for each
     * ancestor; folder B inside A inside the root gives 2. It recurses once per level.
     */
    private int getFolderLevel(int parentId) {
        int result = 0;
        if (0 != parentId) {
            // find folder recursively
            if (AccountManager.getInstance().isLoggedIn()) {
                BookmarkManager bm = BookmarkManager.getInstance(AccountManager.getInstance().getAccount());
                RecordInfo folder = bm.getBookmarkById(parentId, context);
                if (null != folder && folder.getFolder() == 1) {
                    if (0 != folder.getParentId()) {
                        result = getFolderLevel(folder.getParentId()) + 1;
                    } else {
                        result = 1;//与不登录的模式对齐
                    }
                } else {
                    result = 0;
                }
            } else {
                // Logged-out lookups ask the bookmarks provider for a row with this id that has
                // the folder flag set, building the selection from the int id.
                final String PARENT_FOLER_SELECTION = "_id = " + parentId + " AND folder = 1";
                Cursor parentFolderCursor;
                try {
                    parentFolderCursor = this.getContentResolver().query(
                            BookmarksContract.bookmarksUri,
                            BookmarksContract.bookmarkProjection,
                            PARENT_FOLER_SELECTION, null, null);
                    if (null != parentFolderCursor
                            && parentFolderCursor.getCount() > 0 && parentFolderCursor.moveToNext()) {
                        RecordInfo folder = RecordInfo.fromFolderCursor
                                (parentFolderCursor);
                        if (null != folder) {
                            result = 1;
                            if (0 != folder.getParentId()) {
                                result = getFolderLevel(folder.getParentId()) + 1;
                            }
                        } else {
                            result = 0;
                        }
                    } else {
                        result = 0;
                    }

                    if (null != parentFolderCursor) {
                        parentFolderCursor.close();
                    }
                } catch (Exception e) {
                    // On an exception the result keeps whatever value was last assigned, 0 if none
                    // was.
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker return carrying data changes state; a return without data leaves the
        // record as it was.
        if (requestCode == 100 && null != data) {
            RecordInfo result = (RecordInfo) data.getSerializableExtra("result_key");
            if (null != result) {
                if (null == folder) {
                    folder = new RecordInfo();
                    folder.setFolder(1);
                }
                // The parent's title goes into faviconUrl, which this screen shows as the parent
                // name, and the picked folder's id becomes the parent id.
                folder.setFaviconUrl(result.getTitle());
                folder.setParentId(result.getId());

                parentFolderPreference.setSummary(!TextUtils.isEmpty(folder.getFaviconUrl()) ? folder.getFaviconUrl()
                        : getResources().getString(R.string.string_7f09029c));

                // Missing extras default to 0, so a picked root folder gives folderLevel 1.
                int parentFolderLevel = data.getIntExtra("selected_folder_level", 0);
                folderLevel = parentFolderLevel + 1;

                if (!isAddMode) {
                    editedFolderDepth = data.getIntExtra("edited_folder_level", 0);
                    // Warns at pick time with the same limit saveFolder enforces; the pick is kept
                    // anyway, and isDepthValid blocks the save later. In add mode
                    // parentFolderLevel + 1 equals folderLevel.
                    if (isDepthExceeded(editedFolderDepth + folderLevel - 1 + 1)) {//+1 保存时
                        ToastManager.getInstance().show(this.context, R.string.string_7f0902b7);
                    }
                } else {
                    if (isDepthExceeded(parentFolderLevel + 1)) {
                        ToastManager.getInstance().show(this.context, R.string.string_7f0902b9);
                    }
                }

                AppLogger.verboseFormatted("FavoritesFolderActivity", "parentFolderLevel = "
                        + parentFolderLevel + " mEditedFolderDepth=" + editedFolderDepth + " isAdd model=" + isAddMode);
            }
        }
    }

    private boolean isDepthExceeded(int i) {
        // The deepest allowed level is 10: depth 10 passes, 11 fails.
        return i > 10;
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        super.onThemeChanged(curModel);
        // Display type 3 takes applyLightTheme, type 4 the night colors and any other the day
        // colors; the preference row is themed in every case.
        switch (curModel.getDisplayType()) {
            case 3:
                applyLightTheme(false);
                break;
            case 4:
                applyThemeColors(true);
                break;
            default:
                applyThemeColors(false);
                break;
        }

        parentFolderPreference.onThemeChanged(curModel);
    }

    /**
     * The isCurrentNight argument is not read: this path sets fixed colors with the day highlight
     * and cursor colors, and also colors two outer containers that applyThemeColors leaves alone.
     */
    private void applyLightTheme(boolean isCurrentNight) {
        findViewById(R.id.id_7f10007b)
                .setBackgroundResource(R.color.color_7f0e01b9);
        findViewById(R.id.id_7f10073f)
                .setBackgroundResource(R.color.color_7f0e01b9);
        findViewById(R.id.id_7f1002b6)
                .setBackgroundResource(R.color.transparent);

        findViewById(R.id.id_7f1002b7)
                .setBackgroundResource(R.color.color_7f0e00ed);
        findViewById(R.id.id_7f1002b9)
                .setBackgroundResource(R.color.color_7f0e016f);

        nameEditText.setTextColor(getResources().getColor(R.color.color_7f0e0267));
        nameEditText.setHintTextColor(getResources().getColor(R.color.color_7f0e020f));
        nameEditText.setHighlightColor(getResources().getColor(R.color.search_bar_high_day));

        nameEditText.setForegroundColor(false);
        CursorColorUtil.setCursorColor(nameEditText, getResources().getColor(R.color.cursor_search_color_day));
    }

    /**
     * Each view gets its night or day color from the flag, and the edit box's foreground follows
     * the same flag.
     */
    private void applyThemeColors(boolean isCurrentNight) {
        findViewById(R.id.id_7f1002b6)
                .setBackgroundResource((isCurrentNight ? R.color.color_7f0e00ab
                        : R.color.color_7f0e00aa));
        findViewById(R.id.id_7f1002b7)
                .setBackgroundResource((isCurrentNight ? R.color.color_7f0e00ec
                        : R.color.color_7f0e00eb));
        findViewById(R.id.id_7f1002b9)
                .setBackgroundResource((isCurrentNight ? R.color.color_7f0e016e
                        : R.color.color_7f0e016d));

        nameEditText.setTextColor(isCurrentNight ? getResources().getColor(R.color.text_color_normal_night)
                : getResources().getColor(R.color.text_color_normal_day));
        nameEditText.setHintTextColor(isCurrentNight ? getResources().getColor(R.color.search_bar_hint_text_color_night)
                : getResources().getColor(R.color.search_bar_hint_text_color_day));
        nameEditText.setHighlightColor(isCurrentNight ? getResources().getColor(R.color.search_bar_high_night)
                : getResources().getColor(R.color.search_bar_high_day));

        nameEditText.setForegroundColor(isCurrentNight);
        CursorColorUtil.setCursorColor(nameEditText,
                isCurrentNight ? getResources().getColor(R.color.cursor_search_color_night)
                        : getResources().getColor(R.color.cursor_search_color_day));
    }
}
