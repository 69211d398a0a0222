/*
 * Holds five integer codes tied to a BrowserTab, with predicates over fixed values. Kinds 50, 60
 * and 70 count as blacklisted, flags 1 or 3 as flagged, and one exact four-code combination as
 * special.
 */
package unnamed;

class TabSpec {

    final BrowserTab owner;

    public int kind;
    public int mode;
    public int source;
    public int target;
    public int flags;

    public TabSpec(BrowserTab owner, int kind, int mode, int source, int target, int flags) {
        this.owner = owner;
        this.kind = kind;
        this.mode = mode;
        this.source = source;
        this.target = target;
        this.flags = flags;
    }

    /**
     * Kinds 50, 60 and 70 are blacklisted. UrlLoadTask sends such tabs to a warn url.
     */
    public boolean isBlacklisted() {
        return kind == 50
                || kind == 60
                || kind == 70;
    }

    /**
     * Compares the whole value, not bits, so flags 5 or 7 return false.
     */
    public boolean isFlagged() {
        return 1 == flags
                || 3 == flags;
    }

    /**
     * All four codes must match; kind 60 is also blacklisted, so a special spec is always
     * blacklisted too.
     */
    public boolean isSpecial() {
        return kind == 60 && mode == 10 && source == 110 && target == 1109;
    }
}
