/*
 * Negative-button handler for the camera and microphone prompt: it dismisses the dialog and denies
 * the web page's permission request, so none of its resources are granted.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.webkit.PermissionRequest;

class PermissionDenyListener implements DialogInterface.OnClickListener {
    final TabWebChromeClient owner;
    final PermissionRequest request;

    PermissionDenyListener(TabWebChromeClient owner, PermissionRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.request.deny();
    }
}
