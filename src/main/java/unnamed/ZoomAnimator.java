/*
 * Animates a ClipImageView's zoom toward a target scale about a pivot. Each step scales by 1.07
 * when growing or 0.93 when shrinking, keeps the image in bounds, and reposts itself every 16 ms
 * until the target is reached or passed. It then snaps exactly to the target and clears the view's
 * animating flag.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.usercenter.view.ClipImageView;

public class ZoomAnimator implements Runnable {
    private float targetScale;
    private float pivotX;
    private float pivotY;
    private float zoomFactor;
    final ClipImageView view;

    public ZoomAnimator(ClipImageView view, float targetScale, float pivotX, float pivotY) {
        this.view = view;
        this.targetScale = targetScale;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        if (this.view.getScale() < this.targetScale) {
            this.zoomFactor = 1.07F;
        } else {
            this.zoomFactor = 0.93F;
        }

    }

    @Override
    public void run() {
        ClipImageView.getScaleMatrix(this.view).postScale(this.zoomFactor, this.zoomFactor,
                this.pivotX, this.pivotY);
        ClipImageView.checkBounds(this.view);
        this.view.setImageMatrix(ClipImageView.getScaleMatrix(this.view));
        float currentScale = this.view.getScale();
        // True once the step has reached or passed the target in its direction. For example,
        // growing from 1.0 to 2.0 takes 11 steps (1.07^11 ≈ 2.10), and then a factor of 2.0/2.10
        // lands it on 2.0.
        if ((this.zoomFactor <= 1.0F || currentScale >= this.targetScale)
                && (this.zoomFactor >= 1.0F || this.targetScale >= currentScale)) {
            float finalScale = this.targetScale / currentScale;
            ClipImageView.getScaleMatrix(this.view).postScale(finalScale, finalScale,
                    this.pivotX, this.pivotY);
            ClipImageView.checkBounds(this.view);
            this.view.setImageMatrix(ClipImageView.getScaleMatrix(this.view));
            ClipImageView.setAnimating(this.view, false);
        } else {
            this.view.postDelayed(this, 16L);
        }

    }
}
