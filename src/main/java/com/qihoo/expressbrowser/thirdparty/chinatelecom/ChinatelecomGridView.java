/*
 * A grid of cells whose column count and spacing are recomputed on every measure from the
 * orientation and screen height, in density-scaled pixels. Cells arrive through setCellInfo, which
 * builds a CellAdapter and attaches it to this grid. A tapped cell's data goes to the
 * ActionListener. The view registers itself with the Registry singleton when built, and release()
 * drops the adapter, listener and image cache.
 */
package com.qihoo.expressbrowser.thirdparty.chinatelecom;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.List;
import java.util.WeakHashMap;

import unnamed.ActionListener;
import unnamed.CellAdapter;
import unnamed.CellInfo;
import unnamed.DensityUtils;
import unnamed.DisplayUtils;
import unnamed.Registry;
import unnamed.Releasable;

public class ChinatelecomGridView extends GridView implements AdapterView.OnItemClickListener, Releasable{

    private CellAdapter  cellAdapter;
    private int       rowSpacing;
    private int       columnCount = 3;
    private int       columnSpacing;
    private int       sidePadding;
    private int       itemWidth = 80;
    private ActionListener actionListener;
    private WeakHashMap<String, BitmapDrawable> imageCache = new WeakHashMap<String, BitmapDrawable>(13);

    public ChinatelecomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Registry.getInstance().register(this);
        this.setOnItemClickListener(this);
    }

    public void setCellInfo(List<CellInfo> cells) {
        cellAdapter = new CellAdapter(this, cells);
        cellAdapter.attach(this);
    }

    /**
     * Both arguments are plain pixel sizes, not measure specs, because onMeasure unpacks them
     * first. Landscape uses 6 columns when the screen height is under 320 px and 5 otherwise;
     * portrait uses 3. The context must be an Activity, or the casts below throw. Example:
     * portrait, width 1080, spacing 26 px and padding 18 px gives (1080 - 26*2 - 36) / 3 = 330 px
     * per item.
     */
    private final void updateColumns(int widthMeasureSpec, int heightMeasureSpec) {
        boolean isLandScape = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        Point screen = DisplayUtils.getScreenSize(getContext());
        if (isLandScape) {
            if (screen.y < 320) {
                columnCount = 6;
            } else {
                columnCount = 5;
            }
        } else {
            columnCount = 3;
        }
        sidePadding = DensityUtils.dipToPx((Activity)getContext(), 6f);
        columnSpacing = DensityUtils.dipToPx((Activity)getContext(), 8.6f);
        rowSpacing = columnSpacing;
        itemWidth = (widthMeasureSpec - columnSpacing * (columnCount - 1) -  sidePadding * 2) / columnCount;
        this.setNumColumns(columnCount);
        this.setHorizontalSpacing(columnSpacing);
        this.setVerticalSpacing(rowSpacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Columns and spacing are set before super.onMeasure, so the grid measures with the values
        // for the current orientation.
        updateColumns(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void release() {
        // The adapter is detached first. After release the cache field is null, so release must
        // not run twice.
        this.setAdapter(null);
        actionListener = null;
        imageCache.clear();
        imageCache = null;
        cellAdapter = null;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The CellInfo is read from the clicked view's tag, and untagged views are ignored. A
        // listener must be set before any tagged cell is clicked, and it receives the fixed action
        // code with the cell's data.
        CellInfo info = (CellInfo)view.getTag();
        if (info != null) {
            actionListener.onAction(65667083, info.data);
        }
    }
}
