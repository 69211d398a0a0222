/*
 * Yes-or-no test over the start to end range of a character sequence.
 */
package unnamed;

public interface TextFilter {
    boolean accept(CharSequence input, int start, int end);
}
