/*
 * Cloud config item under key "input_method_search". mergeItem casts the received config and
 * copies its intercept flag and url prefix into AppSettings, leaving each setting alone when the
 * config does not set it.
 */
package com.qihoo.expressbrowser.cloudconfig.items;

import com.google.gson.annotations.Expose;

import java.util.List;

import unnamed.AppSettings;
import unnamed.CloudConfigItem;

public class InputMethodSearchModel extends CloudConfigItem {
	@Expose
	private int intercept = -1;
	@Expose
	private String url_prefix = null;

	public InputMethodSearchModel getFallback() {
		return null;
	}
	@Override
	public CloudConfigItem getItem() {
		return this.getFallback();
	}

	public void applyConfig(InputMethodSearchModel config, InputMethodSearchModel fallback) {
		// Only 0 and 1 change the setting; any other value, such as the initial -1, keeps the
		// current one.
		switch (config.intercept) {
		case 0:
			AppSettings.getInstance().setInterceptInputMethodSearch(false);
			break;
		case 1:
			AppSettings.getInstance().setInterceptInputMethodSearch(true);
			break;
		}
		// A null prefix keeps the stored prefix.
		if(config.url_prefix != null) {
			AppSettings.getInstance().setInputMethodSearchPrefix(config.url_prefix);
		}
	}

	@Override
	public String getKey() {
		return "input_method_search";
	}

	@Override
	public void mergeItems(List items, List configs) {}

	@Override
	public void mergeItem(CloudConfigItem config, CloudConfigItem fallback) {
		applyConfig((InputMethodSearchModel) config, (InputMethodSearchModel) fallback);
	}

	@Override
	public List<InputMethodSearchModel> getItemList() {
		return null;
	}
}
