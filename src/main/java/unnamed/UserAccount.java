/*
 * Holds one account's profile and its Q and T cookie strings, and can rebuild an account from the
 * server given only those two cookies. refreshAccount signs and encrypts a fixed user-info query
 * and sends the cookies as a Cookie header. It adopts rotated cookies from Set-Cookie and lets
 * parseUserInfo fill the profile from the JSON body. Exceptions are turned into errno values from
 * UserCenterRequestKinds rather than thrown, so callers must check getErrno. The cookie getters
 * format the pair as text, raw, URL-decoded or URL-encoded.
 */
package unnamed;

import android.text.TextUtils;

import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccount implements LoginState{

    /**
     * Starts false; AccountManager sets it true on login and on restore.
     */
    private boolean loggedIn = false;

    private String username = "";
    private String tCookie = "";
    private String qCookie = "";
	private String qid = "";
    private String avatarUrl = "";
    private String nickname = "";

    /**
     * Stays -1 until a request sets it; parseUserInfo stores the server errno, where 0 means
     * success.
     */
    private int errno = -1;
    private String errMsg = "";

    private int sex;
    private String mobile;
    private String birthday;
    private String loginEmail;

    private boolean dirty = false;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setLoginEmail(String loginEmail) {
        this.loginEmail = loginEmail;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    @Override
    public int getAccountType() {
        return AccountManager.ID_TYPE_360;
    }

    @Override
    public boolean isLoggedIn() {
        return loggedIn;
    }

    @Override
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public UserAccount() {
    }

    @Override
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public UserAccount(String username, String nick, String q, String t, String qid) {
        this.username = username;
        this.nickname = nick;
        this.qCookie = q;
        this.tCookie = t;
        this.qid = qid;
    }

    /**
     * Starts from a new account holding the given cookies, so on any failure the caller still gets
     * those cookies back with errno set.
     */
    public static UserAccount refreshAccount(String qCookie, String tCookie) {
    	HttpRequest request = null;
        UserAccount userAccount = new UserAccount();
        userAccount.setQCookie(qCookie);
        userAccount.setTCookie(tCookie);
        // The query names the fields parseUserInfo reads and ends with the app version code.
        String query = ShareUtils.joinStrings(new String[]{"fields=qid,username,mobile,sex,birthday,nickname,loginemail,head_pic,src&format=json&from=mpc_se_and&head_type=b&method=CommonAccount.getUserInfo&v=" + ScreenUtils.getVersionCode()});
        // The sig value is ZipUtils.encodeBytes over the query with every ampersand removed plus a
        // fixed suffix, appended after the query.
        String[] params = new String[]{ShareUtils.joinStrings(new String[]{"fields=qid,username,mobile,sex,birthday,nickname,loginemail,head_pic,src&format=json&from=mpc_se_and&head_type=b&method=CommonAccount.getUserInfo&v=" + ScreenUtils.getVersionCode()}), "&sig=", ZipUtils.encodeBytes(ShareUtils.joinStrings(new String[]{query.replace("&", ""), "SIGN_SECRET_PLACEHOLDER"}).getBytes())};
        // The signed query is encrypted with UserCenterUtils.encryptDes, URL-encoded and sent as
        // the parad parameter.
        String url = ShareUtils.joinStrings(new String[]{"https://passport.example/api.php?parad=", urlEncode(UserCenterUtils.encryptDes(ShareUtils.joinStrings(params), "DES_KEY_PLACEHOLDER")), "&from=", "mpc_se_and"});
        try {
            String cookie;
            request = HttpRequest.get(url).connectTimeout(10000).readTimeout(10000);
            cookie = "Q=" + qCookie + "; T=" + tCookie;
            request.header("Cookie", cookie);
            if (request.ok()) {
                String newQCookie = null;
                String newTCookie = null;
                try {
                    // Only Set-Cookie headers starting exactly with Q= or T= are read; a later
                    // header of the same name overwrites an earlier one.
                    List<String> list = request.headers().get("Set-Cookie");
                    if (list != null && list.size() > 0) {
                        int i = 0;
                        while (i < list.size()) {
                            String header = list.get(i);
                            if (!TextUtils.isEmpty(header) && header.startsWith("Q=")) {
                                // Keeps the part before the first semicolon and drops the
                                // two-character name, so Q=abc; path=/ gives abc.
                                String value = header.split(";")[0].substring(2);
                                newQCookie = value.trim();
                                AppLogger.verboseFormatted("w.w", "QString received", new Object[0]);
                            } else if (!TextUtils.isEmpty(header) && header.startsWith("T=")) {
                                String value = header.split(";")[0].substring(2);
                                newTCookie = value.trim();
                                AppLogger.verboseFormatted("w.w", "TString received", new Object[0]);
                            }
                            i++;
                        }
                    }
                } catch (Exception e) {
                    // A failure while reading headers is only logged; cookies found so far are
                    // still used.
                    e.printStackTrace();
                }
                // New cookies are adopted only when both arrived and both differ from the old
                // ones; if only one changed, the old pair is kept.
                if (!TextUtils.isEmpty(newQCookie) && !TextUtils.isEmpty(newTCookie) && !newQCookie.equals(qCookie) && !newTCookie.equals(tCookie)) {
                    // A value of deleted in either cookie marks the account with KIND_CAPTURE and
                    // keeps the old cookies.
                    if ("deleted".equals(newQCookie) || "deleted".equals(newTCookie)) {
                        userAccount.setErrno(UserCenterRequestKinds.KIND_CAPTURE);
                    } else {
                        userAccount.setQCookie(newQCookie);
                        userAccount.setTCookie(newTCookie);
                    }
                }
                // After a KIND_CAPTURE mark the body is skipped; a JSON failure while parsing
                // lands in the Exception catch as KIND_BASE.
                if (userAccount.getErrno() != UserCenterRequestKinds.KIND_CAPTURE) {
                    parseUserInfo(request.body(), userAccount, 0);
                }
            } else {
                // A non-OK response yields KIND_AVATAR and nothing is parsed.
                userAccount.setErrno(UserCenterRequestKinds.KIND_AVATAR);
            }
            if (request != null) {
                request.disconnect();
            }
            return userAccount;
        } catch (SocketTimeoutException e) {
            // A timeout maps to KIND_BIRTHDAY and any other Exception to KIND_BASE; each path
            // disconnects and returns the account.
            userAccount.setErrno(UserCenterRequestKinds.KIND_BIRTHDAY);
            if (request != null) {
                request.disconnect();
            }
        } catch (Exception e) {
            userAccount.setErrno(UserCenterRequestKinds.KIND_BASE);
            e.printStackTrace();
            if (request != null) {
                request.disconnect();
            }
        } catch (Throwable throwable) {
            // Errors and other non-Exception throwables are rethrown after disconnecting.
            if (request != null) {
                request.disconnect();
            }
            throw throwable;
        }
        return userAccount;
    }

    /**
     * Type 0 reads the user from data and type 1 from user; any other type leaves the profile
     * unchanged once errno and errmsg are set.
     */
    private static void parseUserInfo(String data, UserAccount user, int type) throws JSONException {
        JSONObject dataObj = new JSONObject(data);
        // errno and errmsg are required keys; a missing one throws JSONException.
        int errNo = dataObj.getInt("errno");
        user.setErrno(errNo);
        user.setErrMsg(dataObj.getString("errmsg"));
        // Server errno 1042 is rewritten to KIND_CAPTURE and nothing else is read.
        if (errNo == 1042) {
            user.setErrno(UserCenterRequestKinds.KIND_CAPTURE);
            return;
        }
        if (errNo == 0) {
            JSONObject userObj = null;
            switch (type) {
                case 0:
                    userObj = dataObj.getJSONObject("data");
                    break;
                case 1:
                    userObj = dataObj.getJSONObject("user");
                    break;
            }
            if (userObj != null) {
                // qid, username, nickname and head_pic are required keys; src is optional and
                // becomes an empty string when missing.
                user.setQid(userObj.getString("qid"));
                user.setSrc(userObj.optString("src"));
                String email = userObj.getString("username");
                if (userObj.has("loginemail")) {
                    user.setLoginEmail(userObj.getString("loginemail"));
                }
                String nickname = userObj.getString("nickname");
                // Reads the sex of AccountManager's current account, so one must be loaded.
                int currentSex = ((UserAccount) AccountManager.getInstance().getAccount()).getSex();
                if(userObj.has("sex")){
                    int sex = userObj.getInt("sex");
                    // Server 1 gives 1; server 0 keeps a non-zero current value, so current 2
                    // stays 2; a missing sex key also keeps a non-zero current value.
                    user.setSex(sex != 0 || currentSex == 0 ? sex : currentSex);
                }else if(currentSex!=0){
                    user.setSex(currentSex);
                }
                if (userObj.has("mobile")) {
                    user.setMobile(userObj.getString("mobile"));
                }
                if (userObj.has("birthday")) {
                    user.setBirthday(userObj.getString("birthday"));
                } else {
                    // Without a birthday in the response, the one stored for this username in
                    // AccountPrefs is used.
                    user.setBirthday(AccountPrefs.getInstance().getLastUserBirthday(email));
                }
                // An empty username falls back to the nickname, so AccountManager still has a name
                // to key preferences by.
                if (TextUtils.isEmpty(email))
                    user.setUsername(nickname);
                else
                    user.setUsername(email);
                user.setNickname(nickname);
                user.setAvatarUrl(userObj.getString("head_pic"));
                return;
            }
        }

    }

    public String getTCookie() {
        return tCookie;
    }

    public void setTCookie(String tCookie) {
        this.tCookie = tCookie;
    }

    public String getQCookie() {
        return qCookie;
    }

    public void setQCookie(String qCookie) {
        this.qCookie = qCookie;
    }

    public String getQid() {
        return qid;
    }

    /** The account's stable id, its qid. */
    public String getAccountId() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    private String src;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final String getCookie() {
        return "Q=" + this.qCookie + "\n" + "T=" + this.tCookie;
    }

    /**
     * Trims, then URL-decodes each value; a value that fails to decode becomes an empty string.
     */
    public final String getDecodedCookie() {
        return "Q=" + urlDecode(this.qCookie.trim()) + "\n" + "T=" + urlDecode(this.tCookie.trim());
    }

    /**
     * Encodes the whole decoded pair, separators included: with Q x%3Dy and T z, the decoded form
     * is Q=x=y, newline, T=z, and the result is Q%3Dx%3Dy%0AT%3Dz.
     */
    public final String getEncodedCookie() {
        return urlEncode(getDecodedCookie());
    }

    @Override
    public String toString() {
        return getUsername() + "," + errMsg + "," + nickname + "," + errno;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    private String cid;

    public void setMid(String mid) {
        this.mid = mid;
    }

    private String mid;

    /**
     * Returns an empty string instead of throwing when encoding fails.
     */
    private static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String urlDecode(String text) {
        try {
            return URLDecoder.decode(text, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
