package unnamed;

/**
 * Holds the first-strong rule: the direction of a text is that of its first character with a
 * strong direction (embeddings and overrides included).
 */
class ChildPolicyHolder {

    static final TextMatcher policy = new TextMatcher() {
        /** 0 right-to-left, 1 left-to-right, 2 no strong character. */
        @Override
        public int match(CharSequence text, int start, int count) {
            for (int i = start; i < start + count; i++) {
                int direction = PolicyConstants.mapSecondaryCode(Character.getDirectionality(text.charAt(i)));
                if (direction != 2) {
                    return direction;
                }
            }
            return 2;
        }
    };
}
