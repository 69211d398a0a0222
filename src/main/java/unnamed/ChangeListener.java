package unnamed;

/**
 * 云监听接口
 */
public interface ChangeListener {
    /**
     * 当监听值改变时回调
     *
     * @param cloudKey 云key
     */
    void onChanged(String cloudKey);

}
