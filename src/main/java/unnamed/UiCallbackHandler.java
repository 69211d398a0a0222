/*
 * The main-looper handler for LoginConsoleHandler. On message 0 it unregisters the login listener
 * and loads the script built from the saved $login callback with true into the web view. Other
 * message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class UiCallbackHandler extends Handler {
    final LoginConsoleHandler owner;

    UiCallbackHandler(LoginConsoleHandler _owner, Looper looper) {
        super(looper);
        owner = _owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                LogUtil.verboseFormatted("LoginConsoleHandler","mUiHandler=" + owner.uiHandler + " MSG_ON_UITHREAD_CALLBACK=" + 0);
                AccountManager.getInstance().removeListener(owner.loginListener);
                if(owner.webViewRef.get() != null&&owner.webViewRef.get().getWebView()!=null)
                    owner.webViewRef.get().getWebView().loadUrl(owner.buildCallbackScript(true));
                break;
        }
    }
}
