/*
 * Deny button of the location-permission dialog. It refuses access for the stored origin, passes
 * the current state of the remember box, and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.qihoo.webkit.GeolocationPermissions;

final class PermissionDenyListener2 implements DialogInterface.OnClickListener {

    final GeolocationPermissions.Callback permissionCallback;
    final String origin;
    final CheckBox rememberCheckBox;

    PermissionDenyListener2(GeolocationPermissions.Callback callback, String origin, CheckBox rememberCheckBox) {
        this.permissionCallback = callback;
        this.origin = origin;
        this.rememberCheckBox = rememberCheckBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The second argument is false, which denies. Ticking the box makes the refusal
        // remembered, just as the allow path remembers a grant.
        this.permissionCallback.invoke(this.origin, false, this.rememberCheckBox.isChecked());
        dialog.dismiss();
    }
}
