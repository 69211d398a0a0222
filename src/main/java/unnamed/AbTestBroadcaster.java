/*
 * Listens for A/B test updates and relays each one as an app-wide broadcast whose action is
 * AB_TEST_UPDATED_ followed by the suffix given at construction, with the app key in the appkey
 * extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.qihoo.sdk.report.abtest.ABTestListener;
import com.qihoo.sdk.report.host.QHAContentProvider;

public class AbTestBroadcaster implements ABTestListener {

    private final String eventSuffix;
    private final String appKey;
    final QHAContentProvider owner;
    private final Context appContext;

    public AbTestBroadcaster(QHAContentProvider owner, Context appContext, String eventSuffix, String appKey) {
        super();
        this.owner = owner;
        // Keeps the application context instead of the passed one, so the listener holds no
        // shorter-lived context.
        this.appContext = appContext.getApplicationContext();
        this.eventSuffix = eventSuffix;
        this.appKey = appKey;
    }

    @Override
    public void onTestsUpdated() {
        CommonUtil.logDebug("QHAContentProvider", "onTestsUpdated");
        Intent intent = new Intent("AB_TEST_UPDATED_" + eventSuffix);
        intent.putExtra("appkey", appKey);
        appContext.sendBroadcast(intent);
    }
}
