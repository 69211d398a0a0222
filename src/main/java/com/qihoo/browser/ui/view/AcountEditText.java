/*
 * Account input field that tints the selected text with a ForegroundColorSpan on top of the normal
 * selection highlight. initView reads a night-mode flag from the theme, and applyTheme picks day
 * or night colors for the highlight, the span and the cursor. onSelectionChanged moves the span
 * onto the current selection. setText, cut, copy and focus loss strip the span so it does not
 * linger.
 */
package com.qihoo.browser.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.InputType;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import unnamed.ColorRes;
import unnamed.CursorColorUtil;
import unnamed.StyleableRes;

/**
 * 用户名密码输入框，支持多样式的选中
 *
 */
public class AcountEditText extends AutoCompleteTextView{

    private ForegroundColorSpan highlightSpan;

    private int savedSelStart = 0;
    private int savedSelEnd = 0;
    private boolean nightMode = false;
    private Context context;

    public AcountEditText(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public AcountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public AcountEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }


    /**
     * Reads the flag from the current theme only, because no attribute set is passed; a missing
     * entry falls back to day mode.
     */
    private void initView(){
        //read custom attr
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(StyleableRes.AcountEditText);

        if(typedArray != null){
            nightMode = typedArray.getBoolean(StyleableRes.AcountEditText_qihoo_accounts_is_night_mode,false);
            typedArray.recycle();
        }
        // ORs in the no-suggestions flag so the existing input class and variation bits are kept.
        setInputType(getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        applyTheme();
    }

    /**
     * Builds a fresh span object; onSelectionChanged attaches whichever span this field holds at
     * that moment.
     */
    public void setForegroundColor(boolean isNightMode){
        if(isNightMode){
            highlightSpan = new ForegroundColorSpan(context.getResources().getColor(ColorRes.search_foreground_color_night));
        }else{
            highlightSpan = new ForegroundColorSpan(context.getResources().getColor(ColorRes.search_foreground_color_day));
        }
    }
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // Span tinting runs only on API level 20 and above; older versions get just the regular
        // highlight.
        if(android.os.Build.VERSION.SDK_INT > 19){
            if(highlightSpan != null) {
                // Negative positions mean there is no selection, so the span is left where it is.
                if (selEnd >= 0 && selStart >= 0) {
                    // Removing first moves the single span instance instead of duplicating it; a
                    // collapsed cursor, where start equals end, is left with no span.
                    getText().removeSpan(highlightSpan);
                    if (selStart != selEnd) {
                        // A selection dragged backwards reports start after end, so selStart 8 and
                        // selEnd 3 become the span range 3 to 8.
                        if (selStart > selEnd)
                            getText().setSpan(highlightSpan, selEnd, selStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        else
                            getText().setSpan(highlightSpan, selStart, selEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }

        if(savedSelStart != savedSelEnd && selStart == selEnd && selStart == savedSelEnd) {
            setSelection(savedSelStart, savedSelEnd);
            savedSelStart = savedSelEnd = 0;
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        BufferType bufferType = type;
        // Forces a spannable buffer for plain text so getText() can carry the highlight span;
        // other buffer types pass through unchanged.
        if (bufferType == BufferType.NORMAL)
            bufferType = BufferType.SPANNABLE;

        if(highlightSpan != null)
            getText().removeSpan(highlightSpan);

        super.setText(text, bufferType);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Removing the span before cut or copy keeps the tint color out of the text put on the
        // clipboard.
        if (id == android.R.id.cut || id == android.R.id.copy) {
            if(highlightSpan != null)
                getText().removeSpan(highlightSpan);
        }
        return super.onTextContextMenuItem(id);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) {
            if(highlightSpan != null)
                getText().removeSpan(highlightSpan);
            setSelectAllOnFocus(false);
        }else {
            setSelectAllOnFocus(true);
        }
    }

    /**
     * Uses the nightMode value read in initView, so a repeated call reapplies the same mode.
     */
    public void applyTheme(){
        if(nightMode){
            setHighlightColor(getResources().getColor(ColorRes.search_bar_high_night));
        }else{
            setHighlightColor(getResources().getColor(ColorRes.search_bar_high_day));
        }
        setForegroundColor(nightMode);

        if(nightMode){
            CursorColorUtil.setCursorColor(this,getResources().getColor(ColorRes.cursor_search_color_night));
        }else{
            CursorColorUtil.setCursorColor(this, getResources().getColor(ColorRes.cursor_search_color_day));
        }
    }
}
