/*
 * On click, clears the template's report extras, reports a close, and then has the template ignore
 * this container with a null reason list.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdkad.view.impl.ContainerChargeThree;

public class ChargeThreeRefreshClickListener implements View.OnClickListener {
	final ContainerChargeThree three;

	public ChargeThreeRefreshClickListener(ContainerChargeThree three) {
		this.three = three;
	}

	@Override
	public void onClick(View view) {
		three.mTemplate.setReportExtras(null);
		AdReporter.reportClose(three.mTemplate);
		three.mTemplate.handleIgnore(three, null);
	}
}
