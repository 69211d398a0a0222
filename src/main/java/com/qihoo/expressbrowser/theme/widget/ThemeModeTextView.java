/*
 * A text view that reads up to three theme attribute ids from its layout attributes and applies
 * them through ThemeAttrHelper whenever setTheme is called, skipping any that is still -1.
 */
package com.qihoo.expressbrowser.theme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.ThemeAttrHelper;
import unnamed.ThemeAware;

public class ThemeModeTextView extends TextView implements ThemeAware {
    private int backgroundAttr = -1;
    private int textColorAttr = -1;
    /**
     * Filled from getDrawableLeftAttr and passed to applyDrawableLeft.
     */
    private int  hintColorAttr= -1;

    /**
     * With no attributes, all three ids remain -1, so setTheme changes nothing for a view built
     * this way.
     */
    public ThemeModeTextView(Context context) {
        super(context);
    }

    public ThemeModeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundAttr = ThemeAttrHelper.getBackgroundAttr(attrs);
        textColorAttr = ThemeAttrHelper.getTextColorAttr(attrs);
        hintColorAttr = ThemeAttrHelper.getDrawableLeftAttr(attrs);
    }

    public ThemeModeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundAttr = ThemeAttrHelper.getBackgroundAttr(attrs);
        textColorAttr = ThemeAttrHelper.getTextColorAttr(attrs);
        hintColorAttr = ThemeAttrHelper.getDrawableLeftAttr(attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        // Each step is independent, so a missing background id does not stop the text color or
        // left drawable from being applied.
        if (backgroundAttr != -1) {
            ThemeAttrHelper.applyBackground(this, theme, backgroundAttr);
        }
        if (textColorAttr != -1) {
            ThemeAttrHelper.applyTextColor(this, theme, textColorAttr);
        }
        if(hintColorAttr!=-1){
            ThemeAttrHelper.applyDrawableLeft(this,theme,hintColorAttr);
        }
    }
}
