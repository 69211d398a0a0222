/*
 * Shows an image's address, file size and pixel dimensions taken from the launching intent's
 * extras, and lets the user copy the address to the clipboard. onCreate inflates the layout and
 * calls populateViews, which wires the back control and the copy button to onClick and fills the
 * three text views. The address is kept in imageUrl so that onClick can copy it later.
 * onThemeChanged restyles the two info panels and the copy button for night mode or for theme
 * types 1 and 3.
 */
package com.qihoo.expressbrowser.kantumode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;
import com.qihoo.expressbrowser.theme.widget.ThemeModeButton;

import unnamed.BaseActivity2;
import unnamed.DeviceUtils;

public class ImageInfoActivity extends BaseActivity2 implements View.OnClickListener {
    private final String urlKey = "url";
    private final String sizeKey = "size";
    private final String widthKey = "width";
    private final String heightKey = "height";
    private ThemeModeButton copyButton;
    private TextView urlText;
    private TextView sizeText;
    private TextView dimensionText;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageinfo_activity);
        // populateViews must run after setContentView, because every findViewById it makes looks
        // inside this layout.
        populateViews();
    }

    private void populateViews() {
        View title = findViewById(R.id.title_bar);
        ((TextView) title.findViewById(R.id.title)).setText(R.string.image_info);
        title.findViewById(R.id.title_back).setOnClickListener(this);
        copyButton = (ThemeModeButton) findViewById(R.id.info_copy);
        copyButton.setOnClickListener(this);
        urlText = (TextView) findViewById(R.id.info_url);
        sizeText = (TextView) findViewById(R.id.info_size);
        dimensionText = (TextView) findViewById(R.id.info_dimension);
        Intent infoIntent = getIntent();
        // Kept in a field for onClick. When the extra is missing it stays null, the url view keeps
        // its layout text and copying does nothing.
        imageUrl = infoIntent.getStringExtra("url");
        if(imageUrl != null) {
            urlText.setText(this.imageUrl);
        }
        // Converts bytes to kilobytes rounded to two decimals. A size of 1536 gives 1536/1024 =
        // 1.5, times 100 = 150, rounded to 150, divided by 100 = 1.5, shown as "1.5KB". A missing
        // extra shows "0.0KB".
        sizeText.setText(String.valueOf(((float)Math.round(((float)infoIntent.getIntExtra("size", 0)) / 1024.0f * 100.0f)) / 100.0f) + "KB");
        // Missing width or height extras default to 0, so the label reads "0x0" instead of
        // failing.
        int width = infoIntent.getIntExtra("width", 0);
        int height = infoIntent.getIntExtra("height", 0);
        dimensionText.setText(String.valueOf(width) + "x" + String.valueOf(height));
    }

    @Override
    public void onThemeChanged(ThemeModel themeModel) {
        super.onThemeChanged(themeModel);
        // Night mode is checked first and returns, so the theme type switch only applies outside
        // night mode.
        if (themeModel.isNightMode()) {
            findViewById(R.id.info_url_layout).setBackgroundColor(getResources().getColor(R.color.bg_white));
            findViewById(R.id.info_other_layout).setBackgroundColor(getResources().getColor(R.color.bg_white));
            copyButton.setBackgroundResource(R.drawable.button_radius);
            copyButton.setTextColor(getResources().getColor(R.color.white_95));
            return;
        }
        switch (themeModel.getThemeType()) {
            case 1:
                findViewById(R.id.info_url_layout).setBackgroundColor(getResources().getColor(R.color.bg));
                findViewById(R.id.info_other_layout).setBackgroundColor(getResources().getColor(R.color.bg));
                copyButton.setBackgroundResource(R.drawable.button_night);
                copyButton.setTextColor(getResources().getColor(R.color.white));
                return;
            case 3:
                findViewById(R.id.info_url_layout).setBackgroundColor(getResources().getColor(R.color.bg_old));
                findViewById(R.id.info_other_layout).setBackgroundColor(getResources().getColor(R.color.bg_old));
                copyButton.setBackgroundResource(R.drawable.button_night);
                copyButton.setTextColor(getResources().getColor(R.color.white));
                return;
            // Other theme types leave the panel backgrounds and the button style as they are.
            default:
                return;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.info_copy) {
            // With no url extra there is nothing to copy, and the button label stays unchanged.
            if(this.imageUrl!= null) {
                DeviceUtils.copyToClipboard(this, this.imageUrl);
                // The label change is the only feedback and is never reset, so later taps copy
                // again under the same label.
                this.copyButton.setText("已复制");
            }
        } else if (view.getId() == R.id.title_back) {
            finish();
        }
    }
}
