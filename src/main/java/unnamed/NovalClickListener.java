/*
 * Callback for clicks on an item that carries ShareInfo2 data, and on a separate more control.
 */
package unnamed;

import android.view.View;

public interface NovalClickListener {

	void onNovalItemClick(View v, ShareInfo2 articleItem);

	void onNovalMoreClick(View v);
}
