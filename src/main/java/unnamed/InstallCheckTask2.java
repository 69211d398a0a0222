/*
 * Checks whether the app named by the template's packageName is installed with a file MD5 equal to
 * the expected one, and reports the result through AdEventReporter.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

class InstallCheckTask2 implements Runnable {
	final AdTemplateBase adTemplate;
	final Context context;
	final String expectedMd5;

	InstallCheckTask2(AdTemplateBase adTemplate, Context context,
			String expectedMd5) {
		this.adTemplate = adTemplate;
		this.context = context;
		this.expectedMd5 = expectedMd5;
	}

	@Override
	public void run() {
		try {
			String dir = null;
			ApplicationInfo applicationInfo = PackageUtil2.getApplicationInfo(
					context, adTemplate.packageName);
			// An app that is not installed, an empty expected MD5 or an empty APK path all report
			// INSTALL_UNKOWN.
			if (applicationInfo == null
					|| TextUtils.isEmpty(expectedMd5)
					|| TextUtils.isEmpty((dir = applicationInfo.sourceDir))) {
				AdEventReporter.reportDownloadState(adTemplate,
						AdEventType.INSTALL_UNKOWN);
				return;
			} else {
				String localMd5 = Md5Util.getFileMd5(dir);
				// The comparison ignores case. A mismatch reports INSTALL_REPLACED; a match
				// reports nothing.
				if (!expectedMd5.equalsIgnoreCase(localMd5)) {
					AdEventReporter.reportDownloadState(adTemplate,
							AdEventType.INSTALL_REPLACED);
					return;
				}
			}
		} catch (Exception ox) {
			ox.printStackTrace();
		}
	}
}
