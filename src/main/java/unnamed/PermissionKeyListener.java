/*
 * Treats the back key in the location-permission dialog as a denial for the stored origin, using
 * the current state of the remember box.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.qihoo.webkit.GeolocationPermissions;

final class PermissionKeyListener implements DialogInterface.OnKeyListener {

    final GeolocationPermissions.Callback permissionCallback;
    final String origin;
    final CheckBox rememberCheckBox;

    PermissionKeyListener(GeolocationPermissions.Callback callback, String origin, CheckBox rememberCheckBox) {
        this.permissionCallback = callback;
        this.origin = origin;
        this.rememberCheckBox = rememberCheckBox;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_UP is checked, so one back press, which sends both a down and an up event,
        // reports the denial once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            this.permissionCallback.invoke(this.origin, false, this.rememberCheckBox.isChecked());
        }
        // Returning false leaves the key unconsumed, so the dialog still handles back in its usual
        // way after the callback runs.
        return false;
    }
}
