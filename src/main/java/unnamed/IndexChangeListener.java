/*
 * Single-method callback that receives one int index.
 */
package unnamed;

public interface IndexChangeListener {
    void onIndexChanged(int index);
}
