/*
 * Row for choosing a search engine: it inflates a fixed layout into itself and fills the icon,
 * title and divider from styled attributes. The two-argument constructor reads the attributes
 * before inflating because initViews applies those fields. The context-only constructor skips
 * them, so the layout's own icon and title stay and the divider is shown.
 */
package com.qihoo.expressbrowser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;

import unnamed.CustomStyleables;

/**
 * 设置默认搜索引擎item
 */
public class SelectEngineView extends LinearLayout {
    // 是否显示分隔横线
    private boolean showLine = true;
    private RelativeLayout rootView = null;
    private ImageView iconView = null;
    private TextView titleView = null;
    private LinearLayout selectLayout = null;
    private TextView lineView = null;
    /**
     * -1 means no attribute value, in which case initViews leaves the inflated view as it is.
     */
    private int iconResId = -1;
    private int titleResId = -1;

    public SelectEngineView(Context context) {
        super(context);
        initViews();
    }

    public SelectEngineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before initViews, which reads showLine and the resource ids.
        readAttributes(attrs);
        initViews();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs,
                CustomStyleables.SelectEngineAttrs);
        showLine = array.getBoolean(0, true);
        iconResId = array.getResourceId(1, -1);
        titleResId = array.getResourceId(2, -1);
        array.recycle();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_select_search_engine_360so, this);
        rootView = (RelativeLayout) findViewById(R.id.dialog_engine_360so);
        iconView = (ImageView) rootView.findViewById(R.id.img_360so);
        if (iconResId != -1) {
            iconView.setImageResource(iconResId);
        }
        titleView = (TextView) rootView.findViewById(R.id.txt_360so);
        if (titleResId != -1) {
            titleView.setText(titleResId);
        }
        selectLayout = (LinearLayout) rootView.findViewById(R.id.dialog_engine_select_lay);
        lineView = (TextView) rootView.findViewById(R.id.txt_so_line);
        // The divider is optional in the layout; without it showLine has no effect.
        if (lineView != null) {
            lineView.setVisibility(showLine ? VISIBLE : GONE);
        }
    }

    /**
     * Hiding uses GONE, so the select area also gives up its space.
     */
    public void setSelectLayoutVisible(boolean visible) {
        if (selectLayout != null) {
            selectLayout.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * 获取rootView View
     *
     * @return rootView
     */
    public RelativeLayout getSelectedView() {
        // Returns the inflated RelativeLayout, not this LinearLayout.
        return rootView;
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }
}
