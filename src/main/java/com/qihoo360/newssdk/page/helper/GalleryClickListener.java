/*
 * Opens the system image picker over external image content when the gallery option is tapped,
 * using request code 0, which UploadResultReceiver handles as a gallery pick.
 */
package com.qihoo360.newssdk.page.helper;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class GalleryClickListener implements View.OnClickListener {
    private final NewsPortalWebview portal;
    private final AlertDialog alertDialog;

    GalleryClickListener(NewsPortalWebview portal, AlertDialog alertDialog) {
        this.portal = portal;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        try {
            // This overwrites the static mSourceIntent, replacing any intent an earlier camera
            // click stored there.
            NewsPortalWebview.mSourceIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            NewsPortalWebview.mActivity.startActivityForResult(NewsPortalWebview.mSourceIntent, 0);
        } catch (Exception e) {
        }
        // The dialog closes even if the launch threw.
        alertDialog.dismiss();
    }
}
