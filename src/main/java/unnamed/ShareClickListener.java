/*
 * Forwards a click to the share listener of the given BottomTextShareView, read through its static
 * accessor, and does nothing when no listener is set.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.control.webview.BottomTextShareView;

public class ShareClickListener implements View.OnClickListener{
    final BottomTextShareView view;

    public ShareClickListener(BottomTextShareView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (BottomTextShareView.getShareListener(view) != null) {
            BottomTextShareView.getShareListener(view).onShareClick();
        }
    }
}
