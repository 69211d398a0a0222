package com.qihoo.expressbrowser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A one-line EditText that never scrolls vertically, so its text stays in place while the user
 * types or selects.
 */
public class VerticallyFixedEditText extends EditText {

    public VerticallyFixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, 0);
    }
}
