/*
 * A Runnable that shows the container's popup window centered horizontally on the anchor view,
 * with its top edge yOffset pixels above the anchor's top, using screen coordinates.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import com.qihoo.expressbrowser.view.NightModeContainer;

public class PopupPositioner implements Runnable {
    final NightModeContainer container;
    final View anchor;
    final int width;
    final int yOffset;

    public PopupPositioner(NightModeContainer container, View v, int width, int yOffset) {
        this.container = container;
        this.anchor = v;
        this.width = width;
        this.yOffset = yOffset;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Centering example: an anchor at x=100 that is 80 wide, with a 200-wide popup, gives 100
        // + 40 − 100 = 40.
        NightModeContainer.getPopupWindow(container).showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth() / 2 - width / 2, location[1] - yOffset);
    }
}
