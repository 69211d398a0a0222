/*
 * Tag-list listener for one category key. On success it reuses or creates that category's list in
 * mShowTagListMap, makes it mCurrentTagList, and shows the first page of tags on the UI thread. A
 * null tag list changes nothing, and a failure shows the empty state.
 */
package com.qihoo360.newssdk.page;

import java.util.ArrayList;

import unnamed.TagListListener;

class InterestSubscribeActivity$11 implements TagListListener {
    final InterestSubscribeActivity activity;
    final String categoryKey;

    InterestSubscribeActivity$11(InterestSubscribeActivity activity, String categoryKey) {
        this.activity = activity;
        this.categoryKey = categoryKey;
    }

    @Override
    public void onSuccess(ArrayList<String> tags) {
        if (tags != null) {
            ArrayList<String> list = activity.mShowTagListMap.get(categoryKey);
            if (list == null) {
                list = new ArrayList<String>();
                synchronized (activity.mShowTagListMap) {
                    activity.mShowTagListMap.put(categoryKey, list);
                }
            }

            // 添加到标签列表中
            list.clear();
            list.addAll(tags);

            activity.mCurrentTagList = list;

            activity.runOnUiThread(new InterestSubscribeActivity$11$1(this));
        }
    }

    @Override
    public void onFailure(int errorCode) {
        activity.showEmpty();
    }
}
