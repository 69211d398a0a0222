/*
 * Contract for a detail page built on a DetailWebView: lifecycle calls, web view setup, header
 * updates from ShareData2, scrolling by an offset, back-press handling, and queries on the page's
 * kind and comment state.
 */
package unnamed;

import com.qihoo360.newssdk.page.NewsBasePageView.NewsViewActionInterface;
import com.qihoo360.newssdk.view.detail.scroll.DetailWebView;

public interface NewsDetailPage {

   void finish();

   void initWebView(WebInfoData webInfo);

   void setNewsViewActionInterface(NewsViewActionInterface action);

   void onPause();

   void onResume();

   void onDestroy();

   boolean hasNoComment();

   boolean onViewBackPressed();

   void setNewsWebView(DetailWebView webView);

   void updateHeaderByNewsDetail(ShareData2 webInfo);

   void pageScroll(int offSet);

   boolean isDetailPageView();

   boolean isCommentState();

   boolean isCommonWebPage();

   void onCommentWindowFocus(int status);
}
