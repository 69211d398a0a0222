/*
 * A text input with a clear button. The button is shown only while the text is non-empty, and
 * clicking it empties the field. The view listens to its own EditText for changes and to the
 * button for clicks. A caller may swap in a different button view, which then takes over the same
 * id and listener. Text and hint colors switch between day and night resources.
 */
package com.qihoo.expressbrowser.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qihoo.expressbrowser.R;

public class EditTextWithDelete extends RelativeLayout implements TextWatcher, View.OnClickListener {

    private EditText mInputView;

    private ImageView mDeleteButton;

    public EditTextWithDelete(Context context) {
        this(context, null);
    }

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor nothing is inflated, so both fields stay null there.
        if (isInEditMode()) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.inputview_with_del, this);
        mDeleteButton = (ImageView) findViewById(R.id.url_del);
        mDeleteButton.setOnClickListener(this);
        mInputView = (EditText) findViewById(R.id.input_view);
        mInputView.addTextChangedListener(this);
    }

    public EditText getUrlInputView() {
        return mInputView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every edit. Clearing through the button fires it again and hides the
        // button.
        setDeleteVisible(!TextUtils.isEmpty(s));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by id, which is why a replacement button is given the same id.
        switch (v.getId()) {
            case R.id.url_del:
                mInputView.setText("");
                break;

            default:
                break;
        }
    }

    /**
     * The built-in button is only hidden, not removed. The new view keeps its current visibility
     * until the next text change.
     */
    public void setDeleteImageView(ImageView delete) {
        mDeleteButton.setVisibility(View.GONE);
        mDeleteButton = delete;
        mDeleteButton.setId(R.id.url_del);
        mDeleteButton.setOnClickListener(this);
    }

    private void setDeleteVisible(boolean isVisibility) {
        mDeleteButton.setVisibility(isVisibility ? VISIBLE : GONE);
    }

    /**
     * A true argument uses the night color for both text and hint; false uses the normal text
     * color and the search-bar hint color.
     */
    public void applyNightMode(boolean off) {
        mInputView.setTextColor(off ? getResources().getColor(R.color.night_text_color_normal)
                : getResources().getColor(R.color.text_color_normal));
        mInputView.setHintTextColor(off ? getResources().getColor(
                R.color.night_text_color_normal)
                : getResources().getColor(R.color.main_page_search_bar_hint));
    }
}
