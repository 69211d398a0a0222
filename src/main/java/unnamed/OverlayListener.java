/*
 * Callback that ShowFinishListener fires after it has applied the theme switch.
 */
package unnamed;

/**
 * 动画消失后通知
 */
public interface OverlayListener {
    void onOverlayDismissed();
}
