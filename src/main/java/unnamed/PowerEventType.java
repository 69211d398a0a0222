/*
 * Power event kinds; toString() returns each constant's lowercase string, e.g. PLUGOUT gives
 * "plugout".
 */
package unnamed;

/**
 * 电源事件类型
 */
public enum PowerEventType {
    /**
     * 插入电源
     */
    PLUGIN("plugin"),
    /**
     * 拔出电源
     */
    PLUGOUT("plugout"),
    /**
     * 充电灯亮
     */
    LIGHT("light");

    private final String value;

    PowerEventType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
