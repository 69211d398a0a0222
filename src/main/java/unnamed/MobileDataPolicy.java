/*
 * Mobile network loading policies, each carrying a numeric code.
 */
package unnamed;

/**
 * 移动网络策略Code
 */
public enum MobileDataPolicy {
    /**
     * 默认允许加载
     */
    Enable (0),

    /**
     * 谨慎移动网络
     */
    Disable (1),

    /**
     * 禁止加载
     */
    MobDisable (2);

    private final int code;
    MobileDataPolicy(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public static MobileDataPolicy fromCode(int code) {
        // Any code other than 1 or 2 falls back to Enable; for example, fromCode(5) returns
        // Enable.
        return code == Disable.getCode() ? Disable :
                code == MobDisable.getCode() ? MobDisable : Enable;
    }
}
