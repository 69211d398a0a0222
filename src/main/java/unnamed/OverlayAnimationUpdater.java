/*
 * Turns the overlay's linear sweep value, 0 to 1860, into alpha changes for each animated view on
 * every frame. Each view or group has fixed value windows in which its alpha ramps linearly. Short
 * 30-unit bands after a ramp set the exact end value for frames that land just past it. Dot items
 * use their own delay and fadeOut fields, and showing sets the direction of the first dot group.
 * Blocks run in a fixed order, so on a frame where two windows touch the same view, the later
 * block's alpha wins.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import java.util.List;

class OverlayAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
        final AnimatedOverlayView overlay;
        final View topView;
        final View logoView;
        final View checkView;
        final List leftDotViews;
        final List ringItems;
        /**
         * show's isDay flag. True fades the first dot group in and false fades it out; the flag
         * also sets the ramp length of the second group.
         */
        final boolean showing;
        final View bottomView;
        final List rightDotViews;
        final List secondRingItems;
        final View closeView;

        OverlayAnimationUpdater(AnimatedOverlayView view, View view2, View view3, View view4,
                                List list, List list2, boolean flag, View view5, List list3,
                                List list4, View view6) {
            super();
            this.overlay = view;
            this.topView = view2;
            this.logoView = view3;
            this.checkView = view4;
            this.leftDotViews = list;
            this.ringItems = list2;
            this.showing = flag;
            this.bottomView = view5;
            this.rightDotViews = list3;
            this.secondRingItems = list4;
            this.closeView = view6;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            float f = ((Float) valueAnimator.getAnimatedValue()).floatValue();

            //顶部的顶部透明view逐渐出现
            if (f <= 320f) {
                // Reaches 1 at 320; for example, f 160 gives 0.5.
                topView.setAlpha(f / 320f * 1);
            } else if (f > 320f && f <= 350f) {
                topView.setAlpha(1);
            }

            //展示的img，逐渐出现
            if (f <= 320f) {
                logoView.setAlpha(f / 320f * 1);

            } else if (f > 320f && f <= 350f) {
                logoView.setAlpha(1);
            }

            //播放动画的小球
            if (f <= 320f) {
                float progress = f / 320f;
                // Rises together with the top view and reaches 1 at 320.
                checkView.setAlpha(1 * progress);
                for (Object aLeftDotViews : leftDotViews) {
                    ((View) aLeftDotViews).setAlpha(1 * progress);
                }
            } else if (f > 320f && f <= 1080f) {
                // Fades back out between 320 and 1080; f 700 gives 1 - 380/760 = 0.5.
                float progress = (f - 320f) / 760f;
                checkView.setAlpha(1 - 1 * progress);
                for (Object aLeftDotViews : leftDotViews) {
                    ((View) aLeftDotViews).setAlpha(1 - 1 * progress);
                }
            } else if (f > 1080f && f <= 1110f) {
                // Snaps to 0 for frames just past 1080, where the ramp above may have stopped
                // short of 0.
                checkView.setAlpha(0);
                for (Object aLeftDotViews : leftDotViews) {
                    ((View) aLeftDotViews).setAlpha(0);
                }
            }


            // First dot group: each item ramps over 320 units from its own delay, up when showing
            // and down otherwise, and fadeOut adds a reverse ramp over the next 320. An item with
            // delay 260 at f 420 has progress 0.5.
            for (Object ringItem : ringItems) {
                DotItem dotItem = ((DotItem) ringItem);
                if (f > dotItem.delay && f <= dotItem.delay + 320) {
                    float progress = (f - dotItem.delay) / 320f;
                    if (showing) {
                        ((DotItem) ringItem).view.setAlpha(progress * 1);
                    } else {
                        ((DotItem) ringItem).view.setAlpha(1 - progress * 1);
                    }

                } else if (dotItem.fadeOut && f > dotItem.delay + 320 && f <= dotItem.delay + 640) {
                    float progress = (f - dotItem.delay - 320) / 320f;
                    if (showing) {
                        ((DotItem) ringItem).view.setAlpha(1 - progress * 1);
                    } else {
                        ((DotItem) ringItem).view.setAlpha(progress * 1);
                    }

                }
            }


            // 底部的图文动画
            if (f > 320f && f <= 1080f) {
                // Fades in over the same 320 to 1080 span in which the check view fades out.
                float progress = (f - 320f) / 760f;
                bottomView.setAlpha(1 * progress);
                for (Object aRightDotViews : rightDotViews) {
                    ((View) aRightDotViews).setAlpha(1 * progress);
                }
            } else if (f > 1080f && f <= 1110f) {
                // Held at full alpha for frames just past 1080.
                bottomView.setAlpha(1);
                for (Object aRightDotViews : rightDotViews) {
                    ((View) aRightDotViews).setAlpha(1);
                }
            }


            //底部的小圆点
            int delay;
            // Ramp length of the second dot group: 880 when showing, 1200 otherwise.
            if (showing) {
                delay = 800 + 80;
            } else {
                delay = 1120 + 80;
            }
            for (Object aSecondRingItems : secondRingItems) {
                DotItem dotItem = ((DotItem) aSecondRingItems);
                // Fades in from the item's delay over that length; when showing, delay 260 at f
                // 700 gives 440/880 = 0.5. With fadeOut set, the item then fades down over the
                // following length.
                if (f > dotItem.delay && f <= dotItem.delay + delay) {
                    float progress = (f - dotItem.delay) / delay;
                    ((DotItem) aSecondRingItems).view.setAlpha(progress * 1);

                } else if (dotItem.fadeOut && f > dotItem.delay + delay && f <= dotItem.delay + 2 * delay) {
                    float progress = (f - dotItem.delay - delay) / delay;
                    ((DotItem) aSecondRingItems).view.setAlpha(1 - progress * 1);

                }
            }


            // The closing stage from 1420 to 1740 fades these views to 0. Because it runs after
            // the fade-in blocks, it overrides their alpha on frames they share; f 1580 gives 0.5.
            if (f > 1420f && f <= 1420f + 320f) {
                float progress = (f - 1420f) / 320f;
                closeView.setAlpha(1 - 1 * progress);
                bottomView.setAlpha(1 - 1 * progress);
                for (Object aRightDotViews : rightDotViews) {
                    ((View) aRightDotViews).setAlpha(1 - 1 * progress);
                }
                for (Object aSecondRingItems : secondRingItems) {
                    ((DotItem) aSecondRingItems).view.setAlpha(1 - 1 * progress);
                }
            } else if (f > 1740f && f <= 1770f) {
                // Forces 0 for frames just past 1740.
                closeView.setAlpha(0);
                bottomView.setAlpha(0);
                for (Object aRightDotViews : rightDotViews) {
                    ((View) aRightDotViews).setAlpha(0);
                }
                for (Object aSecondRingItems : secondRingItems) {
                    ((DotItem) aSecondRingItems).view.setAlpha(0);
                }
            }


            //顶部的透明view逐渐影消失
            if (f > 1500f && f <= 1500f + 360f) {
                // The top view fades last, between 1500 and 1860, and reaches 0 exactly at the
                // sweep's final value.
                topView.setAlpha(1 - (f - 1500f) / 360f * 1);
            }
        }


    }
