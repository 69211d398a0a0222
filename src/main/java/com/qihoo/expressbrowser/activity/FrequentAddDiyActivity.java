package com.qihoo.expressbrowser.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.locationbar.customedittext.CustomEditText;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.util.HashMap;

import unnamed.BaseActivity2;
import unnamed.AppContext;
import unnamed.CursorColorUtil;
import unnamed.FrequentAddDiyLengthFilter;
import unnamed.FrequentAddDiyNameTouchListener;
import unnamed.FrequentAddDiySaveCallback;
import unnamed.FrequentAddDiyUrlTouchListener;
import unnamed.FrequentVisitHelper;
import unnamed.KeyboardUtils;
import unnamed.PathUtils;
import unnamed.RecordInfo;
import unnamed.StatisticsUtil;
import unnamed.ToastManager;
import unnamed.UrlHelper;

/**
 * Screen for adding a custom frequent-visit site. The entered title and URL are checked first,
 * then an icon fetch runs with a save callback.
 */
public class FrequentAddDiyActivity extends BaseActivity2 implements View.OnClickListener {

    private CustomEditText titleEdit;
    private CustomEditText urlEdit;
    private RecordInfo siteData;
    private TextView backButton;
    private TextView saveButton;
    private Context context;
    private TextView titleView;

    /**
     * These static accessors let code outside the class read private fields through an instance.
     */
    public static CustomEditText getUrlEdit(FrequentAddDiyActivity activity) {
        return activity.urlEdit;
    }

    public static CustomEditText getTitleEdit(FrequentAddDiyActivity activity) {
        return activity.titleEdit;
    }

    public static Context getContext(FrequentAddDiyActivity activity) {
        return activity.context;
    }

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968693);
        // The context field must be set before any click can reach submitSite, which shows every
        // toast with it.
        context = this;
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        findViewById(R.id.top_bar_left_btn).setVisibility(View.INVISIBLE);
        backButton = (TextView) findViewById(R.id.top_bar_left_text_btn);
        backButton.setVisibility(View.VISIBLE);
        backButton.setText(2131296514);
        backButton.setOnClickListener(this);
        backButton.setClickable(true);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(2131296975);

        saveButton = (TextView) findViewById(R.id.top_bar_right_btn_new);
        saveButton.setText(2131296293);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setClickable(true);
        saveButton.setOnClickListener(this);

        titleEdit = (CustomEditText) findViewById(R.id.bookmark_edit_title);
        titleEdit.setHint(2131296984);
        // Title input passes through a length filter built with this activity and a limit of 50.
        titleEdit.setFilters(new InputFilter[]{new FrequentAddDiyLengthFilter(this, 50)});
        urlEdit = (CustomEditText) findViewById(R.id.bookmark_edit_url);
        urlEdit.setHint(2131296988);

        titleEdit.setOnTouchListener(new FrequentAddDiyNameTouchListener(this));
        urlEdit.setOnTouchListener(new FrequentAddDiyUrlTouchListener(this));
    }

    private boolean isInvalidTitle(String title) {
        return PathUtils.containsIllegalChars(title);
    }

    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.top_bar_left_text_btn:
                finish();
                break;
            case R.id.top_bar_right_btn_new:
                submitSite();
                break;
            default:
                break;
        }
    }

    /**
     * Sends a statistics event carrying the title and URL. If the event name, title or URL is
     * empty, nothing is sent, so no partial event is recorded.
     */
    private static void addFrequentSite(String event, String title, String url) {

        if (TextUtils.isEmpty(event) || TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            return;
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("title", title);
        map.put("url", url);
        StatisticsUtil.trackEvent(AppContext.context, event, map);
    }

    /**
     * Checks run in a fixed order and the first failure shows its own toast: empty field, illegal
     * title characters, unrecognized URL, then a failed http prefix. Any exception shows a generic
     * error toast instead.
     */
    private void submitSite() {
        try {
            String title = titleEdit.getText().toString().trim();
            String url = urlEdit.getText().toString().trim();
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
                ToastManager.getInstance().show(context, 2131296986);
            } else if (isInvalidTitle(title)) {
                ToastManager.getInstance().show(context, 2131296985);
            } else if (TextUtils.isEmpty(UrlHelper.guessWebUrl(url))) {
                ToastManager.getInstance().show(context, 2131296989);
            } else {
                String pattern = null;
                pattern = UrlHelper.addHttpPrefix(url);
                if (pattern == null) {
                    ToastManager.getInstance().show(context, 2131296989);
                } else {
                    // The record is created once and reused. A later submit overwrites its title
                    // and URL rather than building a new one.
                    if (siteData == null) {
                        siteData = new RecordInfo();
                    }
                    siteData.setTitle(title);
                    siteData.setUrl(pattern);
                    // The callback gets the same title and prefixed URL that were just written
                    // into the record.
                    FrequentVisitHelper.fetchIcon(this, siteData, new FrequentAddDiySaveCallback(this, title, pattern));
                    KeyboardUtils.hideKeyboard(this, titleEdit);
                }
            }
        } catch (Exception e) {
            ToastManager.getInstance().show(context, 2131296974);
            e.printStackTrace();
        }
    }

    /**
     * Public entry point to the private event-tracking helper, with the same empty-input rule.
     */
    public static void addSite(String event, String title, String url) {
        addFrequentSite(event, title, url);
    }

    @Override
    public void onThemeChanged(ThemeModel theme) {
        super.onThemeChanged(theme);
        // Theme type 3 uses the special palette, type 4 the night palette, and every other type
        // the day palette.
        switch (theme.getType()) {
            case 3:
                applySpecialTheme();
                break;
            case 4:
                applyTheme(true);
                break;
            default:
                applyTheme(false);
                break;
        }
    }

    /**
     * Styles the same views as applyTheme, using the special palette. setForegroundColor gets
     * false here, as it does for the day theme.
     */
    @SuppressLint("NewApi")
    private void applySpecialTheme() {
        findViewById(R.id.root_layout).setBackgroundResource(2131624575);
        findViewById(R.id.head_layout).setBackgroundResource(2130839069);
        int lineColor = getResources().getColor(2131624303);

        findViewById(2131755022).setBackgroundColor(lineColor);
        findViewById(2131755150).setBackgroundColor(lineColor);

        titleEdit.setTextColor(getResources().getColor(2131624551));
        titleEdit.setHintTextColor(getResources().getColor(2131624463));
        titleEdit.setHighlightColor(getResources().getColor(2131624459));
        titleEdit.setForegroundColor(false);
        CursorColorUtil.setCursorColor(titleEdit, getResources().getColor(2131624138));
        urlEdit.setTextColor(getResources().getColor(2131624551));
        urlEdit.setHintTextColor(getResources().getColor(2131624463));
        urlEdit.setHighlightColor(getResources().getColor(2131624459));
        urlEdit.setForegroundColor(false);
        CursorColorUtil.setCursorColor(urlEdit, getResources().getColor(2131624138));
    }

    /**
     * Each colour is picked by isNightMode, so the title and URL fields always get matching
     * colours.
     */
    @SuppressLint("NewApi")
    private void applyTheme(boolean isNightMode) {
        int drawable = isNightMode ? 2131624107 : 2131624106;
        findViewById(R.id.root_layout).setBackgroundResource(drawable);
        findViewById(R.id.head_layout).setBackgroundResource(isNightMode ? 2130838178 : 2130838174);
        int lineColor = isNightMode ? getResources().getColor(2131624302) : getResources().getColor(2131624301);
        findViewById(2131755022).setBackgroundColor(lineColor);
        findViewById(2131755150).setBackgroundColor(lineColor);
        titleEdit.setTextColor(isNightMode ? getResources().getColor(2131624550) : getResources().getColor(2131624549));
        titleEdit.setHintTextColor(isNightMode ? getResources().getColor(2131624462) : getResources().getColor(2131624461));
        titleEdit.setHighlightColor(isNightMode ? getResources().getColor(2131624460) : getResources().getColor(2131624459));
        titleEdit.setForegroundColor(isNightMode);
        CursorColorUtil.setCursorColor(titleEdit, isNightMode ? getResources().getColor(2131624139) : getResources().getColor(2131624138));
        urlEdit.setTextColor(isNightMode ? getResources().getColor(2131624550) : getResources().getColor(2131624549));
        urlEdit.setHintTextColor(isNightMode ? getResources().getColor(2131624462) : getResources().getColor(2131624461));
        urlEdit.setHighlightColor(isNightMode ? getResources().getColor(2131624460) : getResources().getColor(2131624459));
        urlEdit.setForegroundColor(isNightMode);
        CursorColorUtil.setCursorColor(urlEdit, isNightMode ? getResources().getColor(2131624139) : getResources().getColor(2131624138));
    }
}
