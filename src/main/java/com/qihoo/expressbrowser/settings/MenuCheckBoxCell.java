/*
 * A menu cell with an icon, a title taken from the first MenuCellView styled attribute, and a
 * check icon. The checked flag is kept in a field and drawn by setIsChecked with one of two
 * drawables that onThemeChanged loads, so the themed check image appears only after a theme
 * callback has run. Clicks routed to onClick flip the flag.
 */
package com.qihoo.expressbrowser.settings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import unnamed.ResourceIds;
import unnamed.ThemeChangeListener3;
import unnamed.ThemeManager;

public class MenuCheckBoxCell extends LinearLayout implements OnClickListener, ThemeChangeListener3 {

    private TextView titleView;

    private Context context;

    /**
     * Starts false; it is the only source for getIsChecked and for the check icon's image.
     */
    private boolean checked;
    
    private ImageView checkIcon;
    
    /**
     * Both drawables are null until onThemeChanged loads them.
     */
    private Drawable checkedDrawable;
    
    private Drawable uncheckedDrawable;
    
    private CharSequence titleText;
    
    private ImageView iconView;

    public MenuCheckBoxCell(Context context) {
        this(context,null);
    }
    
    public MenuCheckBoxCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_7f04008f, this);
        this.context = context;
        // Reads the title from index 0 of the MenuCellView attributes; it is null when the
        // attribute is absent.
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.MenuCellView);
        titleText = array.getString(0);
        array.recycle();
        setGravity(Gravity.CENTER);
        titleView = (TextView) findViewById(R.id.text);
        iconView = (ImageView) findViewById(R.id.icon);
        checkIcon = (ImageView) findViewById(R.id.id_7f100340);
        titleView.setText(titleText);
        // Applies the initial unchecked state; with the drawables still null, this leaves the
        // check icon without an image.
        setIsChecked(checked);
    }

    @Override
    public void onClick(View v) {
        // Toggles and redraws; nothing else is notified.
        checked = !checked;
        setIsChecked(checked);
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }
    
    public boolean getIsChecked() {
        return checked;
    }
    
    public void setIsChecked(boolean checked) {
        this.checked = checked;
        // Uses the drawable loaded by the most recent theme callback.
        checkIcon.setImageDrawable(this.checked ? checkedDrawable : uncheckedDrawable);
    }

    public void setTitle(int title) {
        titleView.setText(context.getResources().getString(title));
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The enabled state reaches the title and the icon, but not the check icon.
        super.setEnabled(enabled);
        titleView.setEnabled(enabled);
        iconView.setEnabled(enabled);
    }

    public void setDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        // This colour is the fallback for display types outside the switch.
        ColorStateList titleTextColor = getResources().getColorStateList(R.color.color_7f0e02e4);
        if (curModel.isNightTheme()) {
                checkedDrawable = getResources().getDrawable(R.drawable.drawable_7f020310);
                uncheckedDrawable = getResources().getDrawable(R.drawable.drawable_7f02030e);
                titleTextColor = getResources().getColorStateList(R.color.color_7f0e02e5);
                setBackgroundResource(R.drawable.drawable_7f020302);
        } else {
            setBackgroundResource(R.drawable.drawable_7f020301);
            // Types 1 and 3 load the same drawables and colour; other types keep the drawables
            // from the previous callback, which are null on the first.
            switch (curModel.getDisplayType()) {
                case 1:
                    checkedDrawable = getResources().getDrawable(R.drawable.drawable_7f02030f);
                    uncheckedDrawable = getResources().getDrawable(R.drawable.drawable_7f02030d);
                    titleTextColor = getResources().getColorStateList(R.color.color_7f0e02e4);
                    break;
                case 3:
                    checkedDrawable = getResources().getDrawable(R.drawable.drawable_7f02030f);
                    uncheckedDrawable = getResources().getDrawable(R.drawable.drawable_7f02030d);
                    titleTextColor = getResources().getColorStateList(R.color.color_7f0e02e4);
                    break;
    
                default:
                    break;
            }
        }
        // Redraws with the new drawables, so a theme switch updates the icon without waiting for a
        // click.
        checkIcon.setImageDrawable(checked ? checkedDrawable : uncheckedDrawable);
        titleView.setTextColor(titleTextColor);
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
}
