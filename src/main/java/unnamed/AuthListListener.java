package unnamed;

import java.util.List;

/** Answer of the account server's rights list: one entry per app. */
public interface AuthListListener {
    void onAuthList(List<AuthEntry> results);

    void onAuthError(int errorCode, int subCode, String message);
}
