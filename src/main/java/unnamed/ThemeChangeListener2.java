/*
 * Theme listener registered by AppInitializer that maps the display type to an SDK theme value for
 * the primary scene and subscene: 1 becomes 2, 3 becomes 5 and 4 becomes 3. Other types leave the
 * theme unchanged.
 */
package unnamed;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

/**
 * Passes theme changes on to the News SDK for the primary scene.
 */
final class ThemeChangeListener2 implements ThemeChangeListener3 {

    @Override
    public void onThemeChanged(ThemeModel model) {
        switch (model.getDisplayType()) {
            case 1:
                ThemeManager2.setTheme(AppInitializer.primaryScene, AppInitializer.primarySubScene, 2);
                break;
            case 3:
                ThemeManager2.setTheme(AppInitializer.primaryScene, AppInitializer.primarySubScene, 5);
                break;
            case 4:
                ThemeManager2.setTheme(AppInitializer.primaryScene, AppInitializer.primarySubScene, 3);
                break;
            default:
                break;
        }
    }
}
