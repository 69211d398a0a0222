package unnamed;

/**
 * 操作结束回调
 */
public interface CompletionCallback {
    /**
     * 操作结束
     */
    void onComplete();
}
