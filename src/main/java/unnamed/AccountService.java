package unnamed;

import android.content.Context;

import com.qihoo360.accounts.QihooAccount;

/**
 * The host app's own account list, which the account SDK keeps in step with the shared account
 * service (see AccountGlobals.instance).
 */
public interface AccountService {
    QihooAccount[] loadAccounts(Context context);

    boolean containsAccount(Context context, QihooAccount account);

    void addAccount(Context context, QihooAccount account);

    void removeAccount(Context context, QihooAccount account);

    void attachAccount(Context context, QihooAccount account);

    void detachAccount(Context context, QihooAccount account);
}
