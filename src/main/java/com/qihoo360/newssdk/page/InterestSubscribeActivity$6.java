/*
 * Click listener that sets mIsSubmitCancel before finishing, so a submit response that arrives
 * later skips its report and success message.
 */
package com.qihoo360.newssdk.page;

import android.view.View;

class InterestSubscribeActivity$6 implements View.OnClickListener {
    final InterestSubscribeActivity activity;

    InterestSubscribeActivity$6(InterestSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mIsSubmitCancel = true;
        activity.finish();
    }
}
