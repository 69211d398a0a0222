/*
 * Three modes that control how a dialog is shown.
 */
package unnamed;

/**
 * 弹窗显示模式
 */
public enum DialogDisplayMode {

    /**
     * 强制展示
     */
    ForceShow,

    /**
     * 隐藏使能
     */
    HideEnable,

    InAnim

}
