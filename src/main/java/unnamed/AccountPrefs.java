/*
 * Wraps one private SharedPreferences file holding the saved account. Each value is stored under a
 * fixed prefix plus a per-user key, usually the username. Getters return an empty string or 0 when
 * a key is absent, and setters commit a single change through PreferenceStore.commitEditor.
 * Callers that batch several writes, such as AccountManager, take a fresh editor from getEditor
 * and apply it themselves. Keys with the New prefix hold encrypted cookie strings; the same names
 * without it are an older form that AccountManager encrypts into the New keys and then blanks.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountPrefs {
    private static final AccountPrefs instance = new AccountPrefs();
    /**
     * Built when the class loads, so AppContext.appContext must already be set before the first
     * getInstance call.
     */
    private SharedPreferences prefs = AppContext.appContext.getSharedPreferences("accout_pref", Context.MODE_PRIVATE);

    private AccountPrefs() {
    }

    public static AccountPrefs getInstance() {
        return instance;
    }

    /**
     * Each call returns a new editor; nothing is saved until the caller applies or commits it.
     */
    public SharedPreferences.Editor getEditor() {
        return prefs.edit();
    }

    /**
     * Default 0 matches AccountManager.ID_TYPE_NONE, so a fresh install reads as logged out.
     */
    public int getIdType() {
        return prefs.getInt("id_type", 0);
    }

    public void setIdType(final int idType) {
        PreferenceStore.commitEditor(getEditor().putInt("id_type", idType));
    }

    /**
     * AccountManager passes the suffix _ACCOUNT360, reading the key that persistAccount writes.
     */
    public String getLatestUserName(String key) {
        return prefs.getString("LogInLatestUserName" + key, "");
    }

    public String getLatestNickName(String key) {
        return prefs.getString("LogInLatestUserNickName" + key, "");
    }

    public void setLatestNickName(String key, String value) {
        PreferenceStore.commitEditor(getEditor().putString("LogInLatestUserNickName" + key, value));
    }

    public String getLatestQString(String key) {
        return prefs.getString("LogInLatestUserQString" + key, "");
    }

    public String getNewLatestQString(String key) {
        return prefs.getString("NewLogInLatestUserQString" + key, "");
    }

    public void setNewLatestQString(String key, String value) {
        PreferenceStore.commitEditor(getEditor().putString("NewLogInLatestUserQString" + key, value));
    }

    public String getLatestTString(String key) {
        return prefs.getString("LogInLatestUserTString" + key, "");
    }

    public String getNewLatestTString(String key) {
        return prefs.getString("NewLogInLatestUserTString" + key, "");
    }

    public void setNewLatestTString(String key, String value) {
        PreferenceStore.commitEditor(getEditor().putString("NewLogInLatestUserTString" + key, value));
    }

    public String getLatestQid(String key) {
        return prefs.getString("LogInLatestUserQID" + key, "");
    }

    public String getLatestAvatarUrl(String key) {
        return prefs.getString("LogInLatestUserAvatarUrl" + key, "");
    }

    public void setLatestAvatarUrl(String key, String value) {
        PreferenceStore.commitEditor(getEditor().putString("LogInLatestUserAvatarUrl" + key, value));
    }

    public String getUserCid(String key) {
        return prefs.getString("LogInUserCid" + key, "");
    }

    public String getMid(String key) {
        return prefs.getString("LogInMid" + key, "");
    }

    /**
     * Defaults to 0, which parseUserInfo treats as unset when merging sex values.
     */
    public int getLastUserSex(String key) {
        return prefs.getInt("last_user_sex" + key, 0);
    }

    public void setLastUserSex(String key, int value) {
        PreferenceStore.commitEditor(getEditor().putInt("last_user_sex" + key, value));
    }

    public String getLastUserMobile(String key) {
        return prefs.getString("last_user_mobile" + key, "");
    }

    public void setLastUserMobile(String key, String value) {
        PreferenceStore.commitEditor(getEditor().putString("last_user_mobile" + key, value));
    }

    public String getLastUserBirthday(String key) {
        return prefs.getString("last_user_birthday" + key, "");
    }

    public void setLastUserBirthday(String key, String value) {
        PreferenceStore.commitEditor(getEditor().putString("last_user_birthday" + key, value));
    }

    /**
     * Stores the current wall-clock time in milliseconds rather than a passed value.
     */
    public void setLastDownloadTime(String key) {
        PreferenceStore.commitEditor(getEditor().putLong("last_download_time" + key, System.currentTimeMillis()));
    }

    public void setLastFrequentsDownloadTime(String key) {
        PreferenceStore.commitEditor(getEditor().putLong("last_frequents_download_time" + key, System.currentTimeMillis()));
    }
}
