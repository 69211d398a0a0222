/*
 * Holds one theme's description, with the fields marked @Expose for Gson: type, id, name, colour,
 * thumbnail and large image paths, and a home flag. Themes compare equal by id, which is built
 * lazily as an uppercase MD5 of the other fields when absent. The colour string is parsed once and
 * cached until setColor changes it. Night mode comes from global settings and turns the display
 * type into 4. loadImage fetches either the full image or a cached blurred copy.
 */
package com.qihoo.expressbrowser.theme.models;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import unnamed.AppSettings;
import unnamed.BitmapRequestBuilder;
import unnamed.CacheRequestHelper;
import unnamed.GetRequestBuilder;
import unnamed.Md5Utils;
import unnamed.PoolTask;
import unnamed.PoolTaskBuilder;
import unnamed.TaskType;
import unnamed.ThemeBlurCallback;

public class ThemeModel {
	@Expose
	private int type = 1;
	@Expose
	private String id;
	@Expose
	private String content;// 主题名字
	@Expose
	private String color;
	@Expose
	private String imgspath;// 缩略图
	@Expose
	private String imgpath;// 大图
	@Expose
	private int ishome = 0;
	
	// 0xFFFFFF marks the color as not parsed yet
	private int parsedColor = 0xFFFFFF;
	
	/**
	 * Assigned once when the class loads, and used as the message code for every image request
	 * made by loadImage.
	 */
	public static final int REQUEST_TIMEOUT = PoolTask.nextPriority();
	
	/**
	 * Read from app-wide settings rather than from this model, so every theme instance reports the
	 * same value.
	 */
	public boolean isNightTheme() {
		return AppSettings.getInstance().isNightMode();
	}
	
	/**
	 * A theme needs an id, type 3 also needs a large image path, and type 1 also needs a colour.
	 */
	public boolean isValid() {
		return !TextUtils.isEmpty(id) && !(TextUtils.isEmpty(imgpath)
					&& type == 3) && !(TextUtils.isEmpty(color)
					&& type == 1);
	}
	
	public String getId() {
		if (TextUtils.isEmpty(id)) {
			generateId();
		}
		return id;
	}
	
	private void setId(String id) {
		this.id = id;
	}
	
	public void setType(int type) {
		this.type = type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setColor(String color) {
		this.color = color;
		parsedColor = 0xFFFFFF;
	}

	public void setImgspath(String imgspath) {
		this.imgspath = imgspath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	/**
	 * Night mode overrides the stored type with 4.
	 */
	public int getDisplayType() {
		if (isNightTheme()) {
			return 4;
		}
		return type;
	}
	
	public int getType() {
		return type;
	}

	// The name most callers use for getType().
	public int getThemeType() {
		return type;
	}

	// Other names callers use for getType().
	public int getThemeStyle() {
		return type;
	}

	public int getMode() {
		return type;
	}

	public boolean isNightMode() {
		return isNightTheme();
	}

	public boolean isHome() {
		return ishome == 1;
	}

	public int getParsedColor() {
		if (parsedColor != 0xFFFFFF) {
			return parsedColor;
		}
		// When parsing fails, including for a null colour, white is used and cached.
		try {
			parsedColor = Color.parseColor(color);
		} catch (Exception e) {
			e.printStackTrace();
			parsedColor = Color.WHITE;
		}
		return parsedColor;
	}

	public String getImgpath() {
		return imgpath;
	}

	public static ThemeModel createDefault() {
		ThemeModel defaultTheme = new ThemeModel();
		defaultTheme.setType(1);
		defaultTheme.setColor("#ffffff");
		defaultTheme.setContent("默认");
		defaultTheme.setImgpath("");
		defaultTheme.setImgspath("");
		defaultTheme.setId("12239815D066D1EDECFF71DE0F8C09BC");
		return defaultTheme;
	}
	
	public void generateId() {
		// Fields are joined in the order type, content, color, imgspath, imgpath before hashing; a
		// null field adds the text "null".
		id = Md5Utils.md5Upper(type + content + color + imgspath + imgpath);
	}
	
	@Override
	public boolean equals(Object theme) {
		if (theme instanceof ThemeModel) {
			// Both ids may be generated here if they are missing.
			return getId().equals(((ThemeModel) theme).getId());
		} else {
			return super.equals(theme);
		}
	}

	/**
	 * With blurOnly, asks the cache only for imgpath plus "_blur" in ARGB_8888 through a
	 * ThemeBlurCallback wrapper. Otherwise it fetches imgpath centre-clipped with the given
	 * callback. Both requests use the same message code and ALONE_EXECUTE task type.
	 */
	public static int loadImage(ThemeModel theme, boolean blurOnly,
			BitmapRequestBuilder callback) {
		if (blurOnly) {
			return CacheRequestHelper.loadBitmap(new GetRequestBuilder()
					.setUrl(theme.getImgpath() + "_blur")
					.setCallback(new ThemeBlurCallback(callback, theme))
					.disableCallbacks().cacheOnly()
					.setBitmapConfig(Bitmap.Config.ARGB_8888)
					.setPoolTask(new PoolTaskBuilder()
							.setMsgCode(ThemeModel.REQUEST_TIMEOUT)
							.setMsgType(TaskType.ALONE_EXECUTE)
							.build()
					)
			.build());
		} else {
			return CacheRequestHelper.loadBitmap(
						new GetRequestBuilder()
							.setUrl(theme.getImgpath())
							.setCallback(callback).setCenterClip()
							.setPoolTask(new PoolTaskBuilder()
											.setMsgCode(ThemeModel.REQUEST_TIMEOUT)
											.setMsgType(TaskType.ALONE_EXECUTE)
											.build())
							.disableCallbacks()
							.build());
		}
	}

}
