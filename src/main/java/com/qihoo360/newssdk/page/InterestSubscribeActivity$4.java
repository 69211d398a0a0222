/*
 * Click listener for one tag view at position i. It toggles that tag in the current category's
 * selection map in mSelectTagMap, which is keyed first by category code and then by position. It
 * keeps mCurrentTagList in step: selecting removes the tag from it, and deselecting puts it back.
 * Nothing happens unless the view carries a String tag and a category with a non-empty code is
 * selected.
 */
package com.qihoo360.newssdk.page;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

class InterestSubscribeActivity$4 implements View.OnClickListener {
    final InterestSubscribeActivity activity;
    final TextView view;
    final int i;

    InterestSubscribeActivity$4(InterestSubscribeActivity activity, TextView view, int i) {
        this.activity = activity;
        this.view = view;
        this.i = i;
    }

    @Override
    public void onClick(View v) {
        Object tag;
        String tagString = null;
        if (view != null) {
            tag = view.getTag();
            if (tag != null && tag instanceof String) {
                tagString = (String) tag;
                if (activity.mSelectCategory != null) {
                    String currentCategory = activity.mSelectCategory.getCode();
                    if (!TextUtils.isEmpty(currentCategory)) {
                        HashMap<Integer, String> map = activity.mSelectTagMap.get(currentCategory);
                        if (map == null) {
                            map = new HashMap<Integer, String>();
                            activity.mSelectTagMap.put(currentCategory, map);
                        }

                        if (view.isSelected()) {
                            String removeTag = map.remove(i);
                            if (!TextUtils.isEmpty(removeTag)) {
                                // 加回到标签判断列表
                                activity.mCurrentTagList.add(removeTag);
                            }
                        } else {
                            // New selections stop once getSelectedTagCount reaches 100; a toast is
                            // shown and neither the map nor the view changes.
                            if (activity.getSelectedTagCount() >= 100) {
                                Toast.makeText(activity, "你的兴趣太广泛了，不能选更多了", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            map.put(i, tagString);

                            // 如果在标签判断列表中则移除，并且计数+1
                            if (activity.mCurrentTagList.remove(tagString)) {
                                // The counter rises only when the tag was actually in
                                // mCurrentTagList; deselecting adds the tag back but does not
                                // lower the counter.
                                activity.mTagNextIndexStart++;
                            }
                        }
                        // The state flips after the map is updated, so the colour below reads the
                        // new state: selected tags get a blue that differs in night mode, and
                        // unselected tags get grey.
                        view.setSelected(!view.isSelected());
                        // 修改颜色
                        view.setTextColor(
                                Color.parseColor(view.isSelected() ? (activity.mIsNightMode ? "#284e7b" : "#3f90f1") : (activity.mIsNightMode ? "#666666" : "#666666"))
                        );
                    }
                }
            }
        }
    }
}
