package com.qihoo.expressbrowser.browser.bottombar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.settings.MenuCheckBoxCell;

import unnamed.AppSettings;
import unnamed.ToolboxMenuListener;

/**
 * The toolbox page of the bottom menu: find in page, report the page, lock the screen rotation,
 * desktop (PC) version, and smaller, larger and default font size. BottomMenuDialog finds the
 * items by their ids, tags them with their commands and handles their clicks
 * (BottomBarManager); this view shows their state.
 */
public class ToolboxMenu extends LinearLayout {
    private static final int TEXT_DAY = 0xff333333;
    private static final int TEXT_NIGHT = 0xff8a8a8a;

    private final TextView findInPage;
    private final TextView report;
    private final MenuCheckBoxCell rotateSwitch;
    private final MenuCheckBoxCell uaSwitch;
    private final TextView fontDecrease;
    private final TextView fontIncrease;
    private final MenuCheckBoxCell textSizeSwitch;
    private final ToolboxMenuListener settingsListener;
    private boolean loadFinished = true;
    private boolean findInPageEnabled = true;
    private boolean reportEnabled = true;

    public ToolboxMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout first = row();
        LinearLayout second = row();
        findInPage = item(first, R.id.id_7f100362, "页内查找");
        report = item(first, R.id.id_7f100363, "举报网页");
        rotateSwitch = cell(first, R.id.id_7f100360, "锁定屏幕");
        uaSwitch = cell(first, R.id.id_7f100361, "电脑版");
        fontDecrease = item(second, R.id.id_7f10035b, "字体缩小");
        fontIncrease = item(second, R.id.id_7f10035d, "字体放大");
        textSizeSwitch = cell(second, R.id.id_7f10035c, "默认字体");
        settingsListener = new ToolboxMenuListener(this);
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView item(LinearLayout row, int id, String title) {
        TextView item = new TextView(getContext());
        item.setId(id);
        item.setText(title);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        item.setPadding(0, padding, 0, padding);
        row.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return item;
    }

    private MenuCheckBoxCell cell(LinearLayout row, int id, String title) {
        MenuCheckBoxCell cell = new MenuCheckBoxCell(getContext());
        cell.setId(id);
        cell.setTitle(title);
        row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }

    public static void setLoadFinished(ToolboxMenu menu, boolean finished) {
        menu.loadFinished = finished;
        menu.updateEnabled();
    }

    public static MenuCheckBoxCell getUaSwitch(ToolboxMenu menu) {
        return menu.uaSwitch;
    }

    /** The switch ToolboxMenuListener sets when the screen orientation setting changes (AppSettings' onTextSizeChanged). */
    public static MenuCheckBoxCell getTextSizeSwitch(ToolboxMenu menu) {
        return menu.rotateSwitch;
    }

    public void setFindInPageEnabled(boolean enabled) {
        findInPageEnabled = enabled;
        updateEnabled();
    }

    public void setReportEnabled(boolean enabled) {
        reportEnabled = enabled;
        updateEnabled();
    }

    private void updateEnabled() {
        findInPage.setEnabled(findInPageEnabled && loadFinished);
        report.setEnabled(reportEnabled && loadFinished);
        findInPage.setAlpha(findInPage.isEnabled() ? 1f : 0.4f);
        report.setAlpha(report.isEnabled() ? 1f : 0.4f);
    }

    /** Shows the settings as they are now. */
    public void refresh() {
        AppSettings settings = AppSettings.getInstance();
        rotateSwitch.setIsChecked(settings.getScreenOrientation() == 1);
        uaSwitch.setIsChecked(!"phone".equals(settings.getBrowserUa()));
        textSizeSwitch.setIsChecked(settings.getTextSizeFloat() == 100);
        updateEnabled();
    }

    public void applyTheme(boolean nightMode) {
        int color = nightMode ? TEXT_NIGHT : TEXT_DAY;
        findInPage.setTextColor(color);
        report.setTextColor(color);
        fontDecrease.setTextColor(color);
        fontIncrease.setTextColor(color);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppSettings.getInstance().addListener(settingsListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppSettings.getInstance().removeListener(settingsListener);
    }
}
