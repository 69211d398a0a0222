/*
 * A settings row with a title, an optional summary and a check icon whose behaviour depends on
 * hookType, which the constructor reads from the first styled attribute. With hookType 0 the icon
 * shows only while checked; with 1 it always shows. The type also decides which icon image each
 * display type gets in onThemeChanged. The checked state lives only in the icon's selected flag,
 * which isSelected reports.
 */
package com.qihoo.expressbrowser.settings;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import unnamed.ResourceIds;
import unnamed.ThemeChangeListener3;
import unnamed.ThemeManager;

/**
 * 带有CheckBox的Preference项，类型有两种 一种为隐藏时无对应状态图，另一种为常显两种状态图
 * 
 */

public class CheckBoxHookPreference extends LinearLayout implements ThemeChangeListener3 {

    public ImageView icon;

    private TextView titleView;

    private TextView summaryView;

    private Context context;

    /**
     * 0 or 1 for the two icon behaviours; any other value leaves icon visibility and the themed
     * icon image untouched.
     */
    private int hookType;

    private View contentView;

    private View divider;

    public CheckBoxHookPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads index 0 of the checkboxstyle attributes, defaulting to 0 when it is absent;
        // recycle must come after the last read from the array.
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.checkboxstyle);
        hookType = array.getInt(0, 0);
        array.recycle();
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_7f040159, this);
        this.context = context;
        titleView = (TextView) findViewById(R.id.title);
        summaryView = (TextView) findViewById(R.id.summary);
        icon = (ImageView) findViewById(R.id.imageView);
        divider = findViewById(R.id.line);
        contentView = findViewById(R.id.setting_item);
    }

    public void setTitle(int title) {
        Resources res = context.getResources();
        titleView.setText(res.getString(title));
    }

    public void setSummary(int summary) {
        // Makes the summary view visible, whatever its state in the layout.
        summaryView.setVisibility(View.VISIBLE);
        Resources res = context.getResources();
        summaryView.setText(res.getString(summary));
    }

    /**
     * Overrides View.isSelected, so the row reports the icon's selected state instead of its own.
     */
    @Override
    public boolean isSelected() {
        return icon.isSelected();
    }

    /**
     * Same effect as setChecked. Example: hookType 0 with check false leaves the icon unselected
     * and INVISIBLE, so it still takes up its space in the layout.
     */
    public void setOriginalChecked(boolean check) {
        icon.setSelected(check);
        if (hookType == 0) {
            if (!check) {
                icon.setVisibility(View.INVISIBLE);
            } else {
                icon.setVisibility(View.VISIBLE);
            }
        } else if (hookType == 1) {
            icon.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Only the icon and its visibility change; nothing is saved or reported to other code.
     */
    public void setChecked(boolean check) {
        icon.setSelected(check);
        if (hookType == 0) {
            if (!check) {
                icon.setVisibility(View.INVISIBLE);
            } else {
                icon.setVisibility(View.VISIBLE);
            }
        } else if (hookType == 1) {
            icon.setVisibility(View.VISIBLE);

        }

    }

    public void setIcon(int id) {
        // Places the drawable resource to the left of the title text at its intrinsic size; an id
        // of 0 removes it.
        titleView.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        // For display types 1, 4 and 3, hookType picks the icon image and the display type picks
        // the background, divider, title and summary colours; other display types change nothing.
        switch (curModel.getDisplayType()) {
            case 1:
                if (hookType == 0) {
                    icon.setImageResource(R.drawable.drawable_7f020584);
                } else if (hookType == 1) {
                    icon.setImageResource(R.drawable.drawable_7f0200a0);
                }
                contentView.setBackgroundResource(R.drawable.list_item_ds);
                divider.setBackgroundColor(getResources().getColor(R.color.setting_list_preference_line_color_day));
                titleView.setTextColor(context.getResources().getColor(
                        R.color.setting_list_preference_title_color));
                summaryView.setTextColor(context.getResources().getColor(
                        R.color.setting_list_preference_summary_color));
                break;
            case 4:
                contentView.setBackgroundResource(R.drawable.list_item_ns);
                divider.setBackgroundColor(getResources().getColor(R.color.setting_list_preference_line_color_night));
                titleView.setTextColor(context.getResources().getColor(
                        R.color.setting_list_preference_title_color_night));
                summaryView.setTextColor(context.getResources().getColor(
                        R.color.setting_list_preference_summary_color_night));
                if (hookType == 0) {
                    icon.setImageResource(R.drawable.drawable_7f020585);
                } else if (hookType == 1) {
                    icon.setImageResource(R.drawable.drawable_7f0200a1);
                }
                break;
            case 3:
                contentView.setBackgroundResource(R.drawable.setting_item_ts);
                divider.setBackgroundColor(getResources().getColor(R.color.setting_list_preference_line_color_theme));
                titleView.setTextColor(context.getResources().getColor(
                        R.color.setting_list_preference_title_color_theme));
                summaryView.setTextColor(context.getResources().getColor(
                        R.color.setting_list_preference_summary_color_theme));
                if (hookType == 0) {
                    icon.setImageResource(R.drawable.drawable_7f020586);
                } else if (hookType == 1) {
                    icon.setImageResource(R.drawable.drawable_7f0200a2);
                }
                break;
            default:
                break;
        }
    }

    public void setDividerVisible(boolean isShow) {
        if (divider != null) {
            // INVISIBLE rather than GONE keeps the divider's space in the layout.
            divider.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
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

    /**
     * Exposes the setting_item view that carries the themed background.
     */
    public View getmContentView() {
        return contentView;
    }
}
