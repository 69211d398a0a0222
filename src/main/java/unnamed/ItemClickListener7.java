/*
 * Click listener for adapter rows: it forwards the click to the owning adapter's share click
 * listener, if one is set, then dismisses the adapter's dialog, if present.
 */
package unnamed;

import android.view.View;

class  ItemClickListener7 implements View.OnClickListener
{
	ItemClickListener7(ShareTargetAdapter owner)
	{
		mOwner = owner;
	}
	final ShareTargetAdapter mOwner;
	
	@Override
	public void onClick(View v) {
		if(mOwner.onShareClickListener!=null) {
			mOwner.onShareClickListener.onClick(v);
		}
		if(mOwner.dialog != null)
        {
            mOwner.dialog.dismiss();
        }
       
	}
	
}
