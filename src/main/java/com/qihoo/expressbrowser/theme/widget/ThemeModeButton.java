/*
 * A button that reads theme attribute ids from its layout attributes at construction and passes
 * them to ThemeAttrHelper each time setTheme supplies a new theme.
 */
package com.qihoo.expressbrowser.theme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import unnamed.ThemeAttrHelper;
import unnamed.ThemeAware;

public class ThemeModeButton extends Button implements ThemeAware {
    private int backgroundAttr = -1;
    private int textColorAttr = -1;
    private int iconAttr;

    /**
     * Built without attributes, so backgroundAttr and textColorAttr stay -1 and iconAttr stays 0.
     */
    public ThemeModeButton(Context context) {
        super(context);
    }

    public ThemeModeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundAttr = ThemeAttrHelper.getBackgroundAttr(attrs);
        textColorAttr = ThemeAttrHelper.getTextAppearanceAttr(attrs);
        iconAttr = ThemeAttrHelper.getTextColorAttr(attrs);
    }

    public ThemeModeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttr = ThemeAttrHelper.getBackgroundAttr(attrs);
        textColorAttr = ThemeAttrHelper.getTextAppearanceAttr(attrs);
        iconAttr = ThemeAttrHelper.getTextColorAttr(attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        // The calls run in a fixed order (background, text appearance, then text color), and none
        // of them checks for -1 here.
        ThemeAttrHelper.applyBackground(this, theme, backgroundAttr);
        ThemeAttrHelper.applyTextAppearance(this, theme, textColorAttr);
        ThemeAttrHelper.applyTextColor(this, theme,iconAttr);
    }
}
