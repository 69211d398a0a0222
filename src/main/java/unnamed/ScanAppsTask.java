/*
 * Background job that lists the files directly inside one directory and reads each one as a
 * package archive. When an archive's package name is wanted and its signature passes
 * checkAppSignature, the job records its path in the manager's silentAppPaths. packageNames and
 * signatureMd5s are parallel lists: the signature at a package's index is the one expected for it.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;

class ScanAppsTask implements Runnable {
	
	final Context context;  
	final String filePath;
	final ArrayList packageNames;
	final ArrayList signatureMd5s;
	final VideoAdManager mgr;
	
	ScanAppsTask(final VideoAdManager m, final Context c, final String f, final ArrayList k, final ArrayList s) {
		mgr = m;
		context = c;
		filePath = f;
		packageNames = k;
		signatureMd5s = s;
	}
	
	@Override
	public void run() {
		Context context1 = context;
		final PackageManager pmInstance = context1.getPackageManager();
		File dir = new File(filePath);
		// A missing path, a non-directory or a null listing leaves the loop skipped.
		final File[] fileArr = (dir.exists() && dir.isDirectory()) ? dir.listFiles() : null;
		if (fileArr != null && fileArr.length > 0) {
			for (File file : fileArr) {
				if (!file.isFile()) {
					// 排除掉非文件格式的文件，不是文件不处理
					continue;
				}
				
				VideoAdLog.logInfo("VideoAdManager", "#scanApps : file = " + file.getAbsolutePath());
				// Files that are not readable archives return null here and are passed over.
				PackageInfo packInfo = pmInstance.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
				if (packInfo != null) {
					String packageName = packInfo.applicationInfo.packageName;
					VideoAdLog.logInfo("VideoAdManager", "#scanApps : packageName = " + packageName);
					if (packageName != null && packageNames.contains(packageName)) {
						final int k = packageNames.indexOf(packageName);
						// indexOf takes the first match, so with duplicate names the first entry's
						// signature is used; a shorter signature list yields null, which
						// checkAppSignature accepts as no signature given.
						String sig = k >= 0 && k < signatureMd5s.size() ? (String)signatureMd5s.get(k) : null;
						if (VideoAdManager.checkAppSignature(file.getAbsolutePath(), sig)) {
							VideoAdLog.logInfo("VideoAdManager", "#scanApps : mSilentAppMap.put >  packageName = " + packageName + ", path = " + file.getAbsolutePath());
							// A later archive with the same package name replaces the earlier
							// path.
							mgr.silentAppPaths.put(packageName, file.getAbsolutePath());
						}
					}
				}
			}
		}
	}

}
