/*
 * Gallery option click handler: on a click not flagged too fast, it starts a pick intent over
 * external images with request code 0 and closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.qihoo360.newssdk.ui.common.NewsWebView;

public class GalleryPickClickListener implements View.OnClickListener {
    final NewsWebView webView;
    final AlertDialog dialog;

    public GalleryPickClickListener(NewsWebView newsWebView, AlertDialog alertDialog) {
        this.webView = newsWebView;
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        if (!this.webView.isClickTooFast()) {
            try {
                this.webView.mSourceIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Code 0 differs from the camera option's code 1; a failed launch is swallowed and
                // the dialog still closes.
                this.webView.getActivity().startActivityForResult(this.webView.mSourceIntent, 0);
            } catch (Exception e) {
            }
            this.dialog.dismiss();
        }
    }
}
