/*
 * Combines a single-line CustomEditText with a clear button, both inflated from a layout, and
 * shows the button only while the text is not empty. In focus mode the button also needs focus.
 * setShowDeleteOnFocus installs a focus listener for that mode. The touch and focus listeners are
 * given this widget and reach its private state through the static accessors. Attaching to a
 * window turns focus mode on, and detaching clears the field's focus.
 */
package com.qihoo.expressbrowser.homepage.frequent;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.locationbar.customedittext.CustomEditText;

import unnamed.CursorColorUtil;
import unnamed.FoldEditFocusListener;
import unnamed.FoldEditTouchListener;
import unnamed.ThemeManager;

public class FoldEditText extends RelativeLayout implements TextWatcher, View.OnClickListener{

    private CustomEditText editText; 
    private ImageView clearButton; // 清除输入按钮
    private boolean showDeleteOnFocus = false; // 是否有焦点删除
    private boolean focused = false ;// 是否获得了焦点
    private Context context;

    // 供外部监听器访问内部状态
    public static CustomEditText getCustomEditText(FoldEditText text) {
        return text.editText;
    }

    /**
     * Stores the flag that updateClearButton checks in focus mode, and returns the same value so a
     * caller can use it inline.
     */
    public static boolean setFocusedState(FoldEditText text, boolean focused) {
        text.focused = focused;
        return focused;
    }

    public static Context getHostContext(FoldEditText text) {
        return text.context;
    }

    /**
     * Goes through updateClearButton, so in focus mode the button stays hidden unless the focused
     * flag is also set.
     */
    public static void setDeleteVisible(FoldEditText text, boolean deleteVisible) {
        text.updateClearButton(deleteVisible);
    }
    
    public FoldEditText(Context context) {
        this(context, null);
    }
    
    public FoldEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // In the layout editor nothing is inflated, so editText and clearButton stay null.
        if (!isInEditMode()) {
          
            LayoutInflater.from(context).inflate(R.layout.widget_fold_edittext,this);
            setFocusable(true);
            setFocusableInTouchMode(true);
            clearButton = (ImageView) findViewById(R.id.button_fold_edittext);
            clearButton.setOnClickListener(this);
            editText = (CustomEditText)findViewById(R.id.edittext_fold_areed);
            editText.addTextChangedListener(this);
            // Input is capped at 12 characters, and the filter cuts longer pastes.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            editText.setEllipsize(TextUtils.TruncateAt.END);
            editText.setGravity(Gravity.CENTER_HORIZONTAL);
            editText.setSingleLine(true);
            editText.setSelectAllOnFocus(true);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            // The touch listener receives this widget, not the field, so it can use the static
            // accessors.
            editText.setOnTouchListener(new FoldEditTouchListener(this));
        }
        
    }
    


    // edittext内容改变前
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
       
    }

    // edittext内容改变中
  public void onTextChanged(CharSequence s, int start, int before, int count) {
     // Every edit updates the button, and empty text hides it.
     updateClearButton(!TextUtils.isEmpty(s));
    }

    // edittext内容改变后
  public void afterTextChanged(Editable s) {
       
    }

    public void onClick(View v) {
        if (v.getId() == R.id.button_fold_edittext){
            // Clearing fires onTextChanged with empty text, which hides the button again.
            editText.setText("");
        }
    }
    
    /**
     * 更新删除按钮
     */
    private void updateClearButton(final boolean deleteVisible){
        // In focus mode the button needs both text and focus. The focused flag is set only from
        // outside, through setFocusedState.
        if (showDeleteOnFocus) {
            clearButton.setVisibility((deleteVisible && focused) ? VISIBLE : GONE);
        } else {
            clearButton.setVisibility(deleteVisible ? VISIBLE : GONE);
        }
    }
    
    /**
     * 应用主题
     */
    public void applyTheme(boolean isNightMode) {
        // Night mode uses the night colors and a night foreground. Otherwise the theme style picks
        // between the _weise text colors (style 3) and the default ones, and both use the qingjing
        // highlight and cursor.
        if (isNightMode) {
            editText.setTextColor(getResources().getColor(R.color.fold_edittext_text_color_night));
            editText.setHintTextColor(getResources().getColor(R.color.fold_edittext_text_hint_color_night));
            editText.setHighlightColor(getResources().getColor(R.color.fold_edittext_text_highlight_color_night));
            editText.setForegroundColor(isNightMode);
            CursorColorUtil.setCursorColor(editText, getResources().getColor(R.color.frequent_text_cursor_color_night));
        } else {
            
            switch(ThemeManager.getInstance().getCurrentTheme().getThemeStyle()) {
                case 3:
                    editText.setTextColor(getResources().getColor(R.color.fold_edittext_text_color_weise));
                    editText.setHintTextColor(getResources().getColor(R.color.fold_edittext_text_hint_color_weise));
                    editText.setHighlightColor(getResources().getColor(R.color.fold_edittext_text_highlight_color_qingjing));
                    editText.setForegroundColor(false);
                    CursorColorUtil.setCursorColor(editText, 
                            getResources().getColor(R.color.frequent_text_cursor_color_qingjing));
                    break;
                default:
                    editText.setTextColor(getResources().getColor(R.color.fold_edittext_text_color));
                    editText.setHintTextColor(getResources().getColor(R.color.fold_edittext_text_hint_color));
                    editText.setHighlightColor(getResources().getColor(R.color.fold_edittext_text_highlight_color_qingjing));
                    editText.setForegroundColor(false);
                    CursorColorUtil.setCursorColor(editText, 
                            getResources().getColor(R.color.frequent_text_cursor_color_qingjing));
                    break;
            }
        }
        
        // Runs after either branch, so the hint color set above is replaced by this night or day
        // value.
        editText.setHintTextColor(isNightMode 
                ? getResources().getColor(R.color.fold_edittext_hit_night_color)
                : getResources().getColor(R.color.fold_edittext_hit_color));
        
        clearButton.setImageResource(isNightMode ? 
                R.drawable.top_bar_clear_night : R.drawable.top_bar_clear);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * 设置是否在获得焦点后显示删除按钮
     */
    public void setShowDeleteOnFocus(boolean showOnFocus) {
        this.showDeleteOnFocus = showOnFocus;
        if (showOnFocus) {
            // Only turning the mode on installs a focus callback, built around this widget.
            editText.setFocusCallBack(new FoldEditFocusListener(this));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Focus mode is enabled on attach only when the field does not already have focus.
        if (editText != null && !editText.isFocused()) {
            setShowDeleteOnFocus(true);
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (editText != null) {
            editText.clearFocus();
        }
    }

    public boolean isClearVisible() {
        // Reports focus mode together with the focused flag. It ignores the text, so it can be
        // true while the button is hidden for empty text.
        return showDeleteOnFocus && focused;
    }
    
}
