/*
 * Runnable that switches the tag area to its loading state, hiding the refresh, list and empty
 * views and spinning the loading icon about its centre.
 */
package com.qihoo360.newssdk.page;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

class InterestSubscribeActivity$12 implements Runnable {
    final InterestSubscribeActivity activity;

    InterestSubscribeActivity$12(InterestSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mTagRefresh.setVisibility(View.GONE);
        activity.mTagList.setVisibility(View.GONE);
        activity.mTagEmptyContainer.setVisibility(View.GONE);
        activity.mTagLoadingContainer.setVisibility(View.VISIBLE);

        // 36000 degrees over 150000 ms is one turn every 1.5 s at constant speed, and repeat count
        // -1 keeps it spinning until clearAnimation is called.
        Animation operatingAnim = new RotateAnimation(0, 360 * 100, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        operatingAnim.setDuration(1500 * 100);//动画持续周期
        operatingAnim.setRepeatCount(-1);//-1表示设置动画循环播放
        // Clearing first replaces any spin already running instead of stacking a second one.
        activity.mTagLoading.clearAnimation();
        activity.mTagLoading.startAnimation(operatingAnim);//开始动画
    }
}
