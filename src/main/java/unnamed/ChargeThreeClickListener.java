/*
 * Turns a click on a ContainerChargeThree into a template touch that carries the stored down and
 * up points.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerChargeThree;

public class ChargeThreeClickListener implements View.OnClickListener {
	final ContainerChargeThree three;

	public ChargeThreeClickListener(ContainerChargeThree three) {
		this.three = three;
	}

	@Override
	public void onClick(View view) {
		// If commonClickHandle returns false, the click stops here. onTouch runs only when an
		// action listener is set, and pendingClick is set to false first.
		boolean ok = three.commonClickHandle(three.mTemplate);
		if (!ok)
			return;
		if (three.mOnActionListener != null) {
    		three.mTemplate.pendingClick = false;
    		three.mTemplate.onTouch(
    				three,
    				three.mDownPoint,
    				three.mUpPoint);
    	}
	}
}
