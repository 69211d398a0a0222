/*
 * Runs on the share activity's UI thread after Weibo authorization succeeds. It stores the token
 * on the activity and checks whether the stored session is valid. If it is, it sends the pending
 * share, persists the token and shows a success toast. If not, it shows a failure toast and closes
 * the activity.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.share.sinaweibo.WeiboShareOpen;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

class TokenSaveRunnable implements Runnable {
    final WeiboAuthListener listener;
    final Oauth2AccessToken token;

    TokenSaveRunnable(WeiboAuthListener authListener, Oauth2AccessToken oauth2AccessToken) {
        listener = authListener;
        token = oauth2AccessToken;
    }

    @Override
    public void run() {
        WeiboShareOpen.setAccessToken(listener.shareOpen, token);
        // Validity is checked on the token read back from the activity, after the set above,
        // rather than on the constructor argument.
        if (WeiboShareOpen.getAccessToken(listener.shareOpen).isSessionValid()) {
            WeiboShareOpen.sendShare(listener.shareOpen, listener.shareOpen.shareInfo);
            // 保存AccessToken
            AccessTokenKeeper.writeAccessToken(listener.shareOpen, WeiboShareOpen.getAccessToken(listener.shareOpen));
            ToastHelper.getInstance().showToast(AppGlobals.appContext, AppGlobals.appContext.getString(R.string.login_weibo_succeeded));
        } else {
            ToastHelper.getInstance().showToast(AppGlobals.appContext, AppGlobals.appContext.getString(R.string.login_weibo_failed));
            listener.shareOpen.finish();
        }
    }
}
