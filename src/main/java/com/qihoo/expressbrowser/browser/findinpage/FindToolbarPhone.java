/*
 * A phone variant of the find bar that shows it on show() and removes it on hide(). It restyles
 * the bar for night, enhanced and day themes, and registers a theme listener when inflated. The
 * night theme takes precedence over enhanced mode.
 */
package com.qihoo.expressbrowser.browser.findinpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import com.qihoo.expressbrowser.R;

import unnamed.ThemeChangeListener;
import unnamed.OnThemeChangedListener;
import unnamed.ThemeManager;

public class FindToolbarPhone extends FindToolbar {
    /**
     * Holds a reference to this bar and is registered with the theme manager in onFinishInflate.
     */
    private ThemeChangeListener themeListener = new ThemeChangeListener(this);
    public FindToolbarPhone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        // Without a usable tab the bar stays hidden, so an empty bar never appears.
        if(this.hasActiveTab()) {
            this.setVisibility(View.VISIBLE);
            // drawn over the URL bar, which TopBarLayout.onStateChanged brought to the front
            this.bringToFront();
            super.show();
        }
    }

    public void hide() {
        super.hide();
        // Runs even when the bar was not active, so hide() always removes it from layout.
        this.setVisibility(View.GONE);
    }

    public void onFinishInflate() {
        super.onFinishInflate();
        ThemeManager.getInstance().addListener(this.themeListener, false);
    }

    /**
     * Text and hint share one colour. The enhanced branch sets only the bar background and leaves
     * the button backgrounds as they were.
     */
    protected void onFindModeChanged(boolean enhancedMode) {
        int textColorId;

        if (ThemeManager.getInstance().isNightMode()) {
            this.setBackgroundCompat(this.prevButton, this.getResources().getDrawable(R.drawable.drawable_7f020203));
            this.setBackgroundCompat(this.nextButton, this.getResources().getDrawable(R.drawable.drawable_7f0201fd));
            this.setBackgroundColor(this.getResources().getColor(R.color.color_7f0e01f3));
            textColorId = 2131624434;
        } else if(enhancedMode) {
            this.setBackgroundResource(R.color.color_7f0e0148);
            textColorId = 2131624177;
        } else {
            this.setBackgroundColor(Color.WHITE);
            this.setBackgroundCompat(this.prevButton, this.getResources().getDrawable(R.drawable.drawable_7f020202));
            this.setBackgroundCompat(this.nextButton, this.getResources().getDrawable(R.drawable.drawable_7f0201fc));
            textColorId = 2131624176;
        }

        this.findQuery.setTextColor(this.getContext().getResources().getColor(textColorId));
        this.findQuery.setHintTextColor(this.getContext().getResources().getColor(textColorId));
    }

    protected int getResultColor(boolean noMatches, boolean enhancedMode) {
        // Only matched results in enhanced mode get their own colour; every other case uses the
        // base colours.
        return !noMatches && enhancedMode?this.getContext().getResources().getColor(R.color.color_7f0e00f3):super.getResultColor(noMatches, enhancedMode);
    }

    /**
     * Null views are ignored. API 16 and newer use setBackground; older ones use
     * setBackgroundDrawable.
     */
    public void setBackgroundCompat(View view, Drawable drawable) {
        if (view != null) {
            if (Build.VERSION.SDK_INT >= 16) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        }
    }


}
