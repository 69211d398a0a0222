package com.qihoo.expressbrowser.file;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The folder list of the path chooser (R.id.content in file_manager_path_selector). PathSelector
 * gives it its adapter and opens the folder clicked.
 */
public class FileManagerView extends ListView {

    public FileManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
