/*
 * Holds the tokens and profile fields of a logged-in account. toAccount converts them into an
 * account object whose extras bundle carries the profile fields and the original JSON as a string.
 */
package unnamed;

import android.os.Bundle;

import com.qihoo360.accounts.QihooAccount;

import org.json.JSONObject;

public class TokenInfo {
    public JSONObject originalInfo;
    public boolean autoLogin = false;
    public String userId;
    public String qid;
    public String qToken;
    public String tToken;
    public String username;
    public String loginEmail;
    public String phone;
    public String secMobile;
    public String nickname;
    public boolean hasAvatar;
    public String avatarUrl;
    public String sessionId;
    public String cookie;
    public String platform = "default_360";
    public boolean isBound;
    public boolean isVerified;
    public boolean isNewUser;
    public boolean fromCache = false;

    @Override
    public String toString() {
        // Prints only qid and the q and t tokens.
        return "token info={qid=" + this.qid + ", q=" + this.qToken + ", t=" + this.tToken + "}";
    }

    public QihooAccount toAccount() {
        Bundle bundle = new Bundle();
        bundle.putString("key_username", this.username);
        bundle.putString("key_loginemail", this.loginEmail);
        bundle.putString("key_secmobile", this.secMobile);
        bundle.putString("key_nickname", this.nickname);
        bundle.putString("key_avatorurl", this.avatarUrl);
        // The avatar flag is stored as the string "1" or "0".
        bundle.putString("key_avatorflag", this.hasAvatar ? "1" : "0");
        bundle.putString("key_plantform", this.platform);
        // originalInfo must be set before this call, because a null value throws here.
        bundle.putString("key_original_info", this.originalInfo.toString());
        return new QihooAccount(this.userId, this.qid, this.qToken, this.tToken, false, bundle);
    }
}
