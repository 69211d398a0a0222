package unnamed;

/**
 * 转场动画的类型
 */
public enum TransitionType {
    /**
     * 滑动
     */
    Slide,

    /**
     * 淡入淡出
     */
    Fade,

    /**
     * 无
     */
    None
}
