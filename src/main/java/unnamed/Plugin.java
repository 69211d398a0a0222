/*
 * Base for plugins: init stores the context and config, onActivityResult does nothing by default,
 * and subclasses must implement release.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public abstract class Plugin {

	protected Context context;
	protected CacheValue config;

	public void init(Context context, CacheValue config) {
		this.context = context;
		this.config = config;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public abstract void release();
}
