/*
 * Single-method callback reporting a change to visible or hidden.
 */
package unnamed;

interface VisibilityCallback {
    void onVisibilityChanged(boolean visible);
}
