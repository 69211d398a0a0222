/*
 * Posted to ThreadPoolManager by persistTheme, it serializes the model's @Expose fields to JSON,
 * stores the string in AppSettings, then rewrites the theme image files; an empty result skips
 * both steps.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

class ThemeSaveTask implements Runnable {

	final ThemeManager owner;
	final ThemeModel model;
	
	ThemeSaveTask(ThemeManager owner, ThemeModel model) {
		this.owner = owner;
		this.model = model;
	}
	
	@Override
	public void run() {
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		String themeStr = gson.toJson(model);
		if (!TextUtils.isEmpty(themeStr)) {
			AppSettings.getInstance().setThemeModeIdBlur(themeStr);
			owner.saveThemeImages(AppContext.context, model);
		}
	}
}
