/*
 * Click listener whose onClick does nothing, so a view using it swallows taps without any effect.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

class InterestSubscribeActivity$7 implements View.OnClickListener {
    final InterestSubscribeActivity activity;

    InterestSubscribeActivity$7(InterestSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
