// Stand-in for com.qihoo360.accounts.QihooAccount: a signed-in 360 account (name, qid, Q and T cookies, extras).
package com.qihoo360.accounts;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QihooAccount implements Parcelable {

    public static final Parcelable.Creator<QihooAccount> CREATOR = new Parcelable.Creator<QihooAccount>() {
        @Override
        public QihooAccount createFromParcel(Parcel source) {
            return new QihooAccount(source);
        }

        @Override
        public QihooAccount[] newArray(int size) {
            return new QihooAccount[size];
        }
    };

    /** Account name, qid, Q cookie, T cookie. */
    public String a;
    public String b;
    public String c;
    public String d;
    /** Whether the asking package is one of the account's packages. */
    public boolean e;
    /** Extras: key_username, key_loginemail, key_secmobile, key_nickname, key_avatorurl, key_plantform, ... */
    public Bundle f;

    /** The same values under their long names; set at construction. */
    public String account;
    public String qid;
    public String q;
    public String t;
    public String qCookie;
    public String tCookie;

    public QihooAccount(String account, String qid, String q, String t, boolean flag, Bundle extras) {
        this.a = account;
        this.b = qid;
        this.c = q;
        this.d = t;
        this.e = flag;
        this.f = extras != null ? new Bundle(extras) : new Bundle();
        syncNames();
    }

    public QihooAccount(QihooAccount other) {
        this(other.a, other.b, other.c, other.d, other.e, other.f);
    }

    public QihooAccount(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readInt() != 0,
                in.readBundle(QihooAccount.class.getClassLoader()));
    }

    public QihooAccount(JSONObject json) {
        this(json.optString("account"), json.optString("qid"), json.optString("q"), json.optString("t"),
                json.optBoolean("flag"), extrasFromJson(json.optJSONObject("extras")));
    }

    private void syncNames() {
        account = a;
        qid = b;
        q = c;
        t = d;
        qCookie = c;
        tCookie = d;
    }

    private static Bundle extrasFromJson(JSONObject json) {
        Bundle bundle = new Bundle();
        if (json != null) {
            java.util.Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                bundle.putString(key, json.optString(key));
            }
        }
        return bundle;
    }

    /** The name shown for the account. */
    public String a() {
        return a;
    }

    /** What the account name is: 1 a mobile number, 2 an e-mail address, 3 a user name. */
    public int b() {
        if (a != null && a.equals(f.getString("key_secmobile"))) {
            return 1;
        }
        if (a != null && a.equals(f.getString("key_loginemail"))) {
            return 2;
        }
        if (a != null && a.contains("@")) {
            return 2;
        }
        if (a != null && a.matches("\\+?[0-9 ]{6,}")) {
            return 1;
        }
        return 3;
    }

    /** The secure mobile number. */
    public String e() {
        return f.getString("key_secmobile");
    }

    /** The platform the account signed in with; "default_360" for a 360 account. */
    public String g() {
        String platform = f.getString("key_plantform");
        return TextUtils.isEmpty(platform) ? "default_360" : platform;
    }

    public JSONObject h() {
        JSONObject json = new JSONObject();
        try {
            json.put("account", a);
            json.put("qid", b);
            json.put("q", c);
            json.put("t", d);
            json.put("flag", e);
            JSONObject extras = new JSONObject();
            for (String key : f.keySet()) {
                Object value = f.get(key);
                if (value != null) {
                    extras.put(key, String.valueOf(value));
                }
            }
            json.put("extras", extras);
        } catch (JSONException ignored) {
        }
        return json;
    }

    /** Whether other carries different data for this account. */
    public boolean a(QihooAccount other) {
        if (other == null) {
            return false;
        }
        return !TextUtils.equals(a, other.a) || !TextUtils.equals(c, other.c) || !TextUtils.equals(d, other.d)
                || !h().optJSONObject("extras").toString().equals(other.h().optJSONObject("extras").toString());
    }

    public String getUserName() {
        return f.getString("key_username");
    }

    public String getNickname() {
        return f.getString("key_nickname");
    }

    public String getMobile() {
        return f.getString("key_secmobile");
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof QihooAccount)) {
            return false;
        }
        QihooAccount other = (QihooAccount) o;
        return TextUtils.equals(b, other.b) && TextUtils.equals(a, other.a);
    }

    @Override
    public int hashCode() {
        return (b != null ? b.hashCode() : 0) * 31 + (a != null ? a.hashCode() : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeString(b);
        dest.writeString(c);
        dest.writeString(d);
        dest.writeInt(e ? 1 : 0);
        dest.writeBundle(f);
    }
}
