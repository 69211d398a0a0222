/*
 * Mutable holder for a single public string.
 */
package unnamed;

public class StringHolder {
        public String text;
    }
