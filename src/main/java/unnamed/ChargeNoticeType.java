/*
 * Charging notice kinds; toString() returns each constant's lowercase string, e.g. OVERHEAT gives
 * "overheat".
 */
package unnamed;

/**
 * 充电通知类型
 */
public enum ChargeNoticeType {
    /**
     * 引导类消息
     */
    GUIDE("guide"),
    /**
     * 过热
     */
    OVERHEAT("overheat"),
    /**
     * 充满
     */
    FULLCHARGE("fullcharge");

    private final String value;

    ChargeNoticeType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
