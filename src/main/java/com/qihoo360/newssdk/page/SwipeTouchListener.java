/*
 * Implements swipe-right-to-close on the first image: while the pager is at item 0, a rightward
 * drag scrolls the window's decor view with the finger, and on release an animation slides it
 * either fully off-screen or back to 0. The velocity tracker, mDownX and guidView are shared state
 * kept on NewsImagePage. Events the swipe does not consume are passed on to the ViewPager.
 */
package com.qihoo360.newssdk.page;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;

import unnamed.DensityUtil;

class SwipeTouchListener implements View.OnTouchListener {

    final NewsImagePage page;

    SwipeTouchListener(NewsImagePage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (page.mVelocityTracker == null) {
            page.mVelocityTracker = VelocityTracker.obtain();
        }
        // The first touch of any kind removes the guide view.
        if (page.guidView != null) {
            page.contentV.removeView(page.guidView);
            page.guidView = null;
        }
        page.mVelocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                page.mDownX = (int) event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                // 第一张图右滑时整体跟随手指移动
                if (page.viewPager.getCurrentItem() == 0) {
                    int scrollX = (int) event.getRawX();
                    // mDownX is 0 when no ACTION_DOWN was recorded, so the first move becomes the
                    // start point.
                    if (page.mDownX == 0) {
                        page.mDownX = scrollX;
                    }
                    int offX = scrollX - page.mDownX;
                    if (offX > 0) {
                        View decorView = page.getWindow().getDecorView();
                        if (decorView != null) {
                            ((ViewGroup) decorView).setScrollX(-offX);
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                View decorView = page.getWindow().getDecorView();

                if (page.viewPager.getCurrentItem() == 0 && page.mVelocityTracker != null &&
                    decorView != null) {

                    // Units of 1000 give pixels per second, capped at mMaximumVelocity.
                    page.mVelocityTracker.computeCurrentVelocity(1000, page.mMaximumVelocity);
                    int initialVelocity = (int) page.mVelocityTracker.getXVelocity(0);
                    // 滑动速度判断
                    if (Math.abs(initialVelocity) > page.mMinimumVelocity && event.getRawX() - page.mDownX
                                                                        > 0) {
                        // Animates the page's viewPagerTransX property from the current scroll to
                        // minus the screen width over 300 ms.
                        ObjectAnimator.ofInt(page, "viewPagerTransX",
                            new int[] {((ViewGroup) decorView).getScrollX(),
                                        -DensityUtil.getScreenWidth(page)})
                                      .setDuration(300)
                                      .start();
                        return true;
                    }

                    // Otherwise distance decides: on a 1080 px screen, a drag past 360 px slides
                    // off and a shorter one snaps back.
                    if (Math.abs(((ViewGroup) decorView).getScrollX()) > DensityUtil.getScreenWidth(page) / 3) {
                        ObjectAnimator.ofInt(page, "viewPagerTransX",
                            new int[] {((ViewGroup) decorView).getScrollX(),
                                        -DensityUtil.getScreenWidth(page)})
                                      .setDuration(300)
                                      .start();
                    } else {
                        ObjectAnimator.ofInt(page, "viewPagerTransX",
                            new int[] {((ViewGroup) decorView).getScrollX(), 0})
                                      .setDuration(300)
                                      .start();
                    }
                }

                // Reset so the next gesture's first move can set a fresh start point.
                page.mDownX = 0;
                break;
        }

        return page.viewPager.onTouchEvent(event);
    }

}
