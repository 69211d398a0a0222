/*
 * Receives connectivity, screen-on and screen-off broadcasts and hands each one to
 * ConnectionEvents.dispatch, which passes it on to the registered listeners. A fourth action,
 * scoped by package name, instead forwards an A/B-test label bundle to the delegate of the
 * ABTestClient for the app key carried in the intent.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class ActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any failure is caught and logged, so a bad broadcast never crashes the app; a null
        // action, for example, fails on equals and lands here.
        try {
            String action = intent.getAction();
            CommonUtil.logDebug("BM", action);
            if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                CommonUtil.logDebug("BM", "\u7f51\u7edc\u72b6\u6001\u5df2\u7ecf\u6539\u53d8");
                ConnectionEvents.dispatch(context, action);
            } else if (action.equals("android.intent.action.SCREEN_ON")) {
                CommonUtil.logDebug("BM", "\u5c4f\u5e55\u5df2\u89e3\u9501");
                ConnectionEvents.dispatch(context, action);
            } else if (action.equals("android.intent.action.SCREEN_OFF")) {
                CommonUtil.logDebug("BM", "\u5df2\u9501\u5c4f");
                ConnectionEvents.dispatch(context, action);
            } else if (action.equals(context.getPackageName() + "_ABTEST_ACTION_ONRESUME_LISTENER")) {
                String appKey = intent.getStringExtra("appkey");
                Bundle bundle = intent.getBundleExtra("bundle");
                ABTestApi abTestApi = ABTestClient.getInstance(appKey).delegate;
                if (abTestApi == null) {
                    CommonUtil.logDebug("BM", " iabTestAPI is null returen appkey: " + appKey);
                    return;
                }
                abTestApi.setLabels(bundle);
            }
        } catch (Throwable e) {
            CommonUtil.logError("BM", "onReceive", e);
        }

    }
}
