/*
 * Entry point for credit lookups. It builds a cached HTTP request (six hours) that runs as a
 * standalone pool task tagged with one shared code, and it sends results through
 * CreditRequestTask, which builds the actual URL.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.locationbar.CreditModel;

import java.util.concurrent.TimeUnit;

public class CreditRequester {
	/**
	 * Drawn once when the class loads, so every lookup task carries the same code.
	 */
	private static final int requestTag = PoolTask.nextPriority();

	public static void request(String url, JsonResponseHandler<CreditModel> callback) {
		CacheRequestHelper.getAsync(new HttpRequestBuilder().setCacheTime(6, TimeUnit.HOURS).enableCache()
				.setTask(new PoolTaskBuilder().setMsgCode(requestTag).setTaskType(TaskType.ALONE_EXECUTE).build())
				.setCallback(new CreditRequestTask(url, callback)).build());
	}
}
