/*
 * Background job that builds and sends one statistics report. It adds device identifiers, a fixed
 * product value and the combo string to the caller's map, which is changed in place, and drops
 * four keys. Each remaining entry is written as <key=value> and the bytes are sent through
 * DnsResolver. The reply is decoded but not kept, and any Throwable is swallowed, so the task
 * never reports failure.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

final class ReportTask implements Runnable {
    final Map params;
    final String combo;

    ReportTask(Map map, String req) {
        params = map;
        combo = req;
    }
    @Override
    public void run() {
    	try {
        params.put("imei", ScreenUtils.getImei());
        params.put("wid", ScreenUtils.getWid());
        params.put("product", "mobile");
        params.put("combo", combo);
        params.remove("time");
        params.remove("ip");
        params.remove("s");
        params.remove("np");
        // For example, a map holding a=1 and b=x yields "<a=1><b=x>", in the map's iteration
        // order.
        StringBuilder bodyBuilder = new StringBuilder();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            bodyBuilder.append('<').append(key).append('=').append(params.get(key)).append(">");
        }
        // getBytes without arguments uses the platform default charset.
        byte[] payload = bodyBuilder.toString().getBytes();
        DnsResolver resolve = new DnsResolver();
        DnsResult result = resolve.send(payload, "http://stat.example/scan", "stat.example");
        if (result.answer != null && result.answer.data != null) {
            try {
                new String(result.answer.data, "UTF-8");
            } catch (Exception ignored) {
            }
        }
        	} catch (Throwable ex) {
        		
        	}
    }
}
