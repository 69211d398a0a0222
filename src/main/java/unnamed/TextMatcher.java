/*
 * Declares one matching method over a range of a char sequence, returning an int.
 */
package unnamed;

interface TextMatcher {
    int match(CharSequence charSequence, int start, int end);
}
