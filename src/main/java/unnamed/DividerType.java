package unnamed;

/**
 * 分割线类型
 */
public enum DividerType {
    /**
     * FILL ：拉伸填充控件宽度
     * WRAP ：高度的宽度填充内容的宽度
     */
    FILL, WRAP,NONE
}
