/*
 * Keeps at most one ABTestListener per appKey and a single broadcast receiver for the
 * package-scoped ".TEST_UPDATED" action. setListener registers that receiver when the first
 * listener arrives; TestUpdateReceiver then hands each broadcast to dispatch, which picks the
 * listener by the intent's "appKey" extra. ABTestClient.appContext must be set before setListener,
 * or the call only logs an error and changes nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.qihoo.sdk.report.abtest.ABTestListener;

import java.util.HashMap;
import java.util.Map;

public class ABTestRegistry {
  /*default*/ final static ABTestRegistry instance = new ABTestRegistry();

  private BroadcastReceiver receiver;
  private Map<String, ABTestListener> listeners = new HashMap<String, ABTestListener>();

  /**
   * For package "a.b" and suffix ".TEST_UPDATED" the action is "a.b.TEST_UPDATED"; the sender and
   * the filter must build it the same way to match.
   */
  static String buildAction(Context context, String suffix) {
    return context.getPackageName() + suffix;
  }

  synchronized void setListener(String appKey, ABTestListener listener) {
    Context appContext = ABTestClient.appContext;
    if(appContext == null) {
      ABTestLog.error("context is null.", new Throwable());
      return;
    }

    // Null removes only this appKey's entry; the one shared receiver is unregistered once no
    // appKey remains.
    if (listener == null) {
      listeners.remove(appKey);
      if (receiver != null && listeners.isEmpty()) {
        appContext.unregisterReceiver(receiver);
        receiver = null;
      }
      return;
    }

    if (receiver == null) {
      TestUpdateReceiver r = new TestUpdateReceiver();
      IntentFilter filter = new IntentFilter();
      filter.addAction(buildAction(appContext, ".TEST_UPDATED"));
      receiver = r;

      appContext.registerReceiver(r, filter);
    }

    // Putting an appKey that already has a listener replaces it, and the receiver stays
    // registered.
    listeners.put(appKey, listener);
  }

  void dispatch(Context context, Intent intent) {
    String queryAppKey = intent.getStringExtra("appKey");
    ABTestListener listener = findListener(queryAppKey);
    // Broadcasts without an appKey extra, or for an appKey with no listener, are dropped.
    if(listener == null)
      return;

    if((intent.getAction() != null) && intent.getAction().equals(buildAction(context, ".TEST_UPDATED"))) {
      listener.onTestsUpdated();
    }
  }

  private ABTestListener findListener(String appKey) {
    return (appKey == null) ? null : listeners.get(appKey);
  }
}
