/*
 * Shows the list of downloads, lets the user edit it, and holds the entry point that starts a
 * download or asks for confirmation first. onCreate lays out the views, wires them to a
 * DownloadAdapter and starts DownloadService. onResume starts a fresh DownloadUpdateThread, and
 * onPause stops it through the thread's static running flag plus an interrupt. Edit mode is split
 * between the adapter's flag and the button labels: onClick reads the current label text to decide
 * whether a tap enters edit mode, deletes, clears or re-downloads, and finish leaves edit mode
 * before closing the screen. The rich confirm dialog is built once and reused, and
 * onActivityResult writes a chosen directory back into it.
 */
package com.qihoo.expressbrowser.download.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.download.DownloadService;
import com.qihoo.expressbrowser.lib.cloudsafe.db.NetShieldResultProvider;

import java.io.File;

import unnamed.BaseActivity;
import unnamed.BrowserSettings;
import unnamed.ConfirmDialog;
import unnamed.DownloadAdapter;
import unnamed.DownloadManager;
import unnamed.DownloadTaskManager;
import unnamed.DownloadUpdateThread;
import unnamed.AdapterCallback;
import unnamed.AdapterCallbackImpl;
import unnamed.ConfirmDownloadClickListener;
import unnamed.EditLeftTouchListener;
import unnamed.EditRightTouchListener;
import unnamed.FileNameTouchListener;
import unnamed.ItemLongClickListener;
import unnamed.PackageUtils;
import unnamed.RedownloadClickListener;
import unnamed.SecurityChecker;
import unnamed.SecurityCheckCallback;
import unnamed.SecurityManager;
import unnamed.StartDownloadClickListener;
import unnamed.ThemeManager;

public class DownloadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 是否已注册
     */
    private boolean registered = true;

    /**
     * 下载线程，更新下载进度
     */
    private DownloadUpdateThread downloadThread;

    /**
     * 数据展示适配器
     */
    private DownloadAdapter adapter;

    private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);

    private AdapterCallback callback;

    private View contentGroup;

    private Context activityContext;

    private TextView backButton;

    private TextView editLeftButton;

    private TextView editRightButton;

    private ListView downloadList;

    private TextView titleRightButton;

    private View titleRightButtonLine;

    private TextView titleView;

    private LinearLayout editContainer;

    private RelativeLayout noDownloadView;

    private View advView;

    private boolean stopped;

    private Dialog dialog;

    private ConfirmDialog richDialog = null;

    private boolean textTouched = false;

    private boolean dialogShown;

    /**
     * The static getters and setters below expose private fields to code outside the class. Each
     * setter returns the value it stored.
     */
    public static DownloadAdapter getAdapter(DownloadActivity act) {
        return act.adapter;
    }

    /**
     * Public entry point that only delegates to startDownloadOrAsk, which may show a dialog on the
     * given context instead of starting at once.
     */
    public static void startDownload(Context context, String url, String fileName, String userAgent, String mimetype, long contentLength, String cookie, String downloadPath) {
        startDownloadOrAsk(context, url, fileName, userAgent, mimetype, contentLength, cookie, downloadPath);
    }

    public static void showConfirm(DownloadActivity act, String url, String filename, String userAgent, String mimetype, long contentLength, String cookie) {
        act.showConfirmDialog(url, filename, userAgent, mimetype, contentLength, cookie);
    }

    public static boolean setDialogShown(DownloadActivity act, boolean dialog) {
        act.dialogShown = dialog;
        return dialog;
    }

    public static boolean getStopped(DownloadActivity act) {
        return act.stopped;
    }

    public static boolean setStopped(DownloadActivity act, boolean stopped) {
        act.stopped = stopped;
        return stopped;
    }

    public static boolean getDialogShown(DownloadActivity act) {
        return act.dialogShown;
    }

    public static boolean setTextTouched(DownloadActivity act, boolean touched) {
        act.textTouched = touched;
        return touched;
    }

    public static Context getActivityContext(DownloadActivity act) {
        return act.activityContext;
    }

    public static ConfirmDialog getRichDialog(DownloadActivity act) {
        return act.richDialog;
    }

    public static boolean isTextTouched(DownloadActivity act) {
        return act.textTouched;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_list);
        // Kept in a field so dialogs and helpers built later can use it; cleared in onDestroy.
        activityContext = this;
        initViews();

        // 是否初始化
        if (!DownloadManager.getInstance().isInitialized()) {
            DownloadManager.getInstance().init(getContentResolver(), getPackageName());
        }
        // Started on every creation; starting a service that is already running just delivers
        // another start request to it.
        startService(new Intent(this, DownloadService.class));
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        contentGroup = findViewById(R.id.content_group);

        // 推荐
        advView = findViewById(R.id.adv);
        advView.setOnClickListener(this);

        // 返回按钮
        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(this);

        // 完成
        titleRightButton = (TextView) findViewById(R.id.title_right_button);
        titleRightButton.setText(R.string.finish);
        titleRightButton.setOnClickListener(this);
        titleRightButtonLine = findViewById(R.id.title_right_button_line);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.download);

        // 编辑模式左按钮
        editLeftButton = (TextView) findViewById(R.id.edit_left_button);
        editLeftButton.setText(R.string.edit);
        editLeftButton.setOnClickListener(this);

        // 编辑模式右按钮
        editRightButton = (TextView) findViewById(R.id.edit_right_button);
        editRightButton.setText(R.string.clear_all_tips);
        editRightButton.setOnClickListener(this);

        noDownloadView = (RelativeLayout) findViewById(R.id.no_download);
        editContainer = (LinearLayout) findViewById(R.id.download_edit_container);

        // 按钮拦截touch动作
        editLeftButton.setOnTouchListener(new EditLeftTouchListener(this));
        editRightButton.setOnTouchListener(new EditRightTouchListener(this));

        // 是否注册
        if (!SecurityManager.getInstance().isRegistered()) {
            registered = false;
            SecurityManager.getInstance().register(this);
        }

        // 初始化下载管理类
        DownloadManager dlmgr = DownloadManager.getInstance();
        if (!dlmgr.isInitialized()) {
            dlmgr.init(getContentResolver(), getPackageName());
        }

        downloadList = (ListView) findViewById(R.id.download_list);

        adapter = new DownloadAdapter(this, downloadList);

        downloadList.setAdapter(adapter);
        downloadList.setOnItemClickListener(adapter);

        // 没有下载处理器时设置列表项的监听
        if (BrowserSettings.getInstance().getDownloadHandler() == null) {
            downloadList.setOnItemClickListener(adapter);
            downloadList.setOnItemLongClickListener(itemLongClickListener);
        }

        callback = new AdapterCallbackImpl(this);
        adapter.setCallback(callback);

        // 设置广告
        SpannableString text = new SpannableString(getResources().getString(R.string.download_recommand_weishi));
        ForegroundColorSpan urlColorSpan = new ForegroundColorSpan(0xFF76787A);
        ForegroundColorSpan normalColorSpan = new ForegroundColorSpan(0xFF05B031);
        // The string gets two colour spans: every character except the last seven takes the first
        // colour, and the last seven take the second.
        text.setSpan(urlColorSpan, 0, text.length() - 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(normalColorSpan, text.length() - 7, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView adv = (TextView) findViewById(R.id.adv);
        adv.setText(text);

        // An empty list at startup hides the edit bar and shows the empty-state view;
        // showEditContainer and showNoDownload switch between the two later.
        if (adapter.getCount() == 0) {
            findViewById(R.id.download_edit_container).setVisibility(View.GONE);
            noDownloadView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_left_button:
                // The left button's label is its state. While it reads the edit string, a tap
                // enters edit mode and relabels it; once it reads delete, the same tap deletes the
                // selected items.
                if (editLeftButton.getText().toString().equals(getString(R.string.edit))) {
                    editLeftButton.setText(R.string.delete);
                    editRightButton.setText(R.string.re_download);
                    editRightButton.setVisibility(View.VISIBLE);
                    enterEditMode();
                } else {
                    adapter.deleteSelected();
                }
                break;
            case R.id.edit_right_button:
                // The right button also branches on its label: the clear-all label clears
                // everything and the re-download label re-downloads the selection. Any other text
                // falls through and does nothing.
                if (TextUtils.equals(editRightButton.getText().toString(), getResources().getString(R.string.clear_all_tips))) {
                    adapter.clearAll();
                } else if (TextUtils.equals(editRightButton.getText().toString(), getResources().getString(R.string.re_download))) {
                    adapter.redownloadSelected();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.title_right_button:
                exitEditMode(true);
                break;
            case R.id.adv:
                // If the recommended package is installed it is launched directly. Otherwise a
                // dialog offers to download it, and StartDownloadClickListener handles the
                // positive button.
                if (PackageUtils.isPackageInstalled("com.qihoo360.mobilesafe")) {
                    Intent i = getPackageManager().getLaunchIntentForPackage("com.qihoo360.mobilesafe");
                    startActivity(i);
                } else {
                    final ConfirmDialog cd = new ConfirmDialog(activityContext);
                    cd.setTitle(R.string.download_dialog_weishi_title);
                    cd.setMessage(R.string.download_dialog_weishi_txt);
                    cd.setPositiveButton(R.string.rd_start_download, new StartDownloadClickListener(this));
                    cd.setNegativeButton(R.string.do_later);
                    cd.show("redownload");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // Clearing the static flag and interrupting stop the update thread while the screen is
        // hidden. This uses downloadThread as created by the preceding onResume.
        DownloadUpdateThread.setRunning(false);
        downloadThread.interrupt();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The adapter is refreshed before the update thread restarts, so the list first shows
        // changes made while the screen was paused.
        DownloadTaskManager.getInstance().attach(this, false);
        if (adapter != null) {
            adapter.refresh();
        }
        super.onResume();
        DownloadUpdateThread.setRunning(true);
        downloadThread = new DownloadUpdateThread(this);
        downloadThread.start();
    }

    @Override
    protected void onDestroy() {
        DownloadUpdateThread.setRunning(false);
        // The null check covers a destroy that arrives without onResume ever having created the
        // thread.
        if (downloadThread != null && !downloadThread.isInterrupted()) {
            downloadThread.interrupt();
        }
        // Drops the dialog, the adapter and, below, the context, so the activity no longer holds
        // them after destruction.
        dialog = null;
        adapter.release();
        adapter = null;

        // 由本页注册的需要注销
        if (!registered) {
            SecurityManager.getInstance().unregister();
        }

        activityContext = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 1, the "dir" extra is written into the path field of each confirm
        // dialog that exists. An empty or missing value leaves that field unchanged.
        if (requestCode == 1) {
            if (dialog != null && data != null) {
                TextView fileDir = (TextView) dialog.findViewById(R.id.download_file_path_txt);
                String dir = data.getStringExtra("dir");
                if (!TextUtils.isEmpty(dir)) {
                    fileDir.setText(dir);
                }
            }
            if (richDialog != null && data != null) {
                TextView fileDir = (TextView) richDialog.findViewById(R.id.download_file_path_txt);
                String dir = data.getStringExtra("dir");
                if (!TextUtils.isEmpty(dir)) {
                    fileDir.setText(dir);
                }
            }
        }
    }

    private void showConfirmDialog(final String url, final String filename, final String userAgent, final String mimetype, final long contentLength, final String cookie) {
        View holder;

        // The first call builds the dialog and inflates its custom layout. Later calls reuse it
        // and find the same content through the holder id, so every field set below is overwritten
        // on each showing.
        if (richDialog == null) {
            richDialog = new ConfirmDialog(activityContext);

            LayoutInflater inflater = richDialog.getLayoutInflater();
            holder = inflater.inflate(R.layout.browser_download_rich_confirm, null);

            richDialog.setCustomView(holder);
            holder.findViewById(R.id.line1).setVisibility(View.GONE);
        } else {
            holder = richDialog.findViewById(R.id.holder);
        }

        holder.requestFocus();

        // 文件名
        EditText fileName = (EditText) holder.findViewById(R.id.download_file_name_txt);
        fileName.setText(filename);
        fileName.setBackgroundResource(ThemeManager.getInstance().isNightMode() ? R.drawable.dialog_input_lose_focose_night : R.drawable.dialog_input_lose_focose);

        // Reset on every showing so touch state from an earlier dialog does not carry over.
        textTouched = false;
        fileName.setOnTouchListener(new FileNameTouchListener(this));

        View line4 = holder.findViewById(R.id.line4);

        // 文件大小
        TextView fileSize = (TextView) holder.findViewById(R.id.download_file_size_txt);

        // 文件安全
        ImageView fileSec = (ImageView) holder.findViewById(R.id.security_check_icon);
        TextView fileSecTxt = (TextView) holder.findViewById(R.id.security_check_result_txt);

        fileSize.setVisibility(View.VISIBLE);
        line4.setVisibility(View.VISIBLE);
        // The security result text starts hidden. The fallback branch below shows it directly; in
        // the checking branch the view is handed to SecurityCheckCallback along with the icon.
        fileSecTxt.setVisibility(View.GONE);
        // A positive length is formatted by the platform Formatter. Zero or a negative length,
        // meaning unknown, shows the unknown string instead.
        fileSize.setText("大小:" + (contentLength > 0 ? Formatter.formatFileSize(activityContext, contentLength) : activityContext.getResources().getString(R.string.unknown)));

        richDialog.setTitle(R.string.confirm_download_ask);

        richDialog.setNegativeButton(R.string.cancel);
        // The listener receives the EditText itself rather than its current text, so a name the
        // user edits is still picked up when OK is pressed.
        richDialog.setPositiveButton(R.string.ok, new ConfirmDownloadClickListener(this, fileName, url, userAgent, mimetype, contentLength, cookie));

        // 如果没设置网盾，不检测安全，直接显示未知
        if (BrowserSettings.getInstance() != null && BrowserSettings.getInstance().isNetShieldEnabled()) {
            SecurityChecker.checkFile(activityContext, url, null, null, NetShieldResultProvider.CONTENT_URI, null, new SecurityCheckCallback(this, fileSec, fileSecTxt));
        } else {
            fileSec.setImageResource(R.drawable.verify_unknow);
            fileSecTxt.setText(R.string.download_security_service_unknown_text);
            fileSec.setVisibility(View.VISIBLE);
            fileSecTxt.setVisibility(View.VISIBLE);
        }

        richDialog.show("downloadconfirm");
    }

    private static void startDownloadOrAsk(final Context context, final String url, final String fileName, final String userAgent, final String mimetype, final long contentLength, final String cookie, final String path) {
        // 查询同一URL下载项
        String key = DownloadTaskManager.getInstance().getDownloadKey(url);
        long[] ids = null;
        if (TextUtils.isEmpty(fileName)) {
            ids = DownloadManager.getDownloadIds(context, key);
        }

        // Example: path "/sdcard/Download" and fileName "a.apk" give "/sdcard/Download/a.apk".
        // With an empty name the File is still built and handed to the listener, but it is not
        // tested.
        File f = new File(path + File.separator + fileName);
        boolean fileExists = !TextUtils.isEmpty(fileName) && f.exists();

        if ((ids != null && ids.length > 0) || fileExists) {
            // 重新下载
            final ConfirmDialog cd = new ConfirmDialog(context);
            cd.setTitle(R.string.dialog_redownload_tips);
            // An existing file selects the same-name message and an OK button; otherwise earlier
            // ids select the re-download wording. The listener gets the file, the ids and all
            // request data so it can handle either case.
            cd.setMessage(fileExists ? R.string.download_msg_file_name_same : R.string.dialog_redownload_content);
            cd.setPositiveButton(fileExists ? R.string.ok : R.string.dialog_redownload_download, new RedownloadClickListener(f, context, ids, fileName, url, userAgent, mimetype, contentLength, path, cookie));
            cd.setNegativeButton(R.string.cancel);
            cd.show("redownload");
        } else {
            // No duplicate was found, so the task starts without asking. The file name is passed
            // for two of its arguments.
            DownloadTaskManager.getInstance().startTask(context, fileName, fileName, null, url, userAgent, mimetype, false, null, 1, contentLength, path, cookie, false);
        }
    }

    public void enterEditMode() {
        // Both edit buttons are enabled only if the adapter already has a selection. With nothing
        // selected they start disabled until enableButtons is called.
        adapter.setEditMode(true);
        editLeftButton.setText(R.string.delete);
        editRightButton.setText(R.string.re_download);
        editRightButton.setVisibility(View.VISIBLE);

        if (adapter.hasSelection()) {
            editLeftButton.setEnabled(true);
            editRightButton.setEnabled(true);
        } else {
            editLeftButton.setEnabled(false);
            editRightButton.setEnabled(false);
        }
        adapter.notifyDataSetChanged();
        backButton.setVisibility(View.GONE);
        titleRightButton.setVisibility(View.VISIBLE);
        titleView.setText(R.string.edit_download);
        advView.setVisibility(View.GONE);
    }

    public void exitEditMode(boolean refresh) {

        // The selection is always cleared and the labels always reset, so the left button reads
        // edit again and its next tap re-enters edit mode. refresh only decides whether the list
        // is redrawn here.
        adapter.setEditMode(false);
        adapter.clearSelection();

        editLeftButton.setText(R.string.edit);
        editRightButton.setText(R.string.clear_all_tips);

        editLeftButton.setEnabled(true);
        editRightButton.setEnabled(true);

        if (refresh) {
            adapter.notifyDataSetChanged();
        }

        backButton.setVisibility(View.VISIBLE);
        titleRightButton.setVisibility(View.GONE);
        titleRightButtonLine.setVisibility(View.GONE);
        titleView.setText(R.string.download);
        advView.setVisibility(View.VISIBLE);
    }

    public void showEditContainer() {
        editContainer.setVisibility(View.VISIBLE);
        noDownloadView.setVisibility(View.GONE);
    }

    public void showNoDownload() {
        editContainer.setVisibility(View.GONE);
        noDownloadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        // Calls to finish, including the title bar's back button, first leave edit mode; only a
        // call made outside edit mode closes the screen.
        if (adapter.isEditMode()) {
            exitEditMode(true);
        } else {
            super.finish();
        }
    }

    public void enableButtons() {
        editLeftButton.setEnabled(true);
        editRightButton.setEnabled(true);
    }

    public void disableButtons() {
        editLeftButton.setEnabled(false);
        editRightButton.setEnabled(false);
    }

    @Override
    public void applyTheme(boolean isNightMode, int themeResId, String themeName) {
        // Each themed view gets its night or day resource. setDivider takes its height from the
        // drawable, so the height is set explicitly to 1 pixel afterwards.
        super.applyTheme(isNightMode, themeResId, themeName);
        adapter.setNightMode(isNightMode);
        findViewById(R.id.download_list).setBackgroundResource(isNightMode ? R.color.common_bg_night : R.color.common_bg_light);
        findViewById(R.id.title_bar).setBackgroundResource(isNightMode ? R.color.url_bg_night : R.color.url_bg_green);
        findViewById(R.id.horizonal_divider).setBackgroundResource(isNightMode ? R.color.common_bg_night : R.color.divider);
        ((TextView) findViewById(R.id.back)).setTextColor(isNightMode ? (getResources().getColor(R.color.night_text_color_normal)) : (getResources().getColor(R.color.white)));
        ((TextView) findViewById(R.id.title)).setTextColor(isNightMode ? (getResources().getColor(R.color.white)) : (getResources().getColor(R.color.white)));
        ((TextView) findViewById(R.id.title_right_button)).setTextColor(isNightMode ? (getResources().getColor(R.color.white)) : (getResources().getColor(R.color.white)));
        editContainer.setBackgroundResource(isNightMode ? R.drawable.menubar_bg_night : R.drawable.menubar_bg);
        contentGroup.setBackgroundResource(isNightMode ? R.color.common_bg_night : R.color.record_item_header_bg);
        downloadList.setDivider(isNightMode ? getResources().getDrawable(R.color.common_bg_night) : getResources().getDrawable(R.color.divider));
        downloadList.setDividerHeight(1);

        ColorStateList textColor = isNightMode ? (getResources().getColorStateList(R.color.title_text_middle_color_night)) : (getResources().getColorStateList(R.color.title_text_middle_color));
        editLeftButton.setTextColor(textColor);
        editRightButton.setTextColor(textColor);
        findViewById(R.id.no_download_line).setBackgroundResource(isNightMode ? R.color.common_split_line_night : R.color.common_split_line_light);

    }
}
