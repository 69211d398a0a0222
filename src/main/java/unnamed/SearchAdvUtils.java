/*
 * Sets the time-range parameter of a search URL from a SearchAdvType code.
 */
package unnamed;

public class SearchAdvUtils {
    private static String advParamPattern = "&adv_t=(d|w|m|y|all)";

    public static String applyAdvParam(String url, int advCode) {
        SearchAdvType advType = findAdvType(advCode);
        if (advType != SearchAdvType.UNKNOWN) {
            // Any existing fragment is stripped and the new one appended: code 3 turns
            // "q=a&adv_t=w" into "q=a&adv_t=m". An unknown code returns the URL unchanged.
            return url.replaceAll(advParamPattern, "") + advType.label;
        }
        return url;
    }

    private static SearchAdvType findAdvType(int advCode) {
        for (SearchAdvType searchAdvType : SearchAdvType.values()) {
            if (searchAdvType.code == advCode) {
                return searchAdvType;
            }
        }
        return SearchAdvType.UNKNOWN;
    }
}
