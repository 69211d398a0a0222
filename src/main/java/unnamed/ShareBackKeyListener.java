/*
 * Lets the back key close the popup's settings panel. On a back key-down while the cancel button
 * shows the back label, it animates the panel out, restores the cancel label and consumes the
 * event.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

class ShareBackKeyListener implements View.OnKeyListener {
    final SharePopup2 popup;

    ShareBackKeyListener(SharePopup2 popup) {
        this.popup = popup;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the down action is handled, so one press triggers the panel close once and the
        // matching up event is ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            String back = popup.cancelButton.getText().toString();
            if (popup.activity.getResources().getString(StringResources.back).equals(back)) {
                popup.animateSettingsOut();
                popup.cancelButton.setText(StringResources.common_cancel);
                return true;
            }
        }
        // Any other key, action or label returns false, so normal back handling goes on.
        return false;
    }
}
