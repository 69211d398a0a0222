/*
 * Callback that receives the subkey each time cloud data is saved.
 */
package unnamed;

public interface CloudChangeListener {
    void onChanged(String subKey);
}
