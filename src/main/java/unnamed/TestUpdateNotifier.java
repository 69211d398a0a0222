/*
 * Turns a test-update callback into a package-scoped broadcast carrying the appKey, which
 * ABTestRegistry's receiver matches by action and routes to that appKey's listener. It keeps the
 * application context of whatever context it is given.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class TestUpdateNotifier implements com.qihoo.sdk.report.abtest.ABTestListener {
  private final Context context;
  private final String appKey;
  
  public TestUpdateNotifier(Context context, String appKey) {
    this.context = context.getApplicationContext();
    this.appKey = appKey;
  }
  
  @Override
  public void onTestsUpdated() {
    Intent intent = new Intent(ABTestRegistry.buildAction(context, ".TEST_UPDATED"));
    intent.putExtra("appKey", appKey);
    // Delivered only to this package; the manifest declares no QDAS_MESSAGE permission to require.
    intent.setPackage(context.getPackageName());
    String perm = context.getPackageName() + ".QDAS_MESSAGE";

    ABTestLog.debug("sending intent:" + intent.toString() + ",perm:" + perm);

    context.sendBroadcast(intent);
  }

}
