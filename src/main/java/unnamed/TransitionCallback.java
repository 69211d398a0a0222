/*
 * Base class with no-op hooks, so subclasses override only the transition events they need.
 */
package unnamed;

public abstract class TransitionCallback {
    public void onProgress(float value) {}
    public void onShow() {}
    public void onHide() {}
    public void onCancel() {}
}
