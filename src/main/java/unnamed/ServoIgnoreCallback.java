/*
 * Takes the reasons chosen in the ignore popup, clears report extras, reports a close, and has the
 * template ignore the servo view with that list.
 */
package unnamed;

import java.util.List;

class ServoIgnoreCallback implements ResultCallback6 {
	final ServoIgnoreClickListener owner;

	ServoIgnoreCallback(ServoIgnoreClickListener listener) {
		owner = listener;
	}

	@Override
	public void onResult(List<String> list) {
		owner.servo.mTemplate.setReportExtras(null);
		AdReporter.reportClose(owner.servo.mTemplate);
		owner.servo.mTemplate.handleIgnore(owner.servo, list);
	}
}
