/*
 * Lets the user enter a title and address for a custom frequently visited site and save it.
 * initViews wires the top bar's left text button to finish and the right button to submitSite, and
 * puts a length filter on the title field. submitSite checks the trimmed inputs in a fixed order,
 * writes them into the reused siteData record, and hands that record to
 * FrequentVisitHelper.fetchIcon with a save callback built from the same title and prefixed URL.
 * onThemeChanged restyles the same views for a special theme, a night theme or a day theme. Public
 * static accessors return the edit fields and stored context of a given instance.
 */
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

public class FrequentAddDiyActivity extends BaseActivity2 implements View.OnClickListener {

    private CustomEditText titleEdit;
    private CustomEditText urlEdit;
    /**
     * Record reused across save attempts: it is created on the first submission that passes every
     * check, and each later one overwrites its title and URL.
     */
    private RecordInfo siteData;
    private TextView backButton;
    private TextView saveButton;
    /**
     * Set to this activity in onCreate. It is the context used for every toast and is what
     * getContext returns.
     */
    private Context context;
    private TextView titleView;

    public static CustomEditText getUrlEdit(FrequentAddDiyActivity activity) {
        return activity.urlEdit;
    }

    public static CustomEditText getTitleEdit(FrequentAddDiyActivity activity) {
        return activity.titleEdit;
    }

    public static Context getContext(FrequentAddDiyActivity activity) {
        return activity.context;
    }

    /**
     * The layout must be set before initViews runs, because initViews looks up every view by id
     * from it.
     */
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_7f040075);
        context = this;
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        // The left icon button is hidden and a text button takes its place, so the top bar has
        // text actions on both sides.
        findViewById(R.id.top_bar_left_btn).setVisibility(View.INVISIBLE);
        backButton = (TextView) findViewById(R.id.top_bar_left_text_btn);
        backButton.setVisibility(View.VISIBLE);
        backButton.setText(R.string.string_7f090102);
        backButton.setOnClickListener(this);
        backButton.setClickable(true);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.string_7f0902cf);

        saveButton = (TextView) findViewById(R.id.top_bar_right_btn_new);
        saveButton.setText(R.string.string_7f090025);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setClickable(true);
        saveButton.setOnClickListener(this);

        titleEdit = (CustomEditText) findViewById(R.id.bookmark_edit_title);
        titleEdit.setHint(R.string.string_7f0902d8);
        // Only the title gets an input filter, constructed with 50. The URL field accepts input of
        // any length.
        titleEdit.setFilters(new InputFilter[]{new FrequentAddDiyLengthFilter(this, 50)});
        urlEdit = (CustomEditText) findViewById(R.id.bookmark_edit_url);
        urlEdit.setHint(R.string.string_7f0902dc);

        titleEdit.setOnTouchListener(new FrequentAddDiyNameTouchListener(this));
        urlEdit.setOnTouchListener(new FrequentAddDiyUrlTouchListener(this));
    }

    /**
     * A title fails when PathUtils reports an illegal character in it. submitSite runs this check
     * only after both fields are known to be non-empty.
     */
    private boolean isInvalidTitle(String title) {
        return PathUtils.containsIllegalChars(title);
    }

    /**
     * Both top bar buttons share this handler. The left text button closes the screen without
     * saving, the right one runs submitSite, and other views are ignored.
     */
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
     * Sends a statistics event with the title and url as parameters. If any of the three values is
     * null or empty it returns first, so an event is never sent with a missing field.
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
     * Each check stops at the first failure and shows its own toast: empty title or URL, illegal
     * title characters, an empty result from guessWebUrl, then a null result from addHttpPrefix.
     * Both inputs are trimmed first, so a URL of three spaces becomes empty and fails the first
     * check.
     */
    private void submitSite() {
        try {
            String title = titleEdit.getText().toString().trim();
            String url = urlEdit.getText().toString().trim();
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
                ToastManager.getInstance().show(context, R.string.string_7f0902da);
            } else if (isInvalidTitle(title)) {
                ToastManager.getInstance().show(context, R.string.string_7f0902d9);
            } else if (TextUtils.isEmpty(UrlHelper.guessWebUrl(url))) {
                ToastManager.getInstance().show(context, R.string.string_7f0902dd);
            } else {
                String pattern = null;
                // The record and the callback both receive the prefixed form of the address, not
                // the text as typed.
                pattern = UrlHelper.addHttpPrefix(url);
                if (pattern == null) {
                    ToastManager.getInstance().show(context, R.string.string_7f0902dd);
                } else {
                    if (siteData == null) {
                        siteData = new RecordInfo();
                    }
                    siteData.setTitle(title);
                    siteData.setUrl(pattern);
                    // The callback receives the title and prefixed URL directly as well as the
                    // record. The keyboard is hidden right after the fetch call is issued.
                    FrequentVisitHelper.fetchIcon(this, siteData, new FrequentAddDiySaveCallback(this, title, pattern));
                    KeyboardUtils.hideKeyboard(this, titleEdit);
                }
            }
        } catch (Exception e) {
            // Any exception thrown during the checks or the save hand-off shows a generic failure
            // toast instead of leaving the activity.
            ToastManager.getInstance().show(context, R.string.string_7f0902ce);
            e.printStackTrace();
        }
    }

    /**
     * Public entry to the private statistics helper, with the same empty-value guard.
     */
    public static void addSite(String event, String title, String url) {
        addFrequentSite(event, title, url);
    }

    @Override
    public void onThemeChanged(ThemeModel theme) {
        super.onThemeChanged(theme);
        // Theme type 3 takes the special styling, type 4 the night styling, and every other type
        // the day styling.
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

    @SuppressLint("NewApi")
    private void applySpecialTheme() {
        findViewById(R.id.root_layout).setBackgroundResource(R.color.transparent);
        findViewById(R.id.head_layout).setBackgroundResource(R.drawable.setting_item_ts);
        int lineColor = getResources().getColor(R.color.color_7f0e016f);

        findViewById(R.id.line1).setBackgroundColor(lineColor);
        findViewById(R.id.id_7f10008e).setBackgroundColor(lineColor);

        titleEdit.setTextColor(getResources().getColor(R.color.color_7f0e0267));
        titleEdit.setHintTextColor(getResources().getColor(R.color.color_7f0e020f));
        titleEdit.setHighlightColor(getResources().getColor(R.color.search_bar_high_day));
        titleEdit.setForegroundColor(false);
        CursorColorUtil.setCursorColor(titleEdit, getResources().getColor(R.color.cursor_search_color_day));
        urlEdit.setTextColor(getResources().getColor(R.color.color_7f0e0267));
        urlEdit.setHintTextColor(getResources().getColor(R.color.color_7f0e020f));
        urlEdit.setHighlightColor(getResources().getColor(R.color.search_bar_high_day));
        urlEdit.setForegroundColor(false);
        CursorColorUtil.setCursorColor(urlEdit, getResources().getColor(R.color.cursor_search_color_day));
    }

    @SuppressLint("NewApi")
    private void applyTheme(boolean isNightMode) {
        int drawable = isNightMode ? R.color.color_7f0e00ab : R.color.color_7f0e00aa;
        findViewById(R.id.root_layout).setBackgroundResource(drawable);
        findViewById(R.id.head_layout).setBackgroundResource(isNightMode ? R.drawable.list_item_ns : R.drawable.list_item_ds);
        int lineColor = isNightMode ? getResources().getColor(R.color.color_7f0e016e) : getResources().getColor(R.color.color_7f0e016d);
        findViewById(R.id.line1).setBackgroundColor(lineColor);
        findViewById(R.id.id_7f10008e).setBackgroundColor(lineColor);
        titleEdit.setTextColor(isNightMode ? getResources().getColor(R.color.text_color_normal_night) : getResources().getColor(R.color.text_color_normal_day));
        titleEdit.setHintTextColor(isNightMode ? getResources().getColor(R.color.search_bar_hint_text_color_night) : getResources().getColor(R.color.search_bar_hint_text_color_day));
        titleEdit.setHighlightColor(isNightMode ? getResources().getColor(R.color.search_bar_high_night) : getResources().getColor(R.color.search_bar_high_day));
        titleEdit.setForegroundColor(isNightMode);
        CursorColorUtil.setCursorColor(titleEdit, isNightMode ? getResources().getColor(R.color.cursor_search_color_night) : getResources().getColor(R.color.cursor_search_color_day));
        urlEdit.setTextColor(isNightMode ? getResources().getColor(R.color.text_color_normal_night) : getResources().getColor(R.color.text_color_normal_day));
        urlEdit.setHintTextColor(isNightMode ? getResources().getColor(R.color.search_bar_hint_text_color_night) : getResources().getColor(R.color.search_bar_hint_text_color_day));
        urlEdit.setHighlightColor(isNightMode ? getResources().getColor(R.color.search_bar_high_night) : getResources().getColor(R.color.search_bar_high_day));
        urlEdit.setForegroundColor(isNightMode);
        CursorColorUtil.setCursorColor(urlEdit, isNightMode ? getResources().getColor(R.color.cursor_search_color_night) : getResources().getColor(R.color.cursor_search_color_day));
    }
}
