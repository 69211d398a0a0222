/*
 * Holds a policy's extra settings and its list of sources in final fields, built by PolicyManager,
 * which passes the sources already sorted by ascending priority.
 */
package unnamed;

import java.util.List;

public class AdPolicy {
    final PolicyManager owner;
    private final PolicyExtra extra;
    private final List<AdSource> sources;

    /**
     * The raw List is stored as given, so the caller and this policy share one list.
     */
    AdPolicy(PolicyManager owner, PolicyExtra extra, List sources) {
        this.owner = owner;
        this.extra = extra;
        this.sources = sources;
    }

    public PolicyExtra getExtra() {
        return this.extra;
    }

    public List<AdSource> getSources() {
        return this.sources;
    }
}
