/*
 * Lets the user pick which browsing data to clear: history, cache, frequent visits, passwords,
 * cookies and input records. The six checkbox rows are built in a fixed order. The same order
 * indexes the boolean array from getClearOptions and the row array in runClear. The clear button
 * first checks that at least one row is selected, then shows a confirm dialog whose button
 * listeners are given this activity. runClear saves each row's state, animates the checked rows
 * and starts a ClearDataTask. The static accessors at the end expose the private rows, handler and
 * runClear to other classes.
 */
package com.qihoo.expressbrowser.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.view.CheckBoxPrefWithAnimation;

import unnamed.BaseActivity;
import unnamed.BrowserApp;
import unnamed.ClearDataTask;
import unnamed.ClearTraceHandler;
import unnamed.ConfirmClearListener;
import unnamed.CancelClearListener;
import unnamed.ConfirmDialog;
import unnamed.NightModeView;
import unnamed.ThemeManager;
import unnamed.ToastManager;

public class ClearTraceActivity extends BaseActivity implements View.OnClickListener {

    private CheckBoxPrefWithAnimation historyPref;
    private CheckBoxPrefWithAnimation cachePref;
    private CheckBoxPrefWithAnimation frequentPref;
    private CheckBoxPrefWithAnimation passwordPref;
    private CheckBoxPrefWithAnimation cookiesPref;
    private CheckBoxPrefWithAnimation inputRecordPref;

    /**
     * Built with this activity. Its pending 4001 messages are removed in onDestroy.
     */
    private Handler mHandler = new ClearTraceHandler(this);

    private ViewGroup groupView;
    private Button clearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.clear_trace_activity);

        initViews();
        // Must run after initViews, because applyNightMode themes the preference fields, which are
        // null until the init methods fill them.
        applyNightMode(BrowserApp.getInstance().isNightMode());
    }

    private void applyNightMode(boolean isNightMode) {
        findViewById(R.id.header).setBackgroundResource(
                isNightMode ? R.color.url_bg_night : R.color.url_bg_green);

        findViewById(R.id.content).setBackgroundColor(isNightMode ? getResources().getColor(R.color.safe_scan_content_night)
                : getResources().getColor(R.color.safe_scan_content));

        findViewById(R.id.title_left_button_line).setBackgroundResource(
                isNightMode ? R.color.common_split_line_night : R.color.common_split_line_light);
        applyThemeToPrefs(isNightMode, historyPref,cachePref,frequentPref,passwordPref,cookiesPref,inputRecordPref);
    }

    private void applyThemeToPrefs(boolean isNightMode, NightModeView... prefs) {
        for (NightModeView pref : prefs) {
            pref.applyNightMode(isNightMode, ThemeManager.getInstance().getPrimaryColor(), ThemeManager.getInstance().getSecondaryColor());
        }
    }

    private void initViews() {
        findViewById(R.id.back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.safecenter_clear_trace);

        groupView = (ViewGroup) findViewById(R.id.group_1);

        clearButton = (Button) findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(this);

        initHistoryPref();

        initCachePref();

        initFrequentPref();

        initPasswordPref();

        initCookiesPref();

        initInputRecordPref();

        // Index order matches the prefs array: 0 history, 1 cache, 2 frequent, 3 password, 4
        // cookies, 5 input record. These values replace the defaults set by the init methods, and
        // the array must hold at least six entries.
        boolean[] checks = BrowserApp.getInstance().getClearOptions(this);
        CheckBoxPrefWithAnimation[] prefs = new CheckBoxPrefWithAnimation[]{historyPref,cachePref,frequentPref,passwordPref,cookiesPref,inputRecordPref};
        for (int i = 0;i<prefs.length;i++) {
            prefs[i].setChecked(checks[i]);
        }

        // The last child of group_1 must be a CheckBoxPrefWithAnimation. Its bottom line is hidden
        // so the group ends without a divider.
        CheckBoxPrefWithAnimation lastPref = (CheckBoxPrefWithAnimation) groupView.getChildAt(groupView.getChildCount() - 1);
        lastPref.hideBottomLine();
    }

    private void initCookiesPref() {
        cookiesPref = (CheckBoxPrefWithAnimation) findViewById(R.id.clear_cookies);
        cookiesPref.setTitle(R.string.clear_cookies);
    }

    private void initFrequentPref() {
        frequentPref = (CheckBoxPrefWithAnimation) findViewById(R.id.clear_frequent_visit);
        frequentPref.setTitle(R.string.clear_frequent_visit);
    }

    private void initPasswordPref() {
        passwordPref = (CheckBoxPrefWithAnimation) findViewById(R.id.clear_password);
        passwordPref.setTitle(R.string.clear_password);
    }

    private void initCachePref() {
        cachePref = (CheckBoxPrefWithAnimation) findViewById(R.id.clear_cache);
        cachePref.setTitle(R.string.clear_cache);
        // This default is replaced by the saved option later in initViews, as are the defaults for
        // history and input record.
        cachePref.setChecked(true);
    }

    private void initHistoryPref() {
        historyPref = (CheckBoxPrefWithAnimation) findViewById(R.id.clear_history);
        historyPref.setTitle(R.string.clear_history);
        historyPref.setChecked(true);
    }

    private void initInputRecordPref() {
        inputRecordPref = (CheckBoxPrefWithAnimation) findViewById(R.id.clear_input_record);
        inputRecordPref.setTitle(R.string.clear_input_record);
        inputRecordPref.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_clear:
                confirmClear();
                break;
        }
    }

    private boolean hasSelection() {
        // True as soon as any of the six rows is checked. When all six are unchecked, confirmClear
        // stops with a toast.
        boolean hasSelection = historyPref.isChecked() || cachePref.isChecked()
                || passwordPref.isChecked() || cookiesPref.isChecked() || frequentPref.isChecked() || inputRecordPref.isChecked();

        return hasSelection;
    }

    private void runClear() {
        CheckBoxPrefWithAnimation[] prefs = new CheckBoxPrefWithAnimation[]{historyPref,cachePref,frequentPref,passwordPref,cookiesPref,inputRecordPref};
        for (int i = 0;i<prefs.length;i++) {
            // Every row saves its state, checked or not, but only checked rows start their
            // animation. The task starts after all animations have begun.
            prefs[i].saveState();
            if (prefs[i] != null) {
                if (prefs[i].isChecked()) {
                    prefs[i].startAnimation();
                }
            }
        }

        ClearDataTask task = new ClearDataTask(this);
        task.execute(new Void[]{null});
    }

    private void confirmClear() {
        // With nothing selected, a toast asks the user to choose items and no dialog is shown.
        if (!hasSelection()) {
            ToastManager.getInstance().show(this, "请选择清理项");
            return;
        }

        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle("清除数据");
        confirmDialog.setMessage((CharSequence) "确定清除所选数据？");
        // The dialog does not clear anything itself. Both buttons get listener objects that hold
        // this activity.
        confirmDialog.setPositiveButton("清除",new ConfirmClearListener(this));
        confirmDialog.setNegativeButton("取消",new CancelClearListener(this));
        confirmDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued 4001 messages so the handler does not act after the activity is gone.
        mHandler.removeMessages(4001);
    }

    @Override
    protected void applyScreenOrientation() {
        super.applyScreenOrientation();
        // Super runs first, then portrait is forced, replacing whatever orientation the base class
        // requested.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * This and the accessors below return the private rows and handler to classes outside the
     * activity.
     */
    public static CheckBoxPrefWithAnimation getHistoryPref(ClearTraceActivity activity) {
        return activity.historyPref;
    }

    public static CheckBoxPrefWithAnimation getCachePref(ClearTraceActivity activity) {
        return activity.cachePref;
    }

    public static CheckBoxPrefWithAnimation getFrequentPref(ClearTraceActivity activity) {
        return activity.frequentPref;
    }

    public static CheckBoxPrefWithAnimation getPasswordPref(ClearTraceActivity activity) {
        return activity.passwordPref;
    }

    public static CheckBoxPrefWithAnimation getCookiesPref(ClearTraceActivity activity) {
        return activity.cookiesPref;
    }

    public static CheckBoxPrefWithAnimation getInputRecordPref(ClearTraceActivity activity) {
        return activity.inputRecordPref;
    }

    public static Handler getHandler(ClearTraceActivity activity) {
        return activity.mHandler;
    }

    /**
     * Static entry point that runs the private runClear.
     */
    public static void runClearFromHandler(ClearTraceActivity activity) {
        activity.runClear();
    }
}
