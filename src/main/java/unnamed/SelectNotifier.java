/*
 * Runnable that passes the wheel's current item index to its onItemSelectedListener. The listener
 * must be set before this runs, since it is called without a null check.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.usercenter.view.WheelView;

/**
 * Notifies the wheel's listener of the currently selected item.
 */
public class SelectNotifier implements Runnable {
    final WheelView view;
    final WheelView wheel;

    public SelectNotifier(WheelView view, WheelView wheel) {
        this.view = view;
        this.wheel = wheel;
    }

    @Override
    public final void run() {
        this.wheel.onItemSelectedListener.onItemSelected(this.wheel.getCurrentItem());
    }
}
