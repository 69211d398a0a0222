/*
 * Adapts CheckBoxBasePreference to the app's settings: value changes are stored in AppSettings
 * under the key supplied, and ThemeManager theme changes are passed to the base class's applyTheme
 * while the view is attached.
 */
package com.qihoo.expressbrowser.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.qihoo.browser.ui.view.CheckBoxBasePreference;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import unnamed.AppSettings;
import unnamed.NightModeView;
import unnamed.ThemeChangeListener3;
import unnamed.ThemeManager;

public class CheckBoxPreference extends CheckBoxBasePreference implements ThemeChangeListener3, NightModeView {

	public CheckBoxPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckBoxPreference(Context context) {
		super(context);
	}

	@Override
	public void onValueChanged(String key, boolean isSelected) {
		// Stores the new boolean under the key the base class supplies.
		AppSettings.getInstance().setBooleanPref(key, isSelected);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ThemeManager.getInstance().addListener(this, true);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		ThemeManager.removeListener(this);
	}

	@Override
	public void onThemeChanged(ThemeModel curModel) {
		// Passes the model's night flag, type, id and display type to the base class as separate
		// values.
		applyTheme(curModel.isNightTheme(), curModel.getType(), curModel.getId(), curModel.getDisplayType());
	}

	@Override
	public void onNightModeChanged(boolean nightMode, int nightModeStyle, String srcPath) {
		// The night state is read from the current theme, as in ListPreference.
		onThemeChanged(ThemeManager.getInstance().getCurrentTheme());
	}
	
}
