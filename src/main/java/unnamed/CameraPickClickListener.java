/*
 * Camera option click handler for an AlertDialog: on a click not flagged too fast, it requests
 * missing storage and camera permissions, starts the image capture intent with request code 1, and
 * closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.qihoo360.newssdk.ui.common.NewsWebView;

public class CameraPickClickListener implements View.OnClickListener {
    final NewsWebView webView;
    final AlertDialog dialog;

    public CameraPickClickListener(NewsWebView newsWebView, AlertDialog alertDialog) {
        this.webView = newsWebView;
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        if (!this.webView.isClickTooFast()) {
            try {
                // Both permissions are requested together only when both are missing; otherwise at
                // most one is requested, and every request uses code 1.
                if (!PermissionHelper.hasPermission(this.webView.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") && !PermissionHelper.hasPermission(this.webView.getActivity(), "android.permission.CAMERA")) {
                    PermissionHelper.requestPermissions(this.webView.getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 1);
                } else if (!PermissionHelper.hasPermission(this.webView.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    PermissionHelper.requestPermissions(this.webView.getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                } else if (!PermissionHelper.hasPermission(this.webView.getActivity(), "android.permission.CAMERA")) {
                    PermissionHelper.requestPermissions(this.webView.getActivity(), new String[]{"android.permission.CAMERA"}, 1);
                }
                // The capture intent is stored on the web view and launched whether or not a
                // permission request was just made.
                this.webView.mSourceIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                this.webView.getActivity().startActivityForResult(this.webView.mSourceIntent, 1);
            } catch (Exception e) {
            }
            // Exceptions are swallowed, so the dialog closes either way; only a too-fast click
            // leaves it open.
            this.dialog.dismiss();
        }
    }
}
