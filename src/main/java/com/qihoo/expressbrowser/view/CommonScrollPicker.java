package com.qihoo.expressbrowser.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.List;

import unnamed.DensityUtil;
import unnamed.PickerAdapter;
import unnamed.PickerHandler;
import unnamed.PickerStateListener;
import unnamed.PickerTouchListener;

/**
 * Wheel picker: an endless list of text rows, VISIBLE_ROWS high, whose middle row is the selected
 * one. When the list comes to rest it snaps to a whole row and then tells the listener the index
 * of the selected item.
 */
public class CommonScrollPicker extends FrameLayout implements AbsListView.OnScrollListener {
    private static final int VISIBLE_ROWS = 3;

    private final Handler handler = new PickerHandler(this);
    private ListView listView;
    private PickerAdapter adapter;
    private List<String> items;
    private int itemHeight;
    private boolean scrolling;
    private PickerStateListener stateListener;

    public CommonScrollPicker(Context context) {
        super(context);
        init(context);
    }

    public CommonScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        itemHeight = DensityUtil.dip2px(context, 40);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setOnScrollListener(this);
        listView.setOnTouchListener(new PickerTouchListener(this));
        adapter = new PickerAdapter(this);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight * VISIBLE_ROWS));
    }

    /** Shows these items, with the one at selected in the middle row. */
    public void setItems(List<String> items, int selected) {
        this.items = items;
        adapter.notifyDataSetChanged();
        if (items != null && !items.isEmpty()) {
            // Starts near the middle of the endless list, so it can be turned both ways.
            int base = (Integer.MAX_VALUE / 2) / items.size() * items.size();
            listView.setSelection(base + selected - VISIBLE_ROWS / 2);
        }
    }

    public void setPickerStateListener(PickerStateListener listener) {
        stateListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            scrolling = false;
            handler.sendEmptyMessage(0);
        } else {
            scrolling = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /** Snaps the list to a whole row; once it stands on one, the selection is told. */
    private void snapToRow() {
        View first = listView.getChildAt(0);
        if (first == null) {
            return;
        }
        int top = first.getTop();
        if (top == 0) {
            handler.sendEmptyMessage(1);
        } else if (-top > itemHeight / 2) {
            listView.smoothScrollBy(itemHeight + top, 200);
        } else {
            listView.smoothScrollBy(top, 200);
        }
    }

    private void tellSelection() {
        if (stateListener != null && items != null && !items.isEmpty()) {
            int selected = (listView.getFirstVisiblePosition() + VISIBLE_ROWS / 2) % items.size();
            stateListener.onPickerStateChanged(this, selected);
        }
    }

    public static List<String> getItems(CommonScrollPicker picker) {
        return picker.items;
    }

    public static int getItemHeight(CommonScrollPicker picker) {
        return picker.itemHeight;
    }

    public static AbsListView getListView(CommonScrollPicker picker) {
        return picker.listView;
    }

    public static boolean isScrolling(CommonScrollPicker picker) {
        return picker.scrolling;
    }

    public static void setScrolling(CommonScrollPicker picker, boolean scrolling) {
        picker.scrolling = scrolling;
    }

    public static void adjustPosition(CommonScrollPicker picker) {
        picker.snapToRow();
    }

    public static void notifySelection(CommonScrollPicker picker) {
        picker.tellSelection();
    }
}
