/*
 * Callback that receives the new checked state of a toggle.
 */
package unnamed;

public interface BooleanCallback2 {

    void onStateChanged(boolean isChecked);
}
