/*
 * Click listener that hands the tap to the activity's dealBack.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

class InterestSubscribeActivity$2 implements View.OnClickListener {
    final InterestSubscribeActivity activity;

    InterestSubscribeActivity$2(InterestSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dealBack();
    }
}
