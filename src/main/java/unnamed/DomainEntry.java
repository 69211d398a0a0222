/*
 * A mail domain and its usage count, ranked and persisted by AccountHistory; the count is
 * incremented in place.
 */
package unnamed;

public class DomainEntry {
    public String domain;
    public int count;
    final AccountHistory history;

    public DomainEntry(AccountHistory history, String domain, int count) {
        this.history = history;
        this.domain = domain;
        this.count = count;
    }
}
