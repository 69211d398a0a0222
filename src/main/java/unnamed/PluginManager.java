/*
 * Creates plugins by reflection from a name-to-class-name map and caches them by name. Each lookup
 * re-runs init with the config that ObjectRegistry holds for that name, including lookups of
 * cached plugins.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PluginManager {

	private Map<String, Plugin> plugins = new HashMap();
	private Map<String, String> classNames = new HashMap();
	private Context context;

	public PluginManager(Context context) {
		this.context = context;
	}

	/**
	 * Needs a public no-argument constructor. Any failure, including a null name or a class that
	 * is not a Plugin, is logged and yields null.
	 */
	private Plugin instantiatePlugin(String className) {
		Plugin plugin;
		try {
			Class pluginClass = Class.forName(className);
			plugin = (Plugin) pluginClass.newInstance();
		} catch (Exception e) {
			Log.e("TAG", className + " not found");
			e.printStackTrace();
			plugin = null;
		}

		return plugin;
	}

	public Plugin getPlugin(String name) {
		Plugin plugin = this.plugins.get(name);
		// A stored null marks a failed earlier attempt, so the key check stops it from being
		// retried; that null is returned again.
		if (plugin == null && !this.plugins.keySet().contains(name)) {
			plugin = this.instantiatePlugin(this.classNames.get(name));
		}

		if (plugin != null) {
			CacheValue config = ObjectRegistry.lookup(name);
			plugin.init(this.context, config);
		}

		this.plugins.put(name, plugin);
		return plugin;
	}
}
