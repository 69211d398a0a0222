package com.qihoo360.newssdk.page;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qihoo360.newssdk.comment.InfoCommentItemView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Comment;
import unnamed.DensityUtil;
import unnamed.ThemeManager2;

/**
 * Rows of the comment page: section labels (view type 1, e.g. "热门评论") and comments (view
 * type 0).
 */
class CommentInfoPage$CommentAdapter extends BaseAdapter {
    final CommentInfoPage page;
    private final List<Object> items = new ArrayList<Object>();
    private int hotCommentNum;

    CommentInfoPage$CommentAdapter(CommentInfoPage page) {
        this.page = page;
    }

    /** Adds a section label or a single comment. */
    public void addData(Object data) {
        if (data != null) {
            items.add(data);
        }
    }

    public void addAll(List<Comment> comments) {
        if (comments != null) {
            items.addAll(comments);
        }
    }

    /** Rows up to this count belong to the hot section. */
    public void setHotCommentNum(int num) {
        hotCommentNum = num;
    }

    public int getHotCommentNum() {
        return hotCommentNum;
    }

    public boolean hasComments() {
        for (Object item : items) {
            if (item instanceof Comment) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof Comment ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        boolean night = page.mTheme == ThemeManager2.nightTheme;
        if (item instanceof Comment) {
            InfoCommentItemView view = convertView instanceof InfoCommentItemView
                    ? (InfoCommentItemView) convertView : InfoCommentItemView.inflate(page);
            view.bind(page.rawUrl, page.rptid, (Comment) item, page.mTheme, page.sceneCommData);
            view.applyNightMode(night);
            return view;
        }
        TextView label = convertView instanceof TextView ? (TextView) convertView : new TextView(page);
        int pad = DensityUtil.dip2px(page, 12);
        label.setPadding(pad, pad, pad, pad / 2);
        label.setTextSize(13);
        label.setTextColor(night ? Color.parseColor("#8a8a8a") : Color.parseColor("#666666"));
        label.setText(String.valueOf(item));
        return label;
    }
}
