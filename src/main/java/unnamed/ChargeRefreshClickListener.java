/*
 * On click, the template's report extras are cleared and a close is reported, then the template
 * ignores this container with a null reason list.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerCharge;

public class ChargeRefreshClickListener implements View.OnClickListener {
	final ContainerCharge charge;

	public ChargeRefreshClickListener(ContainerCharge charge) {
		this.charge = charge;
	}

	@Override
	public void onClick(View v) {
		charge.mTemplate.setReportExtras(null);
		AdReporter.reportClose(charge.mTemplate);
		charge.mTemplate.handleIgnore(charge, null);
	}
}
