/*
 * Checks the network and the new nickname, then starts a NicknameCallback2 task. The task calls
 * UserIntf.modifyNickName with the nickname and the session cookies.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class NicknameModifier {
    private final Context context;
    private final PassportConfig config;
    final NicknameListener listener;

    public NicknameModifier(Context context, PassportConfig config, NicknameListener listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
    }

    public final void modifyNickname(String sessionCode, String sessionId, String nickname) {
        // A null nickname throws here. Trimming happens before the empty check, so an all-space
        // nickname is rejected with 20015.
        nickname = nickname.trim();
        if (!NetworkChecker2.isNetworkAvailable(this.context)) {
            // The network check comes before validation. Its error carries a fixed message, while
            // the validation error carries none.
            this.listener.onError(10001, 20100, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8fde\u63a5\u670d\u52a1\u5668\u65f6\u51fa\u9519");
        } else if (TextUtils.isEmpty(nickname)) {
            this.listener.onError(10002, 20015, null);
        } else {
            new NicknameCallback2(this, this.context, new RequestBuilder3(this.context, this.config, "UserIntf.modifyNickName").addParam("nickname", nickname).addCookies(sessionCode, sessionId)).execute(new Void[0]);
        }
    }
}
