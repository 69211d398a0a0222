/*
 * One step of a fling, run repeatedly by a timer: it shifts totalScrollY by a hundredth of the
 * velocity, decays the velocity by 20 toward zero and posts 1000 to redraw. At speed 20 or less it
 * asks the wheel to cancel the task and posts 2000 so the handler settles the wheel with a smooth
 * scroll. A non-looping wheel is held at its end items.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.usercenter.view.WheelView;

import java.util.TimerTask;

/**
 * Fling event task.
 */
public class FlingTask extends TimerTask {
    final WheelView view;
    final WheelView wheel;
    final float initialVelocity;
    /**
     * Integer.MAX_VALUE means the first run has not yet taken the initial velocity.
     */
    float velocity;

    /**
     * Instantiates a new Fling task.
     *
     * @param wheel the wheel view
     * @param velocity   the velocity of Y-axis
     */
    public FlingTask( WheelView view, WheelView wheel, float velocity ) {
        this.view = view;
        this.wheel = wheel;
        this.initialVelocity = velocity;
        this.velocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        float v = this.velocity;
        if( this.velocity == Integer.MAX_VALUE ) {
            // avoid too fast scroll
            if( Math.abs( this.initialVelocity ) > 2000.0F ) {
                if( this.initialVelocity > 0.0F ) {
                    v = 2000.0F;
                } else {
                    v = -2000.0F;
                }
            } else {
                v = this.initialVelocity;
            }
        }
        this.velocity = v;

        // stop on small velocity
        if( Math.abs(this.velocity) >= 0.0F && Math.abs(this.velocity) <= 20.0F ) {
            this.wheel.cancelTask();
            this.wheel.handler.sendEmptyMessage(2000);
        } else {
            // At 2000 the step is 20 units; after 99 moving runs the speed is 20, and the next run
            // stops.
            int dy = (int)(this.velocity * 10.0F / 1000.0F);
            this.wheel.totalScrollY = this.wheel.totalScrollY - dy;
            if( !this.wheel.isLoop ) {
                float lowerLimit = -this.wheel.initPosition * this.wheel.itemHeight;
                float upperLimit = (this.wheel.getItemsCount() - 1 - this.wheel.initPosition) * this.wheel.itemHeight;
                // Within a quarter item of a bound or past it, the bound becomes the pre-step
                // position, so a step toward that bound is undone by the clamp below.
                if( this.wheel.totalScrollY - this.wheel.itemHeight * 0.25D < lowerLimit ) {
                    lowerLimit = this.wheel.totalScrollY + dy;
                } else if( this.wheel.totalScrollY + this.wheel.itemHeight * 0.25D > upperLimit ) {
                    upperLimit = this.wheel.totalScrollY + dy;
                }

                if( this.wheel.totalScrollY <= lowerLimit ) {
                    // 40 decays to 20 at the end of this run, so the next run stops.
                    this.velocity = 40.0F;
                    this.wheel.totalScrollY = (int)lowerLimit;
                } else if( this.wheel.totalScrollY >= upperLimit ) {
                    this.wheel.totalScrollY = (int)upperLimit;
                    this.velocity = -40.0F;
                }
            }

            if( this.velocity < 0.0F ) {
                this.velocity += 20.0F;
            } else {
                this.velocity -= 20.0F;
            }
            this.wheel.handler.sendEmptyMessage(1000);
        }
    }
}
