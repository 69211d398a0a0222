/*
 * Runs after an install to tell whether the installed app is the downloaded apk by comparing MD5
 * hashes, reporting INSTALL_UNKOWN or INSTALL_REPLACED; a match reports nothing.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

final class InstallCheckRunnable implements Runnable {
    final TorchTemplate ad;
	
	InstallCheckRunnable(final TorchTemplate torch) {
		ad = torch;
	}
	
	@Override
	public void run() {
		try {
			ApplicationInfo pi = PackageUtil2.getInstalledAppInfo(AppContextHolder.getContext(), ad.packageName);
			String md5 = null;
			// A declared MD5 on the ad is preferred; otherwise the downloaded file at ad.path is
			// hashed.
			if (!TextUtils.isEmpty(ad.appMd5)) {
				md5 = ad.appMd5;
			} else {
				md5 = FileHashUtil.getFileMd5(ad.path);
			}

			if (pi == null || TextUtils.isEmpty(md5) || TextUtils.isEmpty(pi.sourceDir)) {
				AdReporter.reportDownloadState(ad, ActionType.INSTALL_UNKOWN);
				return;
			}
			// a different hash means the installed apk is not the downloaded one
			if (!md5.equalsIgnoreCase(FileHashUtil.getFileMd5(pi.sourceDir))) {
				AdReporter.reportDownloadState(ad, ActionType.INSTALL_REPLACED);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
