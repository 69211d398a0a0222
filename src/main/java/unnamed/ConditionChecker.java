package unnamed;

/**
 * 条件检查接口
 */
public interface ConditionChecker {
    /**
     * 检查条件是否满足
     *
     * @return 是否满足条件
     */
    boolean check();
}
