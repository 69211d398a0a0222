/*
 * Keeps one ResetBase per key: registering a key resets the handler it replaces, and clearAll
 * resets every handler before emptying the map.
 */
package unnamed;

import java.util.HashMap;

public class HandlerRegistry {
	private final HashMap<String, ResetBase> handlers = new HashMap<String, ResetBase>();

	final void register(String key, ResetBase handler) {
		ResetBase old = handlers.get(key);
		if (old != null) {
			old.reset();
		}
		handlers.put(key, handler);
	}

	final ResetBase get(String key) {
		return handlers.get(key);
	}

	public final void clearAll() {
		for (ResetBase handler : handlers.values()) {
			handler.reset();
		}
		handlers.clear();
	}
}
