/*
 * Callback that receives a theme's type and its style resource id.
 */
package unnamed;

/**
 * 主题变化监听器
 */
public interface ThemeChangeListener4 {
    void onThemeChanged(int themeType, int themeId);
}
