/*
 * Click listener that passes the tap to the activity's dealSubmit.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

class InterestSubscribeActivity$16 implements View.OnClickListener {
    final InterestSubscribeActivity activity;

    InterestSubscribeActivity$16(InterestSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dealSubmit();
    }
}
