package unnamed;

/**
 * 获得操作结果的字符串
 */
public interface StringCallback2 {
    /**
     * 获得操作结果的字符串
     * 
     * @param result 字符串
     */
    void onResult(String result);
}
