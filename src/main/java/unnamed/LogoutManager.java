/*
 * Logs an account out. The listener is told the logout has started, then a request carrying the
 * account's Q and T cookies is sent, with LogoutCallbackAdapter as its response listener.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.accounts.QihooAccount;

import java.util.HashMap;

public class LogoutManager {
    public void logout(Context context,final QihooAccount account,final LogoutListener callback) {
        if (null != callback) {
            callback.onStart();
        }
        RequestClient client = new RequestClient(context,
                PassportConfig.getDefault(),
                new LogoutCallbackAdapter(LogoutManager.this, context, account, callback));
        client.request("UserIntf.logout", new HashMap(),
                new LogoutParams(LogoutManager.this, account),
                ResponseType.RESPONSE_BOOL);
    }

    void invokeLogoutHandler(Context context,QihooAccount account, LogoutCallback2<Boolean> callback){
        try {
            // The handler class is loaded by a fixed name through reflection. Any exception, such
            // as a missing class, a failed instantiation or a failed cast, counts as a finished
            // step with result true.
            Class cls = Class.forName("dmz");
            AccountLogoutHandler handler = (AccountLogoutHandler) cls.newInstance();
            handler.logout(context,account,callback);
        } catch (Exception e) {
            // no handler available, treat as done
            callback.onResult(true);
        }
    }
}
