/*
 * Callback that receives an integer event id paired with a package name.
 */
package unnamed;

public interface IndexedValueListener {
    void onIndexedValue(int eventId, String packageName);
}
