/*
 * Click listener that only closes the interest page by calling finish on the activity it holds.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

class InterestSubscribeActivity$8 implements View.OnClickListener {
    final InterestSubscribeActivity activity;

    InterestSubscribeActivity$8(InterestSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
