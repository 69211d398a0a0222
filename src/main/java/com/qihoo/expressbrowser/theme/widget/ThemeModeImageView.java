/*
 * An image view that reads two theme attribute ids from its layout attributes and, on each
 * setTheme call, applies each one through ThemeAttrHelper only when it is not -1.
 */
package com.qihoo.expressbrowser.theme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import unnamed.ThemeAttrHelper;
import unnamed.ThemeAware;

public class ThemeModeImageView extends ImageView implements ThemeAware  {
    private int imageAttr = -1;
    private int backgroundAttr = -1;

    /**
     * The only constructor, so every instance is created with an AttributeSet argument.
     */
    public ThemeModeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageAttr = ThemeAttrHelper.getSrcAttr(attrs);
        backgroundAttr = ThemeAttrHelper.getAlphaAttr(attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        if (imageAttr != -1) {
            ThemeAttrHelper.applyImage(this, theme, imageAttr);
        }
        if (backgroundAttr != -1) {
            ThemeAttrHelper.applyAlpha(this, theme, backgroundAttr);
        }        
    }
}
