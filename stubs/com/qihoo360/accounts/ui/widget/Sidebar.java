// Stand-in for com.qihoo360.accounts.ui.widget.Sidebar: the index bar beside the country list. Touching a
// section shows it in the header and scrolls the list to it.
package com.qihoo360.accounts.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Sidebar extends LinearLayout {
    private ListView listView;
    private TextView header;
    private final List<String> sections = new ArrayList<>();

    public Sidebar(Context context) {
        this(context, null);
    }

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setHeader(TextView header) {
        this.header = header;
    }

    public void setSections(List<String> sections) {
        this.sections.clear();
        if (sections != null) {
            this.sections.addAll(sections);
        }
    }

    public void refresh() {
        removeAllViews();
        for (String section : sections) {
            TextView item = new TextView(getContext());
            item.setText(section);
            item.setGravity(Gravity.CENTER);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sections.isEmpty() || getHeight() == 0) {
            return false;
        }
        int index = (int) (event.getY() / getHeight() * sections.size());
        index = Math.max(0, Math.min(sections.size() - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (header != null) {
                    header.setText(sections.get(index));
                    header.setVisibility(View.VISIBLE);
                }
                scrollTo(sections.get(index));
                return true;
            default:
                if (header != null) {
                    header.setVisibility(View.GONE);
                }
                return true;
        }
    }

    private void scrollTo(String section) {
        if (listView == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof SectionIndexer) {
            Object[] indexerSections = ((SectionIndexer) adapter).getSections();
            if (indexerSections != null) {
                for (int i = 0; i < indexerSections.length; i++) {
                    if (section.equals(String.valueOf(indexerSections[i]))) {
                        listView.setSelection(((SectionIndexer) adapter).getPositionForSection(i));
                        return;
                    }
                }
            }
        }
    }
}
