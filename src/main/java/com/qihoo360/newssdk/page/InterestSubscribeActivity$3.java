/*
 * Category click listener bound to one TextView. Tapping an already selected category does
 * nothing; otherwise the view's tag is passed to dealSelectCategory if it is a CategoryEntry, and
 * null is passed if it is not.
 */
package com.qihoo360.newssdk.page;

import android.view.View;
import android.widget.TextView;

import unnamed.CategoryEntry;

class InterestSubscribeActivity$3 implements View.OnClickListener {
    final InterestSubscribeActivity activity;
    final TextView view;

    InterestSubscribeActivity$3(InterestSubscribeActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view != null && !view.isSelected()) {
            Object tag = view.getTag();
            CategoryEntry entry = null;
            if (tag != null && tag instanceof CategoryEntry) {
                entry = (CategoryEntry) tag;
            }
            activity.dealSelectCategory(entry);
        }
    }
}
