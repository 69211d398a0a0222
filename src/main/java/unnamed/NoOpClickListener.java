/*
 * Click listener for both views and dialog buttons whose handlers do nothing. The three
 * constructors only record which owner, if any, created it: none, a NewsWebView or a
 * VideoPlayerAdView.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.qihoo360.newssdk.ui.common.NewsWebView;
import com.qihoo360.newssdk.videoad.view.VideoPlayerAdView;

public class NoOpClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final NewsWebView webView;
    final VideoPlayerAdView adView;

    // For a dialog button that only closes the dialog.
    public NoOpClickListener() {
        this.webView = null;
        this.adView = null;
    }

    public NoOpClickListener(NewsWebView newsWebView) {
        this.webView = newsWebView;
        this.adView = null;
    }

    public NoOpClickListener(VideoPlayerAdView view) {
        this.webView = null;
        adView = view;
    }

    public void onClick(View view) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
