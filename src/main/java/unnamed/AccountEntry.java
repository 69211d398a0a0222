/*
 * Holds one account together with the packages linked to it and a bounded, recency-ordered set of
 * key/value user data, and converts all of it to and from JSON. The JSON constructor and toJson
 * both check package names against the installed package list, so only packages that are still
 * installed survive a round trip; when loading, the stored uid must also still match. User data
 * lives in a priority queue ordered by UserDataItem timestamps. putUserData and getUserData move
 * an item to the newest position, and the oldest item is evicted once 64 are held.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.qihoo360.accounts.QihooAccount;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AccountEntry {

    /**
     * Upper bound on userDataQueue: putUserData evicts before adding once this size is reached,
     * and loadUserData trims down to it.
     */
    private final static int MAX_USERDATA_COUNT = 64;

    private QihooAccount account = null;
    private final ArrayList<String> packages;
    /**
     * Items compare by timestamp, so the head is the least recently written or read item; contains
     * and remove match by key through UserDataItem.equals.
     */
    private final PriorityBlockingQueue<UserDataItem> userDataQueue = new PriorityBlockingQueue<UserDataItem>(64);

    public AccountEntry(final QihooAccount account, final String firstPkg) {
        this.account = account;
        this.packages = new ArrayList<String>();
        // An empty first package is not stored, so such an entry starts with a package count of
        // zero.
        if (!TextUtils.isEmpty(firstPkg)) {
            this.packages.add(firstPkg);
        }
    }

    /**
     * Rebuilds an entry from the JSON written by toJson. A stored package is kept only if an
     * installed package has the same name and the same uid, e.g. pkg a with uid 10050 is dropped
     * when a is now installed under uid 10060. The HashSet removes duplicate names, and the
     * resulting order is the set's iteration order, not the stored order.
     */
    public AccountEntry(List<PackageInfo> installedPackages, final JSONObject json) {
        account = new QihooAccount(json);

        loadUserData(json.optJSONArray("userdata"));

        HashSet<String> set = new HashSet<String>();
        JSONArray pkgs = json.optJSONArray("packages");
        if (pkgs != null) {
            JSONObject pkg;
            for (int i = 0; i < pkgs.length(); i++) {
                pkg = pkgs.optJSONObject(i);
                if (pkg != null) {
                    String name = pkg.optString("pkg");
                    int uid = pkg.optInt("uid");
                    if (!TextUtils.isEmpty(name) && installedPackages != null) {
                        for (PackageInfo installedPkg : installedPackages) {
                            if (name.equals(installedPkg.packageName)) {
                                if (installedPkg.applicationInfo != null) {
                                    if (installedPkg.applicationInfo.uid == uid) {
                                        set.add(name);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        packages = new ArrayList<String>();
        packages.addAll(set);
    }

    @Override
    public int hashCode() {
        // Derived only from the account so it agrees with equals, which also compares only the
        // accounts.
        return this.account.hashCode() + 527;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepting a bare QihooAccount lets AccountStore find an entry with
        // entries.get(i).equals(account).
        if (o instanceof QihooAccount) {
            QihooAccount other = (QihooAccount) o;
            return this.account.equals(other);
        }
        if (o instanceof AccountEntry) {
            AccountEntry other = (AccountEntry) o;
            return this.account.equals(other.account);
        }
        return false;
    }

    public final QihooAccount getAccount() {
        return account;
    }

    public final int getPackageCount() {
        return packages.size();
    }

    public final boolean containsPackage(String pkg) {
        boolean contained = false;
        if (!TextUtils.isEmpty(pkg)) {
            for (int i = 0; i < packages.size(); i++) {
                String s = packages.get(i);
                if (s.equals(pkg)) {
                    contained = true;
                    break;
                }
            }
        }
        return contained;
    }

    public final void setAccount(QihooAccount account) {
        this.account = account;
    }

    public final void addPackage(final String pkgName) {
        // Duplicates and empty names are ignored, so each package appears at most once.
        if (!TextUtils.isEmpty(pkgName) && !containsPackage(pkgName)) {
            this.packages.add(pkgName);
        }
    }

    /**
     * Removes only the first match and reports whether one was found; the caller decides whether
     * an entry left with no packages is dropped.
     */
    public final boolean removePackage(String pkgName) {
        boolean removed = false;
        if (!TextUtils.isEmpty(pkgName)) {
            for (int i = 0; i < this.packages.size(); i++) {
                String s = this.packages.get(i);
                if (s.equals(pkgName)) {
                    this.packages.remove(i);
                    removed = true;
                    break;
                }
            }
        }
        return removed;
    }

    /**
     * installedPackages must be non-null because it is iterated directly. Packages missing from it
     * are left out of the output, and the uid written is the one currently installed.
     */
    public final JSONObject toJson(List<PackageInfo> installedPackages) {
        JSONObject json = account.h();
        try {
            json.put("userdata", userDataToJson(userDataQueue));
            JSONArray jsonArray = new JSONArray();
            for (String s : packages) {
                for (PackageInfo pkg : installedPackages) {
                    if (s.equals(pkg.packageName)) {
                        if (pkg.applicationInfo != null) {
                            JSONObject o = new JSONObject();
                            o.put("pkg", s);
                            o.put("uid", pkg.applicationInfo.uid);
                            jsonArray.put(o);
                        }
                    }
                }
            }
            json.put("packages", jsonArray);
        } catch (JSONException e) {
        }
        // If a put fails, the JSONException is swallowed and the partly filled object is still
        // returned.
        return json;
    }

    private JSONArray userDataToJson(PriorityBlockingQueue<UserDataItem> queue) throws JSONException {
        JSONArray array = new JSONArray();
        if (queue != null) {
            Iterator<UserDataItem> it = queue.iterator();
            UserDataItem item;
            while (it.hasNext()) {
                item = it.next();
                array.put(item.toJson());
            }
        }
        return array;
    }

    /**
     * Removing an existing item with the same key first means the new value replaces it with a
     * fresh timestamp. At 64 items, poll drops the oldest one before the new item is offered, so
     * the queue never exceeds the limit.
     */
    public void putUserData(String key, String value) {
        UserDataItem item = new UserDataItem(key, value);
        if (userDataQueue.contains(item)) {
            userDataQueue.remove(item);
        }
        if (userDataQueue.size() >= MAX_USERDATA_COUNT) {
            userDataQueue.poll();
        }
        userDataQueue.offer(item);
    }

    /**
     * A successful read counts as use: the item is removed, its timestamp is refreshed and it is
     * offered again, moving it away from the eviction end. That change lives only in memory until
     * the next save. Returns null for a null or unknown key.
     */
    public String getUserData(String key) {
        if (key != null) {
            UserDataItem item = null;
            Iterator<UserDataItem> it = userDataQueue.iterator();
            while (it.hasNext()) {
                item = it.next();
                if (key.equals(item.key)) {
                    break;
                }
                // Cleared after each non-matching item, so item is non-null after the loop only
                // when the key was found.
                item = null;
            }
            if (item != null) {
                userDataQueue.remove(item);
                item.touch();
                userDataQueue.offer(item);
                return item.value;
            }
        }
        return null;
    }

    /**
     * Malformed array elements are skipped. After all are offered, the oldest items are polled
     * until at most 64 remain, e.g. 70 stored items lose the 6 with the earliest timestamps.
     */
    private void loadUserData(JSONArray array) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject json = array.getJSONObject(i);
                    UserDataItem item = new UserDataItem(json);
                    userDataQueue.offer(item);
                } catch (JSONException e) {
                }
            }
            while (userDataQueue.size() > MAX_USERDATA_COUNT) {
                userDataQueue.poll();
            }
        }
    }
}
