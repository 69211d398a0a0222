/*
 * Receives page start, finish, close and content-rect change events from a web view.
 */
package unnamed;

import android.graphics.Rect;

import com.qihoo.webkit.WebView;

public interface WebViewCallback {

  /**
   * 页面加载开始
   */
  void onPageStarted(WebView webView);

  void onPageFinished(WebView webView, String url);

  boolean onContentRectChanged(WebView webView, Rect r, String url);

  void onPageClosed(WebView webView);

}
