/*
 * Lets the user pick a save location through a FileManagerView driven by a PathSelector. The
 * starting path and display options come from Intent extras. The root handed to PathSelector
 * depends on how many storage locations PathSelector reports. The save and back buttons delegate
 * to listeners that receive this activity and the changeDir flag. The static getter gives code
 * outside the class access to the selector, which onDestroy releases.
 */
package com.qihoo.expressbrowser.download.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.file.FileManagerView;

import unnamed.BaseActivity;
import unnamed.BackPathClickListener;
import unnamed.BrowserSettings;
import unnamed.PathSelector;
import unnamed.SavePathClickListener;

/**
 * 路径选择对话框
 */
public class PathSelectorActivity extends BaseActivity {
    public static final String TAG = PathSelectorActivity.class.getSimpleName();
    
    /**
     * 路径选择器
     */
    private PathSelector pathSelector = null;
    
    private FileManagerView fileManagerView = null;
    
    private View bottomContainer;
    
    private TextView leftButton;
    
    private TextView rightButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_manager_path_selector);
        fileManagerView = (FileManagerView) findViewById(R.id.content);
        bottomContainer = findViewById(R.id.path_select_edit_container);
        leftButton = (TextView) findViewById(R.id.edit_left_button);
        rightButton = (TextView) findViewById(R.id.edit_right_button);
        leftButton.setText(R.string.save);
        rightButton.setText(R.string.back);
        
        Intent intent = getIntent();

        // Extras: "path" is the start directory, "show_file" is passed to the selector,
        // "changeDir" goes to both button listeners, and "btn1_visible" controls the save button.
        String path = intent.getStringExtra("path");
        boolean isFileSelect = intent.getBooleanExtra("show_file", false);
        boolean isDownloadPathChange  = intent.getBooleanExtra("changeDir", false);
        boolean isBtn1Visible = intent.getBooleanExtra("btn1_visible", true);

        // An empty or missing path falls back to the default download path from BrowserSettings.
        if (TextUtils.isEmpty(path)) {
            path = BrowserSettings.getInstance().getDefaultDownloadPath();
        }
        
        if(!isBtn1Visible) {
            // INVISIBLE rather than GONE, so the hidden save button keeps its space and the back
            // button does not shift.
            leftButton.setVisibility(View.INVISIBLE);
        }
        
        // 有多个存储时使用存储路径，否则使用外存路径
        if (!TextUtils.isEmpty(PathSelector.getStoragePath()) && PathSelector.getStorageCount() > 1) {
            pathSelector = new PathSelector(this, fileManagerView, PathSelector.getStoragePath(), path, isFileSelect, true);
        } else {
            pathSelector = new PathSelector(this, fileManagerView, Environment.getExternalStorageDirectory().getPath(), path, isFileSelect, false);
        }
        
        leftButton.setOnClickListener(new SavePathClickListener(this, isDownloadPathChange));
        rightButton.setOnClickListener(new BackPathClickListener(this, isDownloadPathChange));
    }
    
    public static PathSelector getPathSelector(PathSelectorActivity activity) {
        return activity.pathSelector;
    }
    
    @Override
    protected void onDestroy() {
        // The selector is released before the superclass teardown; this assumes onCreate has
        // created it.
        pathSelector.release();
        super.onDestroy();
    }    
    @Override
    public void applyTheme(boolean isNightMode, int themeResId, String themeName) {
        super.applyTheme(isNightMode, themeResId, themeName);
        // Night mode uses the night background, menu bar and text colours; otherwise the day
        // resources are used.
        fileManagerView.setBackgroundResource(isNightMode ? R.color.common_bg_night : R.color.record_item_header_bg);
        bottomContainer.setBackgroundResource(isNightMode ? R.drawable.menubar_bg_night : R.drawable.menubar_bg);
        ColorStateList textColor = isNightMode ? (getResources().getColorStateList(R.color.title_text_middle_color_night))
                : (getResources().getColorStateList(R.color.title_text_middle_color));
        leftButton.setTextColor(textColor);
        rightButton.setTextColor(textColor);
        
    }
    
}
