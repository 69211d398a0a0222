/*
 * Builds the list shown below a news article by appending each slot's data in the fixed order of
 * dataList. Each slot's data arrives separately through setData and is held until the content is
 * rendered and every earlier slot in that order has arrived. The comment slot also drives the
 * recycler view's load-more and no-more state.
 */
package com.qihoo360.newssdk.page.detail;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.qihoo360.newssdk.view.detail.scroll.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;
import unnamed.NewsDetailPage;
import unnamed.TemplateAd;

public class DetailList extends ArrayList {

    public static final String HIDE_COMMENT = "hide_comment";
    public static final int AD_ARTICLE_BOTTOM = 200;
    public static final int TUIJIAN_TITLE_POSITION = 300;
    public static final int TUIJIAN_POSITION = 400;
    public static final int MORE_POSITION = 500;
    public static final int ZAN_POSITION = 100;
    public static final int AD_COMMENT_UP = 600;
    public static final int COMMENT_POSITION = 700;
    /** Related news and videos go to the recommendation slot. */
    public static final int SORT_VIDEO = TUIJIAN_POSITION;

    /**
     * Holds pending data per slot flag. An entry is set to null once appended, so it is not added
     * twice.
     */
    SparseArray<Object> mDatas = new SparseArray<>();
    /**
     * Marks which slots have been delivered. The mark stays true after the data is appended, so
     * later passes move past that slot.
     */
    SparseBooleanArray mDataGeted = new SparseBooleanArray();

    private NewsDetailPage mDetailView;
    private LoadMoreRecyclerView mRecyclerView;
    private boolean contentRendered = false;
    private int[] dataList = {AD_ARTICLE_BOTTOM, TUIJIAN_TITLE_POSITION, TUIJIAN_POSITION, MORE_POSITION, AD_COMMENT_UP, COMMENT_POSITION};

    public DetailList(LoadMoreRecyclerView rcView, NewsDetailPage detailPage) {
        mRecyclerView = rcView;
        mDetailView = detailPage;
    }

    public void setContentRendered(boolean rendered) {
        contentRendered = rendered;
        if (contentRendered) {
            updateData();
        } else {
            // Turning rendering off drops pending data and delivery marks, but leaves already
            // appended items in the list.
            mDatas.clear();
            mDataGeted.clear();
            mRecyclerView.setLoadingMoreEnabled(false);
        }
    }

    // 按顺序追加已获取的数据，遇到尚未获取的位置即停止
    private void updateData() {
        if (contentRendered) {
            for (int flag : dataList) {
                // Example: if TUIJIAN_POSITION data arrives before AD_ARTICLE_BOTTOM, it waits
                // here; when AD_ARTICLE_BOTTOM arrives, one pass appends both in order.
                if (!mDataGeted.get(flag)) {
                    break;
                } else {
                    // A HIDE_COMMENT marker turns on load-more with no more pages. The marker is
                    // not cleared, so this repeats on every later pass.
                    if (flag == COMMENT_POSITION && mDatas.get(flag) != null && mDatas.get(flag).equals(HIDE_COMMENT)) {
                        mRecyclerView.setLoadingMoreEnabled(true);
                        mRecyclerView.setNoMore(true);
                    } else if (mDatas.get(flag) instanceof List) {

                        // The comment ad is skipped while the list already ends with a TemplateAd.
                        // Its data stays stored and is tried again on the next pass.
                        if (flag == AD_COMMENT_UP) {
                            Object lastItem = ListUtils.getOrNull(this, ListUtils.size(this) - 1);
                            if (lastItem != null && lastItem instanceof TemplateAd) {
                                continue;
                            }
                        }

                        addAll((List) mDatas.get(flag));
                        // Nulling the entry makes both instanceof checks fail next time, so the
                        // slot is passed over without being re-added.
                        mDatas.put(flag, null);
                        if (flag == COMMENT_POSITION) {
                            // Load-more is enabled only when the page reports that comments exist.
                            if (mDetailView.hasNoComment()) {
                                mRecyclerView.setLoadingMoreEnabled(false);
                            } else {
                                mRecyclerView.setLoadingMoreEnabled(true);
                            }
                        }
                    } else if (mDatas.get(flag) instanceof Object) {
                        add(mDatas.get(flag));
                        mDatas.put(flag, null);
                    }
                }
            }
        }
    }

    public void setData(Object data, int flag) {
        // Overwrites earlier data for the same flag. If that earlier data was already appended,
        // the new data is appended after it.
        mDatas.put(flag, data);
        mDataGeted.put(flag, true);
        updateData();
    }

    public boolean isHaveData(int flag) {
        // Reports delivery only, not whether the data has been appended yet.
        return mDataGeted.get(flag);
    }

    public boolean isContentRendered() {
        return contentRendered;
    }
}
