/*
 * Turns a click on a ContainerChargeBig into a template touch that carries the stored down and up
 * points.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerChargeBig;

public class ChargeBigClickListener implements View.OnClickListener {
	final ContainerChargeBig big;

	public ChargeBigClickListener(ContainerChargeBig big) {
		this.big = big;
	}

	@Override
	public void onClick(View view) {
		// If commonClickHandle returns false, the click stops here. onTouch runs only when an
		// action listener is set, and pendingClick is cleared just before it.
		boolean ok = big.commonClickHandle(big.mTemplate);
		if (!ok)
			return;
		if (big.mOnActionListener != null) {
    		big.mTemplate.pendingClick = false;
    		big.mTemplate.onTouch(
    				big,
    				big.mDownPoint,
    				big.mUpPoint);
    	}
	}
}
