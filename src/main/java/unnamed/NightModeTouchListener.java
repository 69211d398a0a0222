/*
 * A touch listener: when the container has a night-mode check box, it unchecks the box, turns off
 * the change tip and refreshes the seek-bar state.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo.expressbrowser.view.NightModeContainer;

public class NightModeTouchListener implements View.OnTouchListener {
    final NightModeContainer container;

    public NightModeTouchListener(NightModeContainer container) {
        this.container = container;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (NightModeContainer.getNightModeCheckBox(container) != null) {
            NightModeContainer.getNightModeCheckBox(container).setChecked(false);

            AppSettings.getInstance().setShowNightModeChangeTip(false);
            NightModeContainer.refreshSeekBarState(container);

        }
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }
}
