/*
 * Receives the Weibo SDK's authorization outcome for one share activity. Success hands the token
 * to TokenSaveRunnable, which reads this listener's shareOpen. Cancel and failure each toast from
 * the global app context and finish the activity.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.share.sinaweibo.WeiboShareOpen;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class WeiboAuthListener implements WbAuthListener {

    final WeiboShareOpen shareOpen;

    public WeiboAuthListener(WeiboShareOpen shareOpen) {
        this.shareOpen = shareOpen;
    }

    @Override
    public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
        // Posted with runOnUiThread so TokenSaveRunnable's toast, share and finish run on the
        // activity's UI thread.
        shareOpen.runOnUiThread(new TokenSaveRunnable(this, oauth2AccessToken));
    }

    @Override
    public void cancel() {
        ToastHelper.getInstance().showToast(AppGlobals.appContext, AppGlobals.appContext.getString(R.string.login_weibo_canceled));
        shareOpen.finish();
    }

    @Override
    public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
        ToastHelper.getInstance().showToast(AppGlobals.appContext, AppGlobals.appContext.getString(R.string.login_weibo_failed));
        shareOpen.finish();
    }
}
