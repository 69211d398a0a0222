/*
 * A TextView that reads a text color attribute and a background attribute from its XML. On
 * setTheme, it resolves each attribute that was given against the passed theme.
 */
package com.qihoo.browserbase.nightmode.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.ErrorLog;
import unnamed.ThemeAttrUtils;
import unnamed.ThemeableView;

/**
 * Description：带有主题属性的TextView
 */
public class ThemeModeTextView extends TextView implements ThemeableView {


    /**
     * -1 marks an attribute missing from the XML, and setTheme skips it.
     */
    private int textColorAttr = -1;
    private int backgroundAttr = -1;

    public ThemeModeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColorAttr = ThemeAttrUtils.parseTextColorAttr(attrs);
        backgroundAttr = ThemeAttrUtils.parseBackgroundAttr(attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    public void setTheme(Resources.Theme theme) {
        ErrorLog.debug("COLOR", "id = " + getId());
        if(textColorAttr != -1) {
            ThemeAttrUtils.applyTextColor(this, theme, textColorAttr);
        }
        if(backgroundAttr != -1) {
            ThemeAttrUtils.applyBackground(this, theme, backgroundAttr);
        }
    }
}
