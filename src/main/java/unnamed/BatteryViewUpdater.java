/*
 * Scrolls the two bubble images inside the battery view on every animator frame. Each frame shifts
 * the two image matrices sideways in opposite directions by one step. It also shifts both down by
 * the empty share of the battery, then redraws both images.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.qihoo.expressbrowser.chargingprotect.BatteryView;

public class BatteryViewUpdater implements ValueAnimator.AnimatorUpdateListener {
    final BatteryView view;

    public BatteryViewUpdater(BatteryView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (BatteryView.isAnimating(this.view)) {
            // Vertical shift grows as charge falls. At progress 100 it is 0. At progress 40 it is
            // 0.6 × 70 = 42 dp, which the screen density turns into pixels.
            float moveY = (1.0f - BatteryView.getProgress(this.view) / 100.0f) * 70.0f * ScreenUtils.getDensity();
            // The left strip scrolls by growing its offset. Once no more than one bubble width of
            // bitmap is left past the offset, the offset wraps back to 0, so the image never runs
            // out.
            if (BatteryView.getBitmapWidth(this.view) - BatteryView.getLeftOffset(this.view) <= BatteryView.getBubbleWidth(this.view)) {
                BatteryView.setLeftOffset(this.view, 0.0f);
            }
            BatteryView.setLeftOffset(this.view, BatteryView.getLeftOffset(this.view) + BatteryView.getUnitPx(this.view));
            this.view.leftMatrix.reset();
            this.view.leftMatrix.postTranslate(-BatteryView.getLeftOffset(this.view), moveY);
            BatteryView.getLeftImage(this.view).setImageMatrix(this.view.leftMatrix);
            BatteryView.getLeftImage(this.view).postInvalidate();
            BatteryView.setRightOffset(this.view, BatteryView.getRightOffset(this.view) - BatteryView.getUnitPx(this.view));
            // The right strip shrinks its offset instead. When the offset reaches one bubble
            // width, it wraps to the far end of the bitmap.
            if (BatteryView.getRightOffset(this.view) <= BatteryView.getBubbleWidth(this.view)) {
                BatteryView.setRightOffset(this.view, BatteryView.getBitmapWidth(this.view) - BatteryView.getBubbleWidth(this.view));
            }
            this.view.rightMatrix.reset();
            this.view.rightMatrix.postTranslate(-BatteryView.getRightOffset(this.view), moveY);
            BatteryView.getRightImage(this.view).setImageMatrix(this.view.rightMatrix);
            BatteryView.getRightImage(this.view).postInvalidate();
        }
    }
}
