/*
 * Base for the work items HostAnalyzer puts on its executor. run can first wait for an app key,
 * then calls runTask, and any Throwable from either step is swallowed. Subclasses choose through
 * the constructor's wait flag whether to block.
 */
package unnamed;

import android.text.TextUtils;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;

public abstract class BaseTask implements Runnable {

	private boolean waitForAppId = false;

	public BaseTask(boolean wait) {
		this.waitForAppId = wait;
	}

	@Override
	public void run() {
		try {
			// Waits only when the key is empty and the task asked to wait. It polls every 500 ms
			// for up to 5 s (about ten checks), then calls runTask whether or not a key appeared.
			if (TextUtils.isEmpty(CommonUtil.getAppKey(ReportConfig.getAppContext())) && this.waitForAppId) {
				final long start = System.currentTimeMillis();
				while ((System.currentTimeMillis() - start) < 5 * 1000) {
					if (!TextUtils.isEmpty(CommonUtil.getAppKey(ReportConfig.getAppContext()))) {
						break;
					}
					Thread.sleep(500);
				}
			}
			runTask();
		} catch (Throwable e) {}
	}

	public abstract void runTask() throws InterruptedException, ExecutionException, JSONException, ABTestException;
}
