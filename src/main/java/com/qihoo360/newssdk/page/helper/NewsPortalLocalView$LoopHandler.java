/*
 * Handler that routes the portal view's message codes to its methods on the handler's thread. It
 * holds the view only through a weak reference, so queued messages do not keep the view reachable.
 * A response, code 0, cancels the pending request timeout, code 1. Empty-data, data-error and
 * no-net replies are handled only while that timeout is still queued, so a reply that arrives
 * after the timeout has run is dropped.
 */
package com.qihoo360.newssdk.page.helper;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class NewsPortalLocalView$LoopHandler
        extends Handler {
    public static final int MSG_AUTO_REFRESH = 4;
    public static final int MSG_CLOSE_POP = 2;
    public static final int MSG_FIRST_PV_REPORT = 5;
    public static final int MSG_ON_RESPONSE = 0;
    public static final int MSG_ON_RESPONSE_DATA_ERROR = 7;
    public static final int MSG_ON_RESPONSE_EMPTY_DATA = 6;
    public static final int MSG_ON_RESPONSE_NO_NET = 8;
    public static final int MSG_REQUEST_TIME_OUT = 1;
    public static final int MSG_SHOW_POP = 3;
   public static final int MSG_SHOW_WEATHER_INFO = 9;
    /**
     * Once the view has been collected, get() returns null and handleMessage returns without doing
     * any work.
     */
    private final WeakReference<NewsPortalLocalView> outer;

	public NewsPortalLocalView$LoopHandler(NewsPortalLocalView newsPortalLocalView) {
    outer = new WeakReference<NewsPortalLocalView>(newsPortalLocalView);
   }

	public void handleMessage(Message msg) {
    NewsPortalLocalView newsPortalLocalView = this.outer.get();
     if (null==newsPortalLocalView ){
       return;
     }
     switch (msg.what) {
       case 0:
                // The timeout is removed before the response is handled so that it cannot run
                // after the data arrives.
                removeMessages(1);
		 newsPortalLocalView.handleResponse(msg);
		 break;
	      case 1:
		 newsPortalLocalView.handleTimeout(msg);
		 break;
	      // Each one-shot case clears any further queued messages with its own code after running,
	      // so repeated posts collapse into one call.
	      case 2:
				newsPortalLocalView.closePop();
		 removeMessages(2);
		 break;
	      case 3:
				newsPortalLocalView.showPop(null, msg.arg1);
		 removeMessages(3);
		 break;
	      case 9:
				newsPortalLocalView.addHeaderWeatherView(msg);
		 removeMessages(9);
		 break;
	      case 6:
		 // A missing timeout means it has already fired, and this late reply is ignored.
		 if (!hasMessages(1)) {
			 break;
		 }
		 removeMessages(1);
		 newsPortalLocalView.handleResponseEmptyData(msg);
		 break;
	      case 7:
		 if (!hasMessages(1)) {
			 break;
		 }
		 removeMessages(1);
		 newsPortalLocalView.handleResponseDataError(msg);
		 break;
	      case 8:
		 if (!hasMessages(1)) {
			 break;
		 }
		 removeMessages(1);
		 newsPortalLocalView.handleResponseNoNet(msg);
		 break;
	      case 4:
				newsPortalLocalView.autoRefresh();
		 removeMessages(4);
		 break;
	      case 5:
				newsPortalLocalView.handleFirstPvReport();
		 removeMessages(5);
		 break;
	      default:
		 break;
	    }
  }
}
