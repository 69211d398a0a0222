package unnamed;

import android.content.Context;

/** The token that stands for a user who is not signed in: the id of this install. */
public class TokenProvider {

    public static String getToken(Context context) {
        String uuid = context == null ? null : UuidProvider.getUuid(context);
        return uuid == null ? "" : uuid;
    }
}
