/*
 * Callback for a tapped channel item, given its child index, view and parent.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public abstract interface ChannelClickCallback {
	public abstract void onWhichClick(int index, View view,
			ViewGroup parent);
}
