/*
 * Turns a click on a ContainerCharge into a template touch that carries the stored down and up
 * points.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerCharge;

public class ChargeClickListener implements View.OnClickListener {
	final ContainerCharge charge;

	public ChargeClickListener(ContainerCharge charge) {
		this.charge = charge;
	}

	@Override
	public void onClick(View view) {
		// If commonClickHandle returns false, the click stops here. onTouch runs only when an
		// action listener is set, and pendingClick is cleared first.
		boolean ok = charge.commonClickHandle(charge.mTemplate);
		if (!ok)
			return;
		if (charge.mOnActionListener != null) {
    		charge.mTemplate.pendingClick = false;
    		charge.mTemplate.onTouch(
    				charge,
    				charge.mDownPoint,
    				charge.mUpPoint);
    	}
	}
}
