package unnamed;

import java.util.List;

/** Answer of the account server's rights request for one app. */
public interface AccountLoadCallback {
    void onAccountsLoaded(List<AuthRecordData> records);

    void onError(int initiator, int code, String reason);
}
