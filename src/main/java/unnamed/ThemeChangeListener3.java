package unnamed;

import com.qihoo.expressbrowser.theme.models.ThemeModel;

// 仅用于主题变化通知
public interface ThemeChangeListener3 {
	
	// 当前主题模型
	void onThemeChanged(ThemeModel themeModel);
}
