/*
 * On click, clears the template's report extras, reports a close, then has the template ignore
 * this container with a null reason list.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerChargeBig;

public class ChargeBigRefreshClickListener implements View.OnClickListener {
	final ContainerChargeBig big;

	public ChargeBigRefreshClickListener(ContainerChargeBig big) {
		this.big = big;
	}

	@Override
	public void onClick(View view) {
		big.mTemplate.setReportExtras(null);
		AdReporter.reportClose(big.mTemplate);
		big.mTemplate.handleIgnore(big, null);
	}
}
