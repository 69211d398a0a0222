/*
 * A search field with a clear button that is shown only while the field has text. It also restyles
 * the text, hint, highlight, cursor and clear icon for night mode and for day display types 1 and
 * 3.
 */
package com.qihoo.expressbrowser.browser.locationbar;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.browser.locationbar.customedittext.CustomEditText;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import unnamed.CursorColorUtil;

public class EditTextWithDelete extends RelativeLayout implements TextWatcher, View.OnClickListener {
    private CustomEditText editText;
    private ImageView clearButton;

    public EditTextWithDelete(Context context) {
        this(context, null);
    }

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In a layout editor preview, nothing is inflated and both fields stay null.
        if (isInEditMode())
            return;

        LayoutInflater.from(context).inflate(R.layout.layout_7f04008c, this);

        clearButton = (ImageView) findViewById(R.id.clearButton);
        clearButton.setOnClickListener(this);

        editText = (CustomEditText) findViewById(R.id.editText);
        editText.setIsUrlBar(true);
        // The clear button's visibility is only updated on text changes; until the first change it
        // keeps its layout state.
        editText.addTextChangedListener(this);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty or null text hides the button, and any text shows it.
        setClearVisible(!TextUtils.isEmpty(s));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearButton :
                // Setting empty text fires onTextChanged, which hides the button again.
                editText.setText("");
                break;
            default :
        }
    }

    private void setClearVisible(boolean visible) {
        clearButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void applyTheme(ThemeModel themeModel) {
        if (themeModel.isNightTheme()) {
            editText.setTextColor(getResources().getColor(R.color.g1_n));
            editText.setHintTextColor(getResources().getColor(R.color.search_bar_hint_text_color_night));
            editText.setHighlightColor(getResources().getColor(R.color.search_bar_high_night));
            editText.setForegroundColor(true);
            CursorColorUtil.setCursorColor(editText, getResources().getColor(R.color.cursor_search_color_night));
            clearButton.setImageResource(R.drawable.drawable_7f0206c6);
        } else {
            // Display types other than 1 and 3 leave the current colours and icon unchanged.
            switch (themeModel.getDisplayType()) {
                case 1:
                    editText.setTextColor(getResources().getColor(R.color.g1_d));
                    editText.setHintTextColor(getResources().getColor(R.color.search_bar_hint_text_color_day));
                    editText.setHighlightColor(getResources().getColor(R.color.search_bar_high_day));
                    editText.setForegroundColor(false);
                    CursorColorUtil.setCursorColor(editText, getResources().getColor(R.color.cursor_search_color_day));
                    clearButton.setImageResource(R.drawable.drawable_7f0206c3);
                    break;
                case 3:
                    editText.setTextColor(getResources().getColor(R.color.g1_p));
                    editText.setHintTextColor(getResources().getColor(R.color.color_7f0e020f));
                    editText.setHighlightColor(getResources().getColor(R.color.search_bar_high_day));
                    editText.setForegroundColor(false);
                    CursorColorUtil.setCursorColor(editText, getResources().getColor(R.color.cursor_search_color_day));
                    clearButton.setImageResource(R.drawable.drawable_7f0206ca);

                    break;
                default:
                    break;
            }
        }
    }
}
