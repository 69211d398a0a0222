/*
 * Holds the current theme model and, for picture themes (type 3), the raw and blurred bitmaps, and
 * tells registered ThemeChangeListener3 objects when the theme changes. applyThemeModel is the
 * entry point. Other types are stored and announced at once. A picture theme first loads both
 * images through a ThemeLoadCallback, which calls persistTheme and notifyListeners once both are
 * present. persistTheme may post a ThemeSaveTask that writes the model to AppSettings and then
 * rewrites the image files through saveThemeImages. The constructor restores the saved model, and
 * the static helpers scale screen heights onto the bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.io.File;
import java.util.ArrayList;

public class ThemeManager {

	private static ThemeManager instance;
	final static String logTag = ThemeManager.class.getSimpleName();

	private ThemeModel currentTheme;
	private ArrayList<ThemeChangeListener3> listeners;

	Bitmap rawBitmap;
	Bitmap blurBitmap;

	private ThemeManager() {
		// Only @Expose fields are read, matching the serializer in ThemeSaveTask.
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		ThemeModel model = null;
		try {
			String themeStr = AppSettings.getInstance().getThemeModeId();
			model = gson.fromJson(themeStr, ThemeModel.class);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		currentTheme = ThemeModel.createDefault();
		if (model != null && model.isValid()) {
			// 读取保存的主题并应用
			applyThemeModel(model, true);
		}
		// Assigned after the restore above, so a notifyListeners call during construction sees
		// null and skips.
		listeners = new ArrayList<ThemeChangeListener3>();
	}

	public void addListener(ThemeChangeListener3 l, boolean triggerEvent) {
		// A listener is not added twice, but with triggerEvent it still gets the current theme at
		// once.
		if (!listeners.contains(l)) {
			listeners.add(l);
		}
		if (triggerEvent) {
			l.onThemeChanged(getCurrentTheme());
		}
	}

	public static void removeListener(ThemeChangeListener3 l) {
		// With no instance there is nothing to remove, and removal does not build one.
		if (instance != null) {
			instance.listeners.remove(l);
		}
	}

	public void addThemeChangeListener(ThemeChangeListener3 l, boolean triggerEvent) {
		addListener(l, triggerEvent);
	}

	public static void removeThemeListener(ThemeChangeListener3 l) {
		removeListener(l);
	}

	final void notifyListeners() {
		if (listeners != null) {
			for (int i = 0; i < listeners.size(); i++) {
				try {
					listeners.get(i).onThemeChanged(getCurrentTheme());
				}
				// 出错的监听器被移除
				catch (Exception e) {
					AppLogger.error(logTag, listeners.get(i) + " error!!!");
					// A throwing listener is removed and i steps back, so the listener shifted
					// into slot i is not skipped.
					listeners.remove(i);
					i--;
				}
			}
		}
	}

	public static synchronized ThemeManager getInstance() {
		if (instance == null) {
			synchronized (ThemeManager.class) {
				if (instance == null) {
					instance = new ThemeManager();
				}
			}
		}
		return instance;
	}
	
	/** Display type of the current theme, the style NightModeView.applyNightMode takes. */
	public int getThemeId() {
		return getCurrentTheme().getDisplayType();
	}

	/** Image path of the current theme, the srcPath NightModeView.applyNightMode takes. */
	public String getThemeName() {
		return getCurrentTheme().getImgpath();
	}

	public int getPrimaryColor() {
		return getThemeId();
	}

	public String getSecondaryColor() {
		return getThemeName();
	}

	public boolean isTransparentTheme() {
		return false;
	}


	// 主题文字颜色
	public int getTextColorRes() {
		boolean isNightTheme = isNightMode();
		return isNightTheme ? R.color.theme_text_color_night : R.color.theme_text_color;
	}

	// 主题分隔线颜色
	public int getDividerColorRes() {
		boolean isNightTheme = isNightMode();
		return isNightTheme ? R.color.theme_divider_color_night : R.color.theme_divider_color;
	}

	/**
	 * 持久化新主题模型
	 */
	final void persistTheme(ThemeModel model, boolean overrideSetting) {
		currentTheme = model;
		// Without overrideSetting, night mode is switched off and the model is saved. With it,
		// only a type 3 theme missing one of its two image files is saved; every other case
		// returns here.
		if (!overrideSetting) {
			AppSettings.getInstance().setNightMode(false);
		} else if (currentTheme.getType() != 3 || (getThemeImageFile(AppContext.context, false).exists() && getThemeImageFile(AppContext.context, true).exists())) {
			return;
		}
		ThreadPoolManager.getInstance().post(new ThemeSaveTask(this, model));
	}

	public ThemeModel getCurrentTheme() {
		return currentTheme;
	}

	public boolean isNightMode() {
		return getCurrentTheme().isNightTheme();
	}

	// 夜间模式开关
	public void setNightMode(boolean nightMode) {
		// Reapplies with overrideSetting true, which bypasses the equality check in
		// applyThemeModel.
		if (nightMode != isNightMode()) {
			AppSettings.getInstance().setNightMode(nightMode);
			applyThemeModel(getCurrentTheme(), true);
		}
	}

	/**
	 * 应用主题模型
	 */
	public void applyThemeModel(ThemeModel model, boolean overrideSetting) {
		if (model != null && (overrideSetting || !model.equals(getCurrentTheme()))) { 
			if (model.getType() == 3){
				model.setColor("#33000000");//设置蒙层颜色为#33000000
			}
			if (model.getType() == 3) {
				// One callback serves both loads, so it can wait for both images before applying.
				BitmapRequestBuilder callback = new ThemeLoadCallback(this, model, overrideSetting).bothOnMain();
				ThemeModel.loadImage(model, false, callback);
				ThemeModel.loadImage(model, true, callback);
			} else {
				// Other types clear both bitmaps, then are stored and announced synchronously.
				rawBitmap = blurBitmap = null;
				persistTheme(model, overrideSetting);
				notifyListeners();
			}
		}
	}

	// 删除旧的主题图片，图片主题时重新保存
	void saveThemeImages(Context context, ThemeModel theme) {
		File raw = getThemeImageFile(context, false);
		File blur = getThemeImageFile(context, true);
		// Existing files are deleted whatever the theme type, even when no new images follow.
		if (raw.exists()) {
			raw.delete();
		}
		if (blur.exists()) {
			blur.delete();
		}
		if (theme.getType() == 3) {
			ThemeModel.loadImage(getCurrentTheme(), false, new StreamCopyCallback(this, raw).bothBackground());
			ThemeModel.loadImage(getCurrentTheme(), true, new BitmapFileSaver(this, blur).bothBackground());
		}
	}

	private File getThemeImageFile(Context context, boolean blur) {
		if (blur) {
			return new File(context.getDir("skin", Context.MODE_PRIVATE), "raw_picture_blur");
		} else {
			return new File(context.getDir("skin", Context.MODE_PRIVATE), "raw_picture");
		}
	}

	/**
	 * 根据模糊状态获取当前主题位图，图片主题
	 */
	public Bitmap getThemeBitmap(boolean blur) {
		// Null unless the display type is 3; the flag then picks the blurred or raw bitmap.
		return getCurrentTheme().getDisplayType() == 3 ? (blur ? blurBitmap : rawBitmap) : null;
	}
	
	/**
	 * 返回实际显示高度对应的主题图片高度
	 */
	public static int getBlurHeight(boolean blur, int actualHeight) {
		ThemeManager manager = ThemeManager.getInstance();
		Bitmap bitmap = manager.getThemeBitmap(blur);
		// Example: bitmap height 960, screen height 1920, actualHeight 100 gives round(960 / 1920 * 100) =
		// 50.
		return bitmap != null ? Math.round(((float) bitmap.getHeight()) / AppContext.context.getResources().getDisplayMetrics().heightPixels * actualHeight) : actualHeight;
	}
	
	/**
	 * 根据实际坐标返回模糊图充填坐标
	 */
	public static Rect getBlurCropRect(boolean blur, int startHeight, int endHeight) {
		ThemeManager manager = ThemeManager.getInstance();
		Bitmap bitmap = manager.getThemeBitmap(blur);
		// For example, heights 200 to 400 in the 960-over-1920 case become rows 100 to 200 across
		// the full width. No bitmap, or a start above the end, gives an empty rect.
		return bitmap != null && startHeight <= endHeight ? new Rect(0, getBlurHeight(blur, startHeight), bitmap.getWidth(), getBlurHeight(blur, endHeight)) : new Rect(0,  0,  0, 0); 
	}

	public void clearListeners() {
		this.listeners.clear();
	}
}
