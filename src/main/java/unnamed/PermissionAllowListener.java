/*
 * Allow button of the location-permission dialog. It grants access to the stored origin and passes
 * along whether the remember box is ticked, then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.qihoo.webkit.GeolocationPermissions;

final class PermissionAllowListener implements DialogInterface.OnClickListener {

    final GeolocationPermissions.Callback permissionCallback;
    final String origin;
    final CheckBox rememberCheckBox;

    PermissionAllowListener(GeolocationPermissions.Callback callback, String origin, CheckBox rememberCheckBox) {
        this.permissionCallback = callback;
        this.origin = origin;
        this.rememberCheckBox = rememberCheckBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The remember flag is read when the button is pressed, not when the listener is built, so
        // the box's final state is what counts.
        this.permissionCallback.invoke(this.origin, true, this.rememberCheckBox.isChecked());
        dialog.dismiss();
    }
}
