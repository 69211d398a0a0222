/*
 * Classifies a text range by scanning its characters for codes 0 and 1 from
 * PolicyConstants.mapPrimaryCode, measured against a default code chosen at construction.
 */
package unnamed;

class FirstStrongHeuristic implements TextMatcher {

    static final FirstStrongHeuristic RTL_DEFAULT = new FirstStrongHeuristic(true);

    static final FirstStrongHeuristic LTR_DEFAULT = new FirstStrongHeuristic(false);

    private final boolean defaultIsRtl;

    private FirstStrongHeuristic(boolean defaultIsRighToLeft) {
        this.defaultIsRtl = defaultIsRighToLeft;
    }

    /**
     * Returns the non-default code as soon as a character maps to it. Otherwise it returns the
     * default code if any character matched that, and 2 if none did. With LTR_DEFAULT, for
     * example, codes 0,0,1 return 1 at the third character, and codes 0,0 return 0.
     */
    @Override
    public int match(CharSequence query, int offset, int length) {
        int result;
        final int limit = offset + length;
        boolean hasFound = false;

        for (int totalCount = offset; totalCount < limit; totalCount++) {
            switch (PolicyConstants.mapPrimaryCode(Character.getDirectionality(query.charAt(totalCount)))) {
                case 0:
                    if (!defaultIsRtl) {
                        hasFound = true;
                    } else {
                        return 0;
                    }
                    break;
                case 1:
                    if (defaultIsRtl) {
                        hasFound = true;
                    } else {
                        return 1;
                    }
                    break;
            }
        }
        if (hasFound) {
            result = defaultIsRtl ? 1 : 0;
        } else {
            result = 2;
        }
        return result;
    }
}
