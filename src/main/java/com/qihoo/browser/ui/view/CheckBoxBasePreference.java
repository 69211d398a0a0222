/*
 * Settings row with a title, an optional summary, a divider and an on/off control. In styles 0 and
 * 1 the control is an image view toggled through its selected state; in style 2 it is a CheckBox.
 * Taps on the row or the icon reach onClick, which flips the current state and lets an optional
 * veto listener cancel the change. If not vetoed, it applies the new state and reports it to the
 * change listener and to onValueChanged. isSelected and setOriginalChecked read and write
 * whichever control the style uses, and applyTheme picks drawables and colors from night mode, the
 * skin flag and a theme number.
 */
package com.qihoo.browser.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.BooleanCallback;
import unnamed.ColorRes;
import unnamed.DialogDrawables;
import unnamed.IdRes;
import unnamed.LayoutCallback;
import unnamed.LayoutRes;

public class CheckBoxBasePreference extends LinearLayout implements View.OnClickListener{

    private TextView titleView;
    private TextView summaryView;
    public ImageView iconView;
    public CheckBox checkBox;
    private String key;
    /**
     * Told about each tap-driven change, but only when a key has been set.
     */
    private LayoutCallback changeListener;
    private Context context;
    private View contentView;
    private View lineView;

    /**
     * Asked with the new state before it is applied; returning true cancels the change.
     */
    private BooleanCallback specialListener;

    /**
     * When false, day mode uses fixed colors and ignores the theme argument of applyTheme.
     */
    private boolean supportSkinMode = true;

    private View.OnClickListener clickListener;

    private int style = 0;// 0:resource image  2:checkbox 1 resource image contain text

    public CheckBoxBasePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CheckBoxBasePreference(Context context){
        this(context,null);
    }

    /**
     * Inflates the row layout into this view itself and then looks up its children; the layout has
     * to contain every id looked up here, because the view fields are used directly afterwards.
     */
    private void initView(Context context){
        LayoutInflater.from(context).inflate(LayoutRes.checkbox_preference,this);

        this.context = context;
        titleView = (TextView)findViewById(IdRes.title);
        summaryView = (TextView)findViewById(IdRes.summary);
        iconView =(ImageView)findViewById(IdRes.imageView);
        checkBox = (CheckBox)findViewById(IdRes.checkBox);
        lineView = findViewById(IdRes.line);
        contentView = findViewById(IdRes.setting_item);
        contentView.setOnClickListener(this);
        iconView.setOnClickListener(this);
        // Style starts at 0 without touching visibility, so the row shows whatever the layout
        // declares until setStyle is called.
        style = 0;
        // The checkbox ignores taps on itself; the row click toggles it in onClick, so the
        // listeners see every change.
        checkBox.setClickable(false);
    }

    /**
     * Stores any value, but only 0, 1 and 2 change visibility; other values leave the views as
     * they were and make isSelected return false.
     */
    public void setStyle(int newStyle){
        this.style = newStyle;
        switch (newStyle){
            case 0:
                iconView.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
                break;
            case 1:
                iconView.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
                iconView.setImageResource(DialogDrawables.pref_checkbox_smart_image_mode_white);
                break;
            case 2:
                iconView.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setTitle(String title){
        // A null or empty title is ignored, and the previous text stays.
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
    }

    public void setTitle(int title){
        titleView.setText(context.getResources().getString(title));
    }

    public void setSummary(String summary){
        // The summary becomes visible only once non-empty text arrives; an empty string neither
        // hides nor clears it.
        if(!TextUtils.isEmpty(summary)){
            summaryView.setVisibility(VISIBLE);
            summaryView.setText(summary);
        }
    }

    public void setSummary(int summary){
        summaryView.setVisibility(VISIBLE);
        summaryView.setText(context.getResources().getString(summary));
    }

    public void setSupportSkinMode(boolean supportSkinMode){
        this.supportSkinMode = supportSkinMode;
    }

    public void setTitleTextSize(float size){
        titleView.setTextSize(size);
    }

    public void setSummaryTextSize(float size){
        summaryView.setTextSize(size);
    }

    /**
     * Reports the on/off state of the active control, not the view's own selected flag.
     */
    @Override
    public boolean isSelected() {
        if((style == 0 || style == 1) && (iconView != null)){
            return iconView.isSelected();
        }else if(style == 2 && checkBox != null){
            return checkBox.isChecked();
        }else{
            return false;
        }
    }

    /**
     * Sets the state directly, without the veto or change listeners; unknown styles are ignored.
     */
    public void setOriginalChecked(boolean value){
        if(style == 0 || style == 1){
            iconView.setSelected(value);
        }else if(style == 2){
            checkBox.setChecked(value);
        }
    }

    public void setDefaultValue(boolean value){
        setOriginalChecked(value);
    }

    public void setDividerVisible(boolean visible){
        setLineVisibility(visible);
    }

    public void setKey(String key){
        this.key = key;
    }

    public void setIcon(int resId){
        // Places the drawable to the left of the title text, not in the icon view.
        titleView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if(clickListener != null){
            clickListener.onClick(v);
        }else{
            // The new state is the inverse of the current one: in style 2 an unchecked box yields
            // checked = true, and in styles 0 and 1 an unselected icon does; any other style stays
            // false.
            boolean checked = false;
            if((style == 0 || style == 1)){
                if(!iconView.isSelected()){
                    checked = true;
                }
            }else if(style == 2){
                if(!checkBox.isChecked()){
                    checked = true;
                }
            }

            // A veto leaves the control unchanged and skips both notifications.
            if(specialListener != null && specialListener.accept(checked)){
                return;
            }else{
                if(style == 0 || style == 1){
                    iconView.setSelected(checked);
                }else if(style == 2){
                    checkBox.setChecked(checked);
                }
                // Without a key the control still toggles, but neither the listener nor
                // onValueChanged hears about it.
                if(key != null) {
                    if (changeListener != null) {
                        changeListener.onLayoutChanged(this, checked);
                    }
                    this.onValueChanged(key, checked);
                }
            }


        }
    }

    /**
     * Hook for subclasses, called after the change listener with the row's key and the new state.
     */
    public void onValueChanged(String key, boolean value) {

    }

    public void setOnCheckBoxPreferenceChangeListener(LayoutCallback listener){
        this.changeListener = listener;
    }

    public void setOnCheckBoxPreferenceSpecailListener(BooleanCallback listener){
        this.specialListener = listener;
    }

    public void setLineVisibility(boolean visibility){
        if(lineView != null){
            // A hidden divider uses INVISIBLE so it keeps its space and the row height stays the
            // same.
            lineView.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void applyTheme(boolean nightMode, int fontSizeIndex, String textEncoding, int theme){
        // Night mode ignores both the skin flag and the theme number.
        if(nightMode){
            contentView.setBackgroundResource(DialogDrawables.list_item_ns);
            lineView.setBackgroundColor(getResources().getColor(ColorRes.setting_list_preference_line_color_night));
            titleView.setTextColor(context.getResources().getColor(ColorRes.setting_list_preference_title_color_night));
            summaryView.setTextColor(context.getResources().getColor(ColorRes.setting_list_preference_summary_color_night));
            if(style == 0 && iconView!= null){
                iconView.setImageResource(DialogDrawables.pref_checkbox_night_s);
            }
            if(style == 1 && iconView != null){
                iconView.setImageResource(DialogDrawables.pref_checkbox_smart_image_ns);
            }
            if(style == 2 && checkBox != null){
                checkBox.setButtonDrawable(DialogDrawables.checkbox_night);
            }
        }else{
            // Without skin support, day mode always uses the plain day colors whatever the theme.
            if(!supportSkinMode){
                //use color_d
                if(style == 0 && iconView != null){
                    iconView.setImageResource(DialogDrawables.pref_checkbox_white);
                }
                if(style == 2 && checkBox != null){
                    checkBox.setButtonDrawable(DialogDrawables.checkbox);
                }
                if(style == 1 && iconView != null){
                    iconView.setImageResource(DialogDrawables.pref_checkbox_smart_image_mode_white);
                }
                contentView.setBackgroundResource(DialogDrawables.list_item_ds);
                lineView.setBackgroundColor(getResources().getColor(ColorRes.g10_d));
                titleView.setTextColor(context.getResources().getColor(ColorRes.g1_d));
                summaryView.setTextColor(context.getResources().getColor(ColorRes.setting_list_preference_summary_color));
            }else{
                // Only themes 1 and 3 are styled; any other number leaves the current look
                // untouched.
                switch (theme){
                    case 1:
                        if(style == 0 && iconView != null){
                            iconView.setImageResource(DialogDrawables.pref_checkbox_white);
                        }
                        if(style == 2 && checkBox != null){
                            checkBox.setButtonDrawable(DialogDrawables.checkbox);
                        }
                        if(style == 1 && iconView != null){
                            iconView.setImageResource(DialogDrawables.pref_checkbox_smart_image_mode_white);
                        }
                        contentView.setBackgroundResource(DialogDrawables.list_item_ds);
                        lineView.setBackgroundColor(getResources().getColor(ColorRes.setting_list_preference_line_color_day));
                        titleView.setTextColor(context.getResources().getColor(ColorRes.setting_list_preference_title_color));
                        summaryView.setTextColor(context.getResources().getColor(ColorRes.setting_list_preference_summary_color));
                        break;
                    case 3:
                        if(style == 0 && iconView != null){
                            iconView.setImageResource(DialogDrawables.pref_checkbox_theme);
                        }
                        if(style == 2 && checkBox != null){
                            checkBox.setButtonDrawable(DialogDrawables.checkbox_theme);
                        }
                        if(style == 1 && iconView != null){
                            // Style 1 keeps the white smart-image drawable in every day variant.
                            iconView.setImageResource(DialogDrawables.pref_checkbox_smart_image_mode_white);
                        }
                        contentView.setBackgroundResource(DialogDrawables.setting_item_ts);
                        lineView.setBackgroundColor(getResources().getColor(ColorRes.setting_list_preference_line_color_theme));
                        titleView.setTextColor(context.getResources().getColor(ColorRes.setting_list_preference_title_color_theme));
                        summaryView.setTextColor(context.getResources().getColor(ColorRes.setting_list_preference_summary_color_theme));
                        break;
                }
            }
        }
    }

    public View getmContentView() {
        return contentView;
    }
}
