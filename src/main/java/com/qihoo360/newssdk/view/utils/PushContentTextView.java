package com.qihoo360.newssdk.view.utils;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

/**
 * The abstract text of a push card. Beside an image its first lines are narrower (secondMaxWidth)
 * for the height of the image, and the rest runs over the full width.
 */
public class PushContentTextView extends TextView {

    private int fullWidth;
    private int narrowWidth;
    private int narrowHeight;
    private CharSequence rawText;
    private boolean settingText;
    private boolean textBroken;

    public PushContentTextView(Context context) {
        super(context);
    }

    public PushContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PushContentTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setMaxWidth(int maxPixels) {
        fullWidth = maxPixels;
        narrowWidth = 0;
        narrowHeight = 0;
        super.setMaxWidth(maxPixels);
        relayoutText();
    }

    public void setMaxWidth(int maxWidth, int secondMaxWidth, int secondHeight) {
        fullWidth = maxWidth;
        narrowWidth = secondMaxWidth;
        narrowHeight = secondHeight;
        super.setMaxWidth(maxWidth);
        relayoutText();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!settingText) {
            rawText = text;
            textBroken = false;
        }
        super.setText(text, type);
        if (!settingText) {
            relayoutText();
        }
    }

    /** Breaks the lines that lie beside the image at the narrow width. */
    private void relayoutText() {
        if (rawText == null || TextUtils.isEmpty(rawText) || narrowWidth <= 0 || fullWidth <= 0 || getLineHeight() <= 0) {
            restoreRawText();
            return;
        }
        String text = rawText.toString();
        int narrowLines = Math.max(0, narrowHeight / getLineHeight());
        StaticLayout narrow = new StaticLayout(text, getPaint(), narrowWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        if (narrow.getLineCount() <= narrowLines || narrowLines == 0) {
            restoreRawText();
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < narrowLines; i++) {
            sb.append(text, narrow.getLineStart(i), narrow.getLineEnd(i));
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '\n') {
                sb.append('\n');
            }
        }
        sb.append(text.substring(narrow.getLineStart(narrowLines)));
        settingText = true;
        super.setText(sb, BufferType.NORMAL);
        settingText = false;
        textBroken = true;
    }

    private void restoreRawText() {
        if (textBroken) {
            textBroken = false;
            settingText = true;
            super.setText(rawText, BufferType.NORMAL);
            settingText = false;
        }
    }

    public void updateTheme(TemplateNews news, int theme) {
        setTextColor(ThemeColorUtil.getThemeSecordLevelColor(getContext(), theme));
    }
}
