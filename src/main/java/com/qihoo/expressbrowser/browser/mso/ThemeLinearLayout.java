package com.qihoo.expressbrowser.browser.mso;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

import unnamed.ThemeChangeListener3;
import unnamed.ThemeManager;

/**
 * A LinearLayout that follows the browser theme: while attached it is told each theme change,
 * starting with the current theme.
 */
public class ThemeLinearLayout extends LinearLayout implements ThemeChangeListener3 {

    public ThemeLinearLayout(Context context) {
        super(context);
    }

    public ThemeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ThemeManager.getInstance().addListener(this, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeManager.removeListener(this);
    }

    @Override
    public void onThemeChanged(ThemeModel themeModel) {
    }
}
