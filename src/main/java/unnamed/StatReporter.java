/*
 * Queues a ReportTask for the given map and type on the shared thread pool, marked heavy; a null
 * map sends nothing.
 */
package unnamed;

import java.util.Map;

public class StatReporter {

	public static void reportStat(Map<String, Object> params, String type){
    	if (params != null){
            ThreadPoolManager.getInstance().submitTask(new PoolTaskBuilder().setRunnable(new ReportTask(params, type)).markHeavyType().build());
    	}
	}
}
