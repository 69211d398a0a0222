/*
 * Callback that reports a change as an int event code plus string data.
 */
package unnamed;

/**
 * 状态变化监听器
 */
public interface ChangeListener2 {
    void onChanged(int event, String data);
}
