/*
 * Decides whether this interceptor takes a URL action. It tries a browser handoff first, then the
 * NewsApi delegate, and then ad web views; true means this interceptor handled the URL.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.qihoo360.newssdk.view.action.ActionJump;
import com.qihoo360.newssdk.view.action.ActionJumpUtil;

final class ActionJumpInterceptor implements UrlInterceptor {
    final NewsApi delegate;

    ActionJumpInterceptor(NewsApi newsApi) {
        this.delegate = newsApi;
    }

    @Override
    public boolean interceptUrl(Context context, String actionType, String params, Bundle extras) {
        boolean loadInBrowser = false;

        // In llq mode a successful browser handoff wins, and no later path is tried.
        if (SdkParams.isLlqMode() && ActionJump.loadUrlInQihooBrowser(context, params)) {
           loadInBrowser = true;
        } else if (!delegate.handleUrlWithPage(context, actionType, params, extras, null)) {

            if ("com.qihoo360.newssdkad".equals(actionType)) {
               // If the ad web view refuses the URL, a plain web view opens it instead. Either way
               // the ad action counts as handled, while other unhandled action types return false.
               if (!ActionJumpUtil.startAdWebView(context, params, null, extras)) {
                  ActionJumpUtil.startWebView(context, params, extras);
               }
               loadInBrowser = true;
            }
        } else {
           loadInBrowser = false;
        }

        return loadInBrowser;
    }
}
