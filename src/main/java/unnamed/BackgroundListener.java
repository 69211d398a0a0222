/*
 * Callback that receives the new background type and value for a scene.
 */
package unnamed;

/**
 * 场景背景监听器
 */
public interface BackgroundListener {
    void onBackgroundChanged(int bgType, String bgValue);
}
