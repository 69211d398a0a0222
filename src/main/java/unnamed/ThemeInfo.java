/*
 * Immutable theme type paired with the style resource that ThemeManager2.themeTypeToResId resolves
 * for it.
 */
package unnamed;

/**
 * 主题信息
 */
public class ThemeInfo {
    public final int type;
    public final int resId;

    public ThemeInfo(int type) {
        this.type = type;
        this.resId = ThemeManager2.themeTypeToResId(type);
    }

}
