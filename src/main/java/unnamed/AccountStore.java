/*
 * Keeps the in-memory list of account entries, backed by AccountFileStorage, and adds, updates and
 * removes accounts and their linked packages. Every public method is synchronized on the store.
 * Each add, remove or user-data write is saved to the file right away. It is then announced with
 * an ACCOUNTS_UPDATED broadcast sent separately to each package in packageNames. The broadcast
 * carries a reason code and the account's hash code: 1 when an entry is created, 2 when one is
 * removed, 3 when one changes but stays, 4 for user data. Updating an existing account and
 * removing one are mirrored to AccountGlobals.instance when it already holds that account.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo360.accounts.QihooAccount;

import java.util.ArrayList;
import java.util.List;

public class AccountStore {

    /**
     * Target packages for change broadcasts, set from outside; when null or empty, no broadcast is
     * sent.
     */
    public static List<String> packageNames;

    private final ArrayList<AccountEntry> entries = new ArrayList<AccountEntry>();
    private final Context context;

    /**
     * Loads entries from the file. Only when none are loaded does it import accounts from
     * AccountGlobals.instance, link each to this app's own package and save them, so later starts
     * read the file instead. Errors from that import are ignored.
     */
    public AccountStore(final Context context) {
        this.context = context;

        // 从文件读帐号信息
        AccountFileStorage.load(this.context, entries);

        if (entries.size() <= 0) {
            // 无帐号信息时，从外部帐号读帐号信息
            QihooAccount[] accounts = null;
            try {
                accounts = AccountGlobals.instance != null ? AccountGlobals.instance.loadAccounts(this.context) : null;
            } catch (Throwable e) {
            }
            if (accounts != null && accounts.length > 0) {
                String packageName = this.context.getPackageName();
                for (int i = 0; i < accounts.length; i++) {
                    addEntry(accounts[i], packageName);
                }
                saveEntries();
            }
        }
    }

    public synchronized QihooAccount[] getAccounts(String callerPkg) {
        // Returns copies in list order, so callers do not get the stored account objects; each
        // copy carries the result of containsPackage(callerPkg).
        QihooAccount[] array = new QihooAccount[entries.size()];
        for (int i = entries.size() - 1; i >= 0; i--) {
            AccountEntry e = entries.get(i);
            QihooAccount qh = new QihooAccount(e.getAccount());
            qh.e = e.containsPackage(callerPkg);
            array[i] = qh;
        }
        return array;
    }

    /**
     * A new account gets an entry linked to callerPkg (reason 1). An existing one has its stored
     * account replaced and callerPkg linked, is pushed to the remote store, and is broadcast with
     * reason 3. Any non-null account yields true; null yields false and no save.
     */
    public synchronized boolean addAccount(QihooAccount account, String callerPkg) {
        boolean added = false;
        if (account != null) {
            boolean notify = !containsAccount(account);
            if (notify) {
                addEntry(account, callerPkg);
                added = true;

            } else {
                updateEntry(account, callerPkg);
                // 同步到外部帐号
                addToRemote(account);
            }
            saveEntries();
            // 发送广播
            notifyChanged(added ? 1 : 3, account.hashCode());
            added = true;

        }
        return added;
    }

    /**
     * Acts only when callerPkg is linked to the account. Unlinking the last package drops the
     * whole entry, the case broadcast as reason 2; otherwise reason 3 is sent. Returns true
     * whenever the package was linked, false otherwise.
     */
    public synchronized boolean removePackage(QihooAccount account, String callerPkg) {
        boolean removed = false;
        if (account != null) {
            if (hasPackage(account, callerPkg)) {
                int oldsize = entries.size();
                removePackageFromEntry(account, callerPkg);
                int newsize = entries.size();
                if (newsize != oldsize) {
                    removed = true;
                }
                saveEntries();
                // 发送广播
                notifyChanged(removed ? 2 : 3, account.hashCode());
                removed = true;
            }
        }
        return removed;
    }

    /**
     * Unlinks the package from every entry and drops entries left without packages. Nothing is
     * saved when no entry held the package, and the broadcast (reason 2, hash 0) follows only if
     * the number of entries changed.
     */
    public synchronized boolean removePackageFromAll(String packageName) {
        boolean removed = false;
        int oldsize = entries.size();
        if (removePackageEverywhere(packageName)) {
            removed = true;
            saveEntries();
            // 发送广播
            if (entries.size() != oldsize) {
                notifyChanged(2, 0);
            }
        }
        return removed;
    }

    /**
     * Removes the whole entry whatever packages it has, then saves, mirrors the removal remotely
     * and broadcasts reason 2. Returns false for a null or unknown account.
     */
    public synchronized boolean removeAccount(final QihooAccount account) {
        boolean removed = false;
        boolean exist = (account != null) && containsAccount(account);
        if (exist && removeEntry(account)) {
            removed = true;
            saveEntries();
            // 同步外部帐号
            removeFromRemote(account);
            // 发送广播
            notifyChanged(2, account.hashCode());
        }
        return removed;
    }

    /**
     * Does nothing when the account has no entry; otherwise stores the value, saves and broadcasts
     * reason 4.
     */
    public synchronized void setUserData(QihooAccount account, final String key, final String value) {
        if (account != null) {
            AccountEntry e = findEntry(account);
            if (e != null) {
                e.putUserData(key, value);
                saveEntries();
                notifyChanged(4, account.hashCode());
            }
        }
    }

    /**
     * The read refreshes the item's recency inside the entry but does not save, so the new order
     * reaches the file only with the next save.
     */
    public synchronized String getUserData(final QihooAccount account, final String key) {
        String result = null;
        if (account != null) {
            AccountEntry e = findEntry(account);
            if (e != null) {
                result = e.getUserData(key);
            }
        }
        return result;
    }

    // 判断是否已经存在指定帐号
    private final boolean containsAccount(QihooAccount account) {
        // Matches through AccountEntry.equals, which compares the wrapped accounts.
        for (int i = entries.size() - 1; i >= 0; i--) {
            AccountEntry e = entries.get(i);
            if (e.equals(account)) {
                return true;
            }
        }
        return false;
    }

    private final boolean hasPackage(QihooAccount account, String callerPkg) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            AccountEntry e = entries.get(i);
            if (e.equals(account) && e.containsPackage(callerPkg)) {
                return true;
            }
        }
        return false;
    }

    private final AccountEntry findEntry(QihooAccount account) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            AccountEntry e = entries.get(i);
            if (e.equals(account)) {
                return e;
            }
        }
        return null;
    }

    /**
     * No-op when the account already has an entry, so callerPkg is not linked in that case;
     * updateEntry does that. An empty callerPkg creates an entry with no packages, which
     * parseAccounts drops on the next load.
     */
    private final void addEntry(QihooAccount account, String callerPkg) {
        AccountEntry entry;
        for (int i = entries.size() - 1; i >= 0; i--) {
            entry = entries.get(i);
            if (entry.equals(account)) {
                return;
            }
        }
        entry = new AccountEntry(account, callerPkg);
        entries.add(entry);
    }

    /**
     * Replacing the stored account keeps the entry's packages and user data.
     */
    private final boolean updateEntry(QihooAccount account, String callerPkg) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            AccountEntry entry = entries.get(i);
            if (entry.equals(account)) {
                entry.setAccount(account);
                entry.addPackage(callerPkg);
                return true;
            }
        }
        return false;
    }

    private final boolean removeEntry(QihooAccount account) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            AccountEntry e = entries.get(i);
            if (e.equals(account)) {
                entries.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the entry once its last package is gone, which is how removePackage detects reason 2
     * by comparing list sizes.
     */
    private final boolean removePackageFromEntry(QihooAccount account, String callerPkg) {
        for (int i = this.entries.size() - 1; i >= 0; i--) {
            AccountEntry e = this.entries.get(i);
            if (e.equals(account)) {
                e.removePackage(callerPkg);
                if (e.getPackageCount() <= 0) {
                    this.entries.remove(i);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Iterates backwards so removing index i does not skip an entry. Entries that already had no
     * packages are dropped too, even if pkg was not among them.
     */
    private final boolean removePackageEverywhere(String pkg) {
        boolean removed = false;
        for (int i = entries.size() - 1; i >= 0; i--) {
            AccountEntry e = entries.get(i);
            if (e.removePackage(pkg)) {
                removed = true;
            }
            if (e.getPackageCount() <= 0) {
                entries.remove(i);
            }
        }
        return removed;
    }

    /**
     * 保存entry到本地存储
     */
    private final void saveEntries() {
        AccountFileStorage.save(context, entries);
    }

    private final void notifyChanged(int change, int accountHashCode) {
        if (packageNames != null && packageNames.size() > 0) {
            // 发送广播
            for (String s : packageNames) {
                Intent intent = buildChangeIntent(change, accountHashCode, s);
                if (intent != null)
                    this.context.sendBroadcast(intent);
            }
        }
    }

    /**
     * Returns null for an empty package so no untargeted broadcast is sent; each intent is
     * restricted to one package with setPackage.
     */
    private final Intent buildChangeIntent(int change, int accountHashCode, String pkg) {
        final Intent intent;
        intent = new Intent("com.qihoo360.accounts.action.ACCOUNTS_UPDATED");
        intent.putExtra("reason", change);
        intent.putExtra("key_accounts_changed_account", accountHashCode);
        if (!TextUtils.isEmpty(pkg)) {
            intent.setPackage(pkg);
        } else {
            return null;
        }
        return intent;
    }

    private void removeFromRemote(QihooAccount account) {
        if (AccountGlobals.instance != null && AccountGlobals.instance.containsAccount(context, account)) {
            AccountGlobals.instance.removeAccount(context, account);
        }
    }

    /**
     * Only pushes an update for an account the remote store already holds; new accounts are not
     * added remotely here.
     */
    private void addToRemote(QihooAccount account) {
        if (AccountGlobals.instance != null && AccountGlobals.instance.containsAccount(context, account)) {
            AccountGlobals.instance.addAccount(context, account);
        }
    }

}
