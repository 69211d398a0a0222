/*
 * Immutable pair of a string key and its string value.
 */
package unnamed;

public class KeyValue {

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public final String key;

    public final String value;
}
