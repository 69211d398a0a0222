/*
 * Provides a single-field editor whose behaviour depends on the key_edit_type extra: 1 edits a
 * nickname, 2 a download file name with a download-folder picker, 3 a name for saving offline, and
 * 4 a new folder name. onCreate reads the extras and sets the title, hint, initial text and extra
 * views for the chosen type. On save, onClick checks the text and returns it to the caller through
 * setResult before finishing. Type 2 differs from the others: the back button, the back key,
 * swipe-back and save all end in finishWithFileName, which writes the name plus extName into the
 * caller's DownloadParam and returns it with result code 1. onThemeChanged recolours the title
 * bar, divider, field and clear icon.
 */
package com.qihoo.expressbrowser.browser.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.download.ui.DownloadParam;
import com.qihoo.expressbrowser.browser.download.ui.DownloadPathSelectorActivity;
import com.qihoo.expressbrowser.browser.locationbar.customedittext.CustomEditText;
import com.qihoo.expressbrowser.settings.ListPreference;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppContext;
import unnamed.AppSettings;
import unnamed.BaseActivity2;
import unnamed.CursorColorUtil;
import unnamed.EditActivityTask;
import unnamed.PathUtils;
import unnamed.ThemeManager;
import unnamed.ToastManager;

/**
 * 操作编辑框的Activity，可对用户昵称、收藏夹名、文件名等进行编辑
 */
public class EditActivity extends BaseActivity2 implements View.OnClickListener{

    private Handler handler;
    private TextView titleView;
    private TextView backButton;
    private TextView saveButton;
    private CustomEditText editText;
    private ImageView clearButton;
    private View dividerView;
    private TextView tipView;
    /**
     * Mode read from key_edit_type, -1 when missing; -1 matches no case, so no title is set and
     * save does nothing.
     */
    private int editType;
    /**
     * Current nickname; it is prefilled in type 1 and compared on save so an unchanged name is
     * refused.
     */
    private String nickname;
    private String filePath;
    /**
     * The original file name without extension; finishWithFileName returns it when type 2 is left
     * without saving.
     */
    private String fileName;
    /**
     * Looked up only in type 2; the other modes leave it null.
     */
    private ListPreference pathPreference;
    /**
     * The caller's download request; type 2 passes it to the path selector and returns it with the
     * edited name.
     */
    private DownloadParam downloadParam;
    /**
     * Extension that finishWithFileName appends to the edited name.
     */
    String extName;

    /**
     * Static accessor that exposes the edit field to code outside this activity.
     */
    public static CustomEditText getEditText(EditActivity activity) {
        return activity.editText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        Intent intent = getIntent();
        if (intent != null) {
            // Any exception while reading the extras is only printed, and fields not yet read keep
            // their Java defaults (0 or null).
            try {
                editType = intent.getIntExtra("key_edit_type", -1);
                nickname = intent.getStringExtra("key_nickname");
                filePath = intent.getStringExtra("key_filepath");
                fileName = intent.getStringExtra("key_filename");
                downloadParam = (DownloadParam) intent.getParcelableExtra("downloadParam");
                extName=intent.getStringExtra("extName");
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        // A Handler on the thread running onCreate, used to post the delayed task below.
        handler = new Handler();

        titleView = (TextView) findViewById(R.id.title_text_view);
        backButton = (TextView) findViewById(R.id.ics_left_text_button);
        backButton.setText(R.string.back);
        backButton.setVisibility(View.VISIBLE);
        findViewById(R.id.left_frame).setVisibility(View.GONE);
        saveButton = (TextView) findViewById(R.id.ics_right_text_button);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText(R.string.notepad_save);

        editText = (CustomEditText) findViewById(R.id.edit_text);
        clearButton = (ImageView) findViewById(R.id.clear_edit_text);

        dividerView = findViewById(R.id.edittext_divider);
        tipView = (TextView) findViewById(R.id.tip_title_view);

        switch (editType) {
            case 1:
                titleView.setText(getResources().getString(R.string.edit_account_nickname));
                dividerView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.VISIBLE);
                // Input is capped at 14 characters, the same upper bound that save checks.
                editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(14) });
                if (!TextUtils.isEmpty(nickname)) {
                    editText.setText(nickname);
                }
                break;
            case 2:
                titleView.setText(getResources().getString(R.string.browser_download_file_name));
                editText.setHint(R.string.iphone_browser_download_file_name_hint);
                if (!TextUtils.isEmpty(fileName)) {
                    editText.setText(fileName);
                }
                // The summary shows the current default download folder; clicks go to onClick,
                // which opens the folder selector.
                pathPreference = (ListPreference)findViewById(R.id.listpre);
                dividerView.setVisibility(View.VISIBLE);
                pathPreference.setVisibility(View.VISIBLE);
                pathPreference.setTitle(R.string.browser_download_setting_root);
                pathPreference.setSummary(AppSettings.getInstance().getDefaultDownloadDir());
                pathPreference.setOnClickListener(this);
                break;
            case 3:
                titleView.setText(getResources().getString(R.string.iphone_browser_save_offline));
                editText.setHint(R.string.iphone_browser_download_file_name_hint);
                if (!TextUtils.isEmpty(fileName)) {
                    editText.setText(fileName);
                }
                break;
            case 4:
                titleView.setText(getResources().getString(R.string.collect_new_folder));
                editText.setHint(R.string.iphone_browser_download_file_name_hint);
                break;

        }
        // EditActivityTask runs with this activity 100 ms after the layout is set up, not at once.
        handler.postDelayed(new EditActivityTask(this), 100);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.ics_left_text_button) {
            // Cancelling type 2 still returns a result: the unedited fileName plus its extension,
            // so the caller always gets the DownloadParam back.
            if(editType == 2) { //if is filename edit
                finishWithFileName(fileName);
            } else {
                finish();
            }
        } else if (id == R.id.ics_right_text_button) {
            Intent resultIntent = new Intent();
            switch (editType) {
                case 1:
                    // Trimmed before every check, so leading or trailing spaces neither count
                    // toward the 2 to 14 length nor make the name differ from the current one.
                    String destName = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(destName)) {
                        ToastManager.getInstance().show(this, getString(R.string.me_info_name_cannot_be_empty));
                    } else if (destName.length() < 2 || destName.length() > 14) {
                        ToastManager.getInstance().show(this, getString(R.string.me_info_name_more_details));
                    } else if (destName.contains("360")) {
                        ToastManager.getInstance().show(this, getString(R.string.me_info_name_cannot_be_contain_360));
                    } else if (Pattern.compile("[0-9]*").matcher(destName).matches()) {
                        ToastManager.getInstance().show(this, getString(R.string.me_info_name_cannot_be_all_number));
                    } else if (destName.equals(nickname)) {
                        ToastManager.getInstance().show(this, getString(R.string.me_info_name_no_change));
                    } else {
                        // A single ASCII or full-width punctuation mark from this class is enough
                        // to refuse the name, because find() searches the text rather than
                        // matching all of it.
                        Pattern pattern = Pattern
                                .compile("[`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
                        Matcher matcher = pattern.matcher(destName);
                        if (matcher.find()) {
                            ToastManager.getInstance().show(this,
                                    getString(R.string.me_info_name_cant_contain_special));
                        } else {
                            // The trimmed text is returned under nickName with RESULT_OK.
                            resultIntent.putExtra("nickName", destName);
                            setResult(RESULT_OK, resultIntent);
                            finish();
                        }
                    }
                    break;
                case 2:
                    // This local shadows the fileName field; the text is not trimmed, so only an
                    // empty field is refused.
                    String fileName = editText.getText().toString();
                    if (TextUtils.isEmpty(fileName)) {
                        ToastManager.getInstance().show(this, R.string.file_name_is_null);
                    } else {
                        finishWithFileName(fileName);
                    }
                    break;
                case 3:
                    // Unlike type 2, this mode returns the bare text under newName with RESULT_OK
                    // and adds no extension.
                    String destFileName = editText.getText().toString();
                    if (TextUtils.isEmpty(destFileName)) {
                        ToastManager.getInstance().show(this, R.string.file_name_is_null);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("newName", destFileName);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                case 4:
                    // The checks run in this order: empty raw text, illegal path characters in the
                    // untrimmed text, blank after trimming, then more than 128 characters; three
                    // spaces, for example, pass the first two and are stopped by the blank check.
                    if (editText.getText().length() < 1) {
                        ToastManager.getInstance().show(this,
                                getString(R.string.txt_create_input_null));
                        return;
                    }
                    String name = editText.getText().toString();
                    if (PathUtils.containsIllegalChars(name)) {
                        ToastManager.getInstance().show(this,
                                getResources().getString(R.string.txt_create_input_illegal));
                        return;
                    }
                    name = name.trim();
                    if (TextUtils.isEmpty(name)) {
                        ToastManager.getInstance().show(this,
                                getString(R.string.txt_create_input_nullnull));
                        return;
                    } else {
                        // The length is measured after trimming, and this toast uses the
                        // application context rather than the activity.
                        if (name.length() > 128) {
                            ToastManager.getInstance().show(
                                    AppContext.context,
                                    R.string.toast_input_long);
                            return;
                        }
                        resultIntent.putExtra("name", name);
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        } else if (id == R.id.clear_edit_text) {
            // Clears the field only; nothing is returned or saved.
            editText.setText("");
        } else if (id == R.id.listpre) {//点击进入选择路径的界面
            // Request code 1 is matched in onActivityResult to refresh the folder summary; the
            // selector receives changeDir and the current DownloadParam.
            Intent intent = new Intent(this, DownloadPathSelectorActivity.class);
            intent.putExtra("changeDir", true);
            intent.putExtra("downloadParam", downloadParam);
            startActivityForResult(intent, 1);

        }
    }

    /**
     * Changes the caller's DownloadParam in place: with extName .pdf, the name report becomes
     * report.pdf. It is returned with result code 1, which is RESULT_FIRST_USER and not RESULT_OK
     * (-1).
     */
    private void finishWithFileName(String fileName) {
        downloadParam.fileName = fileName + extName;
        Intent intent = new Intent();
        intent.putExtra("downloadParam", downloadParam);
        setResult(1, intent);
        finish();//结束当前的activity的生命周期
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        super.onThemeChanged(curModel);
        if (curModel.isNightTheme()) {
            findViewById(R.id.title).setBackgroundResource(R.drawable.title_bar_bg_night);
            dividerView.setBackgroundColor(getResources().getColor(R.color.night_title_divider_bg));
            editText.setTextColor(getResources().getColor(R.color.night_activate));
            editText.setHintTextColor(getResources().getColor(R.color.night_all_text_stork_default));
            editText.setHighlightColor(getResources().getColor(R.color.theme_text_highlight_night));
            editText.setForegroundColor(curModel.isNightTheme());
            CursorColorUtil.setCursorColor(editText, getResources().getColor(R.color.main_bg_color));
            clearButton.setImageResource(R.drawable.webcarefully_clear_input_selector_night);
        } else {
            switch (ThemeManager.getInstance().getCurrentTheme().getDisplayType()) {
                case 3:
                    findViewById(R.id.title).setBackgroundResource(R.drawable.title_bar_bg_2017);
                    dividerView.setBackgroundColor(getResources().getColor(R.color.default_2017_title_divider_bg));
                    editText.setTextColor(getResources().getColor(R.color.default_2017_activate));
                    editText.setHintTextColor(getResources().getColor(R.color.default_2017_all_text_stork_default));
                    editText.setHighlightColor(getResources().getColor(R.color.theme_text_highlight_default));
                    editText.setForegroundColor(false);
                    CursorColorUtil.setCursorColor(editText, getResources().getColor(R.color.browser_vertical));
                    clearButton.setImageResource(R.drawable.webcarefully_clear_input_selector_default);
                    break;
                default:
                    findViewById(R.id.title).setBackgroundResource(R.drawable.title_bar_bg_default);
                    dividerView.setBackgroundColor(getResources().getColor(R.color.default_title_divider_bg));
                    editText.setTextColor(getResources().getColor(R.color.default_activate));
                    editText.setHintTextColor(getResources().getColor(R.color.default_all_text_stork_default));
                    editText.setHighlightColor(getResources().getColor(R.color.theme_text_highlight_default));
                    editText.setForegroundColor(false);
                    CursorColorUtil.setCursorColor(editText, getResources().getColor(R.color.browser_vertical));
                    clearButton.setImageResource(R.drawable.webcarefully_clear_input_selector_default);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The summary is reloaded from AppSettings, not read from the returned data, which is only
        // checked for null.
        if (resultCode == RESULT_OK) {//返回码是正确的时候
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        pathPreference.setSummary(AppSettings.getInstance().getDefaultDownloadDir());
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For type 2 the file name is returned before the default back handling runs; other types
        // go straight to the default.
        if(KeyEvent.KEYCODE_BACK == keyCode && editType == 2) {
            finishWithFileName(fileName);
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);

        }
    }

    /* 手势返回*/
    @Override
    public void onScrollFinished() {
        // Swipe-back in type 2 returns the unedited name, as the back button does; other types
        // keep the base behaviour.
        if(editType == 2) {
            finishWithFileName(fileName);
        } else {
            super.onScrollFinished();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes back to the foreground, a field that has lost focus gets it
        // back and shows its cursor.
        if(!editText.isFocused()) {
            editText.requestFocus();
            editText.setCursorVisible(true);
        }
    }
}
