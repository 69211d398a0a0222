package com.qihoo.expressbrowser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * The grouped list of the history screen (a group per day).
 */
public class IphoneTreeView extends ExpandableListView {

    public IphoneTreeView(Context context) {
        super(context);
    }

    public IphoneTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IphoneTreeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
