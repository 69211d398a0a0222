/*
 * Keeps the last logged-in account and a usage-ranked list of mail domains in private shared
 * preferences, for suggesting completions. The constructor loads the list from the "LoginMailList"
 * entry and falls back to the built-in domains with zero counts. It then ranks the list by usage
 * in place. recordAccount always stores the account, then bumps or appends its domain and rewrites
 * the whole list; the list is not re-ranked until the next construction.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * 负责记录账号、邮箱后缀的历史，并且在用户输入账号、邮箱时推荐历史记录。
 */
public class AccountHistory {

    private final String prefsName = "account_info";
    private final String accountKey = "Account";
    private final String mailListKey = "LoginMailList";
    private final String atSign = "@";
    private final String[] defaultDomains = {"qq.com",
                                             "163.com",
                                             "126.com",
                                             "sina.com",
                                             "vip.sina.com",
                                             "sina.cn",
                                             "hotmail.com",
                                             "gmail.com",
                                             "sohu.com",
                                             "139.com",
                                             "189.cn"};

    /**
     * Mutable list that getDomainEntries hands out as is. After construction it is ordered by
     * descending count, followed by the zero-count entries in their stored order.
     */
    protected ArrayList<DomainEntry> domainEntries = new ArrayList<DomainEntry>();

    private final Context context;
    /**
     * Opened lazily by ensurePrefs, which every read and write calls first.
     */
    private SharedPreferences prefs = null;

    public AccountHistory(Context context) {
        this.context = context;
        domainEntries = loadEntries();
        sortByUsage(domainEntries);
    }

    private void ensurePrefs() {
        if (this.prefs == null) {
            this.prefs = this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        }
    }

    /**
     * 记录用户的登录邮箱或手机号，记录时将邮箱后缀加入推荐列表
     * @param account 登录邮箱或手机号
     */
    public void recordAccount(String account) {
        saveAccount(account);

        // Uses the first '@'. A '|' after it is rejected because '|' and "||" are the field and
        // entry separators of the stored list, so such a domain could not be parsed back.
        int atIndex = account.indexOf(atSign);
        if (atIndex == -1 || account.indexOf('|', atIndex) != -1) {
            return;
        }

        int length = account.length();
        String domain = account.substring(atIndex + 1, length);

        // 加入邮箱后缀
        boolean isMatch = false;
        DomainEntry matchedDomainEntry = null;
        DomainEntry entry;
        // Linear scan; the first entry with an equal domain wins, compared case-sensitively.
        for (int i = 0, count = domainEntries.size(); i < count; i++) {
            entry = domainEntries.get(i);
            if (domain.equals(entry.domain)) {
                isMatch = true;
                matchedDomainEntry = entry;
                break;
            }
        }
        if (isMatch) {
            ++matchedDomainEntry.count;
        } else {
            domainEntries.add(new DomainEntry(this, domain, 1));
        }

        // Rewrites the full list after every record, even when only a count changed.
        saveEntries();
    }

    private void saveAccount(String account) {
        ensurePrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(accountKey, account);
        editor.commit();
    }


    public String getSavedAccount() {
        ensurePrefs();
        return prefs.getString(accountKey, "");
    }

    public ArrayList<DomainEntry> getDomainEntries() {
        return domainEntries;
    }

    private String serializeEntries(ArrayList<DomainEntry> entries) {
        String mailList = "";
        if (!entries.isEmpty()) {
            for (DomainEntry d : entries) {
                // Example: entries (x.com, 2) and (y.cn, 0) build "x.com|2||y.cn|0||", and cutting
                // the trailing "||" gives "x.com|2||y.cn|0".
                mailList += d.domain + "|" + d.count + "||";
            }
            mailList = mailList.substring(0, mailList.length() - 2);
        }
        return mailList;
    }

    private ArrayList<DomainEntry> parseEntries(String mailList) {
        // An empty or absent value means nothing was saved yet, so the defaults are used instead.
        if (mailList == null || "".equals(mailList)) {
            return buildDefaultEntries();
        }

        ArrayList<DomainEntry> domainVisitList = new ArrayList<DomainEntry>();
        String[] allDomains = mailList.split("\\|\\|");
        for (String item : allDomains) {
            String[] te = item.split("\\|");
            // Each item must hold a domain and an integer count joined by one '|'. A non-numeric
            // count throws NumberFormatException out of the constructor.
            domainVisitList.add(new DomainEntry(this, te[0], Integer.valueOf(te[1])));
        }
        return domainVisitList;
    }

    private ArrayList<DomainEntry> buildDefaultEntries() {
        ArrayList<DomainEntry> defaultEntries = new ArrayList<DomainEntry>();
        for (String domain : defaultDomains) {
            // A count of 0 keeps the defaults after any domain actually used, in their listed
            // order.
            defaultEntries.add(new DomainEntry(this, domain, 0));
        }
        return defaultEntries;
    }

    private void saveEntries() {
        ensurePrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mailListKey, serializeEntries(domainEntries));
        editor.commit();
    }

    private ArrayList<DomainEntry> loadEntries() {
        ensurePrefs();
        String mailList = prefs.getString(mailListKey, "");
        return parseEntries(mailList);
    }

    /** 对list按照使用频率进行排序，并重置排过序的list 使用次数大于0的邮箱后缀排在最前面，等于0的保持初始顺序不变 */
    private ArrayList<DomainEntry> sortByUsage(ArrayList<DomainEntry> list) {

        // Builds a descending-by-count list of used entries by insertion. Each entry goes before
        // the first one whose count is not greater, so among equal counts the later entry comes
        // first. Example: counts [0, 3a, 0, 5, 3b] give visited [5, 3b, 3a] and leftovers [0, 0],
        // returned as [5, 3b, 3a, 0, 0].
        ArrayList<DomainEntry> visitedItems = new ArrayList<DomainEntry>();
        int listSize = list.size();
        for (int i = 0; i < listSize; i++) {
            DomainEntry entry = list.get(i);
            if (entry.count > 0) {
                int index = 0;
                int sortedItemsSize = visitedItems.size();
                for (int k = 0; k < sortedItemsSize; k++) {
                    if (visitedItems.get(k).count > entry.count) {
                        index++;
                    } else
                        break;
                }

                visitedItems.add(index, entry);
                // Removing at i shifts the rest left, so i and listSize step back to visit the
                // element now at i.
                list.remove(i);
                i--;
                listSize--;
            }
        }
        // Mutates the caller's list and returns that same list.
        list.addAll(0, visitedItems);
        return list;
    }

}
