/*
 * Callback receiving the view of a clicked title item.
 */
package unnamed;

import android.view.View;

public interface TitleItemCallback {
	void onTitleItemClick(View view);
}
