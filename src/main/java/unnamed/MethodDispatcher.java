package unnamed;

/**
 * @desc 方法调度者
 */
public interface MethodDispatcher {
    /**
     * 方法调用的派发
     * @param method method id
     * @param args method params
     * @return method返回值
     */
    Object dispatch(int method, Object... args);
}
