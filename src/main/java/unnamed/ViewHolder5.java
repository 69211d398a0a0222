/*
 * Caches the views of one inflated row, stored as that row's tag so a recycled row skips
 * findViewById.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder5
{

	ViewHolder5(ShareTargetAdapter mOwner)
	{
		this.mOwner = mOwner;
	}
	final ShareTargetAdapter mOwner;
	TextView label;
    ImageView icon;
    LinearLayout container;
    View splitLine;
}
