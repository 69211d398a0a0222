/*
 * Pluggable logout step for an account, reporting a Boolean outcome through the callback.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.accounts.QihooAccount;

public interface AccountLogoutHandler {
    void logout(Context context, QihooAccount acct, LogoutCallback2<Boolean> callback);
}
