/*
 * Search time-range options, each pairing a code with the URL query fragment that selects it;
 * toString returns the fragment.
 */
package unnamed;

public enum SearchAdvType {
    UNKNOWN("Unknown Search Adv", -1),
    ADV_T_ALL("&adv_t=all", 0),
    ADV_T_D("&adv_t=d", 1),
    ADV_T_W("&adv_t=w", 2),
    ADV_T_M("&adv_t=m", 3),
    ADV_T_Y("&adv_t=y", 4);

    int code;
    String label;

    private SearchAdvType(String label, int code) {
        this.label = label;
        this.code = code;
    }

    public String toString() {
        return this.label;
    }
}
