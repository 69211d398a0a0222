/*
 * Shows a font size screen whose preview line starts at a size derived from the stored text size
 * setting. A FontSizeAdjuster reports size changes to a listener built with this activity, and
 * theme changes recolor the preview area and its summary texts.
 */
package com.qihoo.expressbrowser.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.settings.PreferenceKeys;
import com.qihoo.expressbrowser.theme.models.ThemeModel;
import com.qihoo.expressbrowser.view.FontSizeAdjuster;

import unnamed.BaseActivity2;
import unnamed.FontSizeChangeListener;
import unnamed.AppSettings;

/**
 * Font size screen. FontSizeChangeListener resizes previewText through getPreviewText.
 */
public class FontSettingActivity extends BaseActivity2 implements
        View.OnClickListener, PreferenceKeys {

    private TextView previewText;
    private FontSizeAdjuster fontSizeAdjuster;
    private View previewView;
    private TextView summaryText;
    private TextView detailText;
    private ViewGroup previewContainer;

    /**
     * Filled with the app's files directory at most once per process, since it is set only while
     * still null.
     */
    private static String filesDirPath = null;

    // Accessor used by the font size change listener.
    public static TextView getPreviewText(FontSettingActivity activity) {
        return activity.previewText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.font_setting_activity);

        if (filesDirPath == null) {
            filesDirPath = getApplicationContext().getFilesDir()
                    .getAbsolutePath();
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        previewText = ((TextView) findViewById(R.id.preview_text));
        // The stored size divided by 10, plus 4, in scaled pixels; a stored 100 gives 14sp.
        previewText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                (AppSettings.getInstance().getTextSizeFloat() / 10) + 4);


        fontSizeAdjuster = (FontSizeAdjuster) findViewById(R.id.fontSizeAdjuster);
        fontSizeAdjuster
                .setOnFontSizeChangeListener(new FontSizeChangeListener(
                        FontSettingActivity.this));

        // The summary_tip view; onThemeChanged recolors its background along with the two summary
        // texts.
        previewView = findViewById(R.id.summary_tip);
        summaryText = ((TextView) findViewById(R.id.summary_tip_text));
        detailText = ((TextView) findViewById(R.id.summary_tip_text_detail));
        previewContainer = ((ViewGroup)findViewById(R.id.preview_container));

        ((TextView) findViewById(R.id.title_text)).setText(getResources()
                .getString(R.string.font_setting_time));
        // Back is the only click handled, and onClick closes the screen for it.
        findViewById(R.id.back_btn).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }

    @Override
    public void onThemeChanged(ThemeModel skinModel) {
        super.onThemeChanged(skinModel);

        // Type 1 uses night colors, 3 day colors and 4 eye-protection colors; any other type
        // leaves the current colors as they are.
        switch (skinModel.getDisplayType()) {
        case 1:

          previewContainer.setBackgroundResource(R.color.h_line_night);
            previewView.setBackgroundColor(getResources().getColor(R.color.night_font_bg_color));
            previewText.setTextColor(getResources().getColor(R.color.night_title_textcolor_night));
            summaryText.setTextColor(getResources().getColor(R.color.night_small_textcolor_night));
            detailText.setTextColor(getResources().getColor(R.color.night_small_textcolor_night));
            break;
        case 3:

            previewContainer.setBackgroundResource(R.color.h_line);
            previewView.setBackgroundColor(getResources().getColor(R.color.day_font_bg_color));
            previewText.setTextColor(getResources().getColor(R.color.item_title_textcolor_day));
            summaryText.setTextColor(getResources().getColor(R.color.small_textcolor_day));
            detailText.setTextColor(getResources().getColor(R.color.small_textcolor_day));
            break;
        case 4:

            previewContainer.setBackgroundResource(R.color.h_line_r);
            previewView.setBackgroundColor(getResources().getColor(R.color.eyeprotect_font_bg_color));
            previewText.setTextColor(getResources().getColor(R.color.eyeprotect_title_textcolor_day));
            summaryText.setTextColor(getResources().getColor(R.color.eyeprotect_small_textcolor_day));
            detailText.setTextColor(getResources().getColor(R.color.eyeprotect_small_textcolor_day));
            break;
        default:
            break;
        }

    }
}
