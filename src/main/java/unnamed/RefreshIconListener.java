/*
 * Callback run by IconRefreshManager each time a new icon series is published.
 */
package unnamed;

/**
 * 刷新图标变化的监听接口
 */
public interface RefreshIconListener {
    void onRefreshIconChanged();
}
