/*
 * Builds one selectable tile for a quick-add grid: the constructor inflates an icon, a title and a
 * check mark into a vertical, horizontally centred LinearLayout, and callers then set its text,
 * icon and checked state. While attached to a window the tile is registered with ThemeManager and
 * repaints its icon tint, title colour and check image on each theme change.
 */
package com.qihoo.expressbrowser.browser.favhis;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import unnamed.ThemeChangeListener3;
import unnamed.ThemeManager;

public class AddFavItemView extends LinearLayout implements ThemeChangeListener3 {
    private Context context;
    private ImageView iconView;
    private TextView titleView;
    private ImageView checkView;
    /**
     * Kept apart from the check view so isChecked does not depend on view visibility; setChecked
     * keeps the flag and the mark in step.
     */
    private boolean checked = false;

    public AddFavItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_fav_quick_add_exhibition, this);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = (TextView) findViewById(R.id.title);
        checkView = (ImageView) findViewById(R.id.check);
        iconView = (ImageView) findViewById(R.id.icon);
    }

    public void setText(int resid) {
        titleView.setText(resid);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * INVISIBLE rather than GONE keeps the check mark's space in the layout, so toggling does not
     * shift the icon or title.
     */
    public void setChecked(boolean checked) {
        if (checked) {
            checkView.setVisibility(View.VISIBLE);
            this.checked = true;
        } else {
            checkView.setVisibility(View.INVISIBLE);
            this.checked = false;
        }
    }

    /**
     * Setting a background resource on the tile changes the icon image instead; the view's own
     * background is never set through this method.
     */
    @Override
    public void setBackgroundResource(int resId) {
        iconView.setImageResource(resId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with removal in onDetachedFromWindow, so the manager holds this
        // view only while it is attached.
        ThemeManager.getInstance().addListener(this, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeManager.removeListener(this);
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        // Night mode darkens the icon with a MULTIPLY filter; day mode clears the filter so a
        // previous night tint does not linger.
        if (curModel.isNightTheme()) {
            iconView.setColorFilter(getResources().getColor(R.color.nt_exhibition_item_bg), PorterDuff.Mode.MULTIPLY);
            titleView.setTextColor(getResources().getColor(R.color.nt_exhibition_title));
            checkView.setImageResource(R.drawable.nt_bookmark_check);
        } else {
            iconView.clearColorFilter();
            // Display type 3 uses the themed title colour only when the hosting context is not a
            // BrowserActivity; every other day case uses the default title colour, and all day
            // branches use the same check image.
            switch (curModel.getDisplayType()) {
                case 3:
                    if (context instanceof BrowserActivity) {
                        titleView.setTextColor(getResources().getColor(R.color.exhibition_title));
                        checkView.setImageResource(R.drawable.bookmark_check);
                    } else {
                        titleView.setTextColor(getResources().getColor(R.color.exhibition_title_theme));
                        checkView.setImageResource(R.drawable.bookmark_check);
                    }
                    break;
                default:
                    titleView.setTextColor(getResources().getColor(R.color.exhibition_title));
                    checkView.setImageResource(R.drawable.bookmark_check);
            }
        }
    }
}
