package com.qihoo360.newssdk.view.utils;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Cuts a text that is too long for its view and ends it with "...".
 */
public class DiandianUtil {

    private static final String DIANDIAN = "...";

    /** Keeps the text of textView to maxLines lines (default 2) of width px each. */
    public static void addTitleDiandian(TextView textView, int width) {
        if (textView == null || width <= 0) {
            return;
        }
        CharSequence text = textView.getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int lines = textView.getMaxLines() > 0 && textView.getMaxLines() < 100 ? textView.getMaxLines() : 2;
        float avail = (float) width * lines;
        String s = text.toString();
        if (textView.getPaint().measureText(s) <= avail) {
            return;
        }
        float dotsWidth = textView.getPaint().measureText(DIANDIAN);
        int end = s.length();
        while (end > 0 && textView.getPaint().measureText(s, 0, end) + dotsWidth > avail) {
            end--;
        }
        textView.setText(s.substring(0, end) + DIANDIAN);
    }
}
