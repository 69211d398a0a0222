package unnamed;

import android.content.res.Resources;
import android.view.View;

// 主题控制接口，控件实现此接口以供应用主题
public interface ThemeAware {
	
	// 主题变化
	public void setTheme(Resources.Theme theme);
	
	// 获得关联的View
	public View getView();
}
