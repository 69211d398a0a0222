/*
 * Guides the user through making this browser the default. Without a defaultBrowserName extra it
 * shows a tips image and a set button. With that extra it shows an image for clearing another
 * browser's default and a next button tagged with that name. onResume compares the current default
 * browser with the passed name and either returns to set-default mode, asks the user to keep
 * clearing, or reports a failed clear. onStop saves in browserSetStatus whether the current
 * default equals this activity's class name, and the next onResume reads it.
 */
package com.qihoo.expressbrowser.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;

import unnamed.BaseActivity;
import unnamed.BackClickListener;
import unnamed.BrowserApp;
import unnamed.DefaultBrowserHelper;
import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.NextClickListener;
import unnamed.SetDefaultClickListener;
import unnamed.ToastManager;

public class DefaultBrowserSettingActivity extends BaseActivity {
    private ImageView tipsImage;
    private View setButton;
    private View nextButton;
    private View headerView;

    private int tipsResId;
    /**
     * Taken from the intent. A non-empty value means the page opened in clear-default mode.
     * onResume never changes this field; only the next button's tag is updated.
     */
    private String defaultBrowserName = null;
    /**
     * Lets the first onResume after onCreate skip the failure check.
     */
    private boolean firstResume = true;
    /**
     * Written in onStop and read in onResume. It starts true, so no failure toast can appear
     * before the first onStop.
     */
    private boolean browserSetStatus = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_browser_tips_layout);
        initViews();
        applyNightMode(BrowserApp.getInstance().isNightMode());
    }

    private void applyNightMode(boolean isNightMode) {
        if (headerView != null) {
            headerView.setBackgroundResource(
                    isNightMode ? R.color.url_bg_night : R.color.url_bg_green);
        }

        if (setButton != null) {
            setButton.setBackgroundColor(
                    isNightMode ? getResources().getColor(R.color.default_browser_btn_night) : getResources().getColor(R.color.white));
        }

        if (nextButton != null) {
            nextButton.setBackgroundColor(
                    isNightMode ? getResources().getColor(R.color.default_browser_btn_night) : getResources().getColor(R.color.white));
        }

        findViewById(R.id.title_left_button_line).setBackgroundResource(
                isNightMode ? R.color.common_split_line_night : R.color.common_split_line_light);
    }

    private void initViews() {
        tipsImage = (ImageView) findViewById(R.id.tips_image);
        setButton = findViewById(R.id.set_button);
        nextButton = findViewById(R.id.next_button);
        headerView = findViewById(R.id.header);

        Intent intent = getIntent();
        defaultBrowserName = intent.getStringExtra("defaultBrowserName");
        Logger.debug("browser_tips","android.os.Build.MODEL: "+Build.MODEL);
        // Uses v4 only on new-UI devices that are none of the four brands checked, and v2
        // otherwise. The value is kept so onResume can restore the image later.
        tipsResId = (DeviceUtils.isNewUi() && !DeviceUtils.isXiaomi() && !DeviceUtils.isHuawei()
                && !DeviceUtils.isSamsung() && !DeviceUtils.isOppo()) ? R.drawable.set_browser_tips_v4 : R.drawable.set_browser_tips_v2;
        tipsImage.setImageResource(tipsResId);

        setButton.setOnClickListener(new SetDefaultClickListener(this));
        // The tag holds the name of the browser whose default is to be cleared. onResume replaces
        // it when another default is still set.
        nextButton.setTag(defaultBrowserName);
        nextButton.setOnClickListener(new NextClickListener(this));
        View titleBack = findViewById(R.id.back);
        titleBack.setOnClickListener(new BackClickListener(this));
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText("设为默认浏览器");

        // Clear-default mode overrides the image chosen above and shows the next button instead of
        // the set button.
        if (!TextUtils.isEmpty(defaultBrowserName)) {
            tipsImage.setImageResource(R.drawable.clear_default_tips);
            setButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(defaultBrowserName)) {
            String curDefaultBrowerName = DefaultBrowserHelper.getInstance()
                    .getDefaultBrowser(this);
            // Compared case-insensitively. For example, with name "A" and current "B", a toast
            // appears and the tag becomes "B". With current "no_default_settings", the page
            // returns to set-default mode.
            if (!curDefaultBrowerName.equalsIgnoreCase(defaultBrowserName)) {
                if (curDefaultBrowerName.equalsIgnoreCase("no_default_settings")) {
                    //已没有默认浏览器，恢复设为默认的提示
                    nextButton.setVisibility(View.GONE);
                    setButton.setVisibility(View.VISIBLE);
                    tipsImage.setImageResource(tipsResId);
                } else {
                    //用户清除默认浏览器设置过来，且检测到还有未清除的浏览器
                    ToastManager.getInstance().show(this, "还有未清除的默认浏览器，请继续清除");
                    nextButton.setTag(curDefaultBrowerName);
                }

            } else {
                //首次进入时不做检查
                if (firstResume) {
                    firstResume = false;
                } else {
                    // Reached when the same default is still set on a later resume. If onStop
                    // found the default did not match this class, the clear is reported as failed.
                    if (!browserSetStatus) {
                        ToastManager.getInstance().show(this, "清除默认设置失败，请再试一次");
                    }
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Case-insensitive match of this class name against the helper's current default value.
        browserSetStatus = DefaultBrowserSettingActivity.class
                .getName().equalsIgnoreCase(
                        DefaultBrowserHelper.getInstance().getCurrentDefaultBrowser(this));
    }
}
