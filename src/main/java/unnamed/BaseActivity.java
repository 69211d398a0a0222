package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

/**
 * Base of the setting, history and download screens: applies the screen orientation setting,
 * refreshes its state on every resume and passes theme changes to the subclass as
 * (night mode, theme type, theme image path).
 */
public class BaseActivity extends Activity {
    /** The theme style a screen asks for; SelectAccountActivity sets 2. */
    protected int themeMode;

    private final ThemeChangeListener3 themeListener = new ThemeChangeListener3() {
        @Override
        public void onThemeChanged(ThemeModel themeModel) {
            dispatchTheme(themeModel);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyScreenOrientation();
        ThemeManager.getInstance().addListener(themeListener, false);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        dispatchTheme(ThemeManager.getInstance().getCurrentTheme());
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshState();
    }

    @Override
    protected void onDestroy() {
        ThemeManager.removeListener(themeListener);
        super.onDestroy();
    }

    private void dispatchTheme(ThemeModel theme) {
        boolean night = ThemeManager.getInstance().isNightMode();
        int type = theme != null ? theme.getType() : 0;
        String image = theme != null ? theme.getImgpath() : null;
        onThemeChanged(night, type, image);
    }

    /** Follows the browser's screen rotation setting. */
    protected void applyScreenOrientation() {
        setRequestedOrientation(AppSettings.getInstance().getScreenOrientation());
    }

    /** Called on every resume so the screen shows the current settings. */
    protected void refreshState() {
    }

    // The theme reaches subclasses through onThemeChanged, then applyTheme, then
    // onNightModeChanged; each screen overrides the one it needs and calls super.

    public void onThemeChanged(boolean nightMode, int themeType, String themeImagePath) {
        applyTheme(nightMode, themeType, themeImagePath);
    }

    public void applyTheme(boolean nightMode, int themeType, String themeImagePath) {
        onNightModeChanged(nightMode, themeType, themeImagePath);
    }

    public void onNightModeChanged(boolean nightMode, int themeType, String themeImagePath) {
        getWindow().getDecorView().setBackgroundColor(nightMode ? 0xFF1B1B1B : 0xFFFFFFFF);
    }
}
