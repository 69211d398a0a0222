/*
 * Wraps another WebView picture listener and passes each new-picture callback to it unchanged;
 * onNewPicture calls it without a null check, so the wrapped listener must be non-null.
 */
package unnamed;

import android.graphics.Picture;

import com.qihoo.webkit.WebView;

public class ForwardingPictureListener implements WebView.PictureListener {
    WebView.PictureListener listener;

    public ForwardingPictureListener(WebView.PictureListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onNewPicture(WebView view, Picture picture)
    {
        this.listener.onNewPicture(view, picture);
    }
}
