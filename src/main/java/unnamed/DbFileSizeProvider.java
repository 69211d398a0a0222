/*
 * Reports the size in bytes of ApplicationCache.db in the given directory, which is 0 when the
 * file is absent.
 */
package unnamed;

import java.io.File;

public class DbFileSizeProvider implements SizeProvider {
	private String cacheDir;

	public DbFileSizeProvider(String path) {
		cacheDir = path;
	}

	@Override
	public long getSize() {
		return new File(cacheDir + File.separator + "ApplicationCache.db").length();
	}
}
