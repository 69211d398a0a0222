/*
 * Positive-button handler for the camera and microphone prompt. It dismisses the dialog, then asks
 * PermissionManager for the mapped Android runtime permissions; PermissionCallback2 grants the
 * page request once all of them are granted. The owner's context must be an Activity for the cast
 * to succeed.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.qihoo.webkit.PermissionRequest;

import java.util.List;

class PermissionGrantListener implements DialogInterface.OnClickListener {
    final TabWebChromeClient owner;
    final List permissions;
    final PermissionRequest request;
    final PermissionRequest request1;

    PermissionGrantListener(TabWebChromeClient owner, List permissions, PermissionRequest request, PermissionRequest request1) {
        this.owner = owner;
        this.permissions = permissions;
        this.request = request;
        this.request1 = request1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PermissionManager.getInstance().requestPermissions((Activity) owner.context, (String[]) permissions.toArray(new String[permissions.size()]), new PermissionCallback2(this));
    }
}
