/*
 * HTTP callback for the cloud-config request. It parses the response as one JSON object and gives
 * each registered item the sub-object named by its getName. When testing is enabled and the test
 * config is non-null, that config replaces the server response.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

final class CloudConfigCallback2 implements HttpCallback {

  final Context context;

  CloudConfigCallback2(Context context) {
    this.context = context;
  }

  @Override
  public void onSuccess(String s) {
    if (AppContextHolder.debug) {
      AdLog.printError(CloudConfigManager.TAG, "requestConfig: " + s);
    }
    String val = s;

    if (AdSdkTestConfig.testEnabled) {
      String testcontent = AdSdkTestConfig.buildTestConfigJson(context);
      AdLog.printError(CloudConfigManager.TAG, "testcontent: " + testcontent);
      if (testcontent != null) {
        val = testcontent;
      }
    }
    
    if (CloudConfigManager.cloudItems != null
        && CloudConfigManager.cloudItems.size() > 0) {
      try {
        JSONObject ret = new JSONObject(val);
        //取出结果集中需要的配置，并分发给各自的业务处理
        for (CloudConfigItem2 item : CloudConfigManager.cloudItems) {
          // A missing or non-object entry makes getJSONObject throw; the per-item catch skips that
          // item and lets the rest run, so handlers are not called with null from here.
          if (item != null && !TextUtils.isEmpty(item.getName())) {
            try {
              item.handleConfig(context, ret.getJSONObject(item.getName()));
            } catch (Throwable throwable) {
              throwable.printStackTrace();
            }
          }
        }
      } catch (Throwable throwable) {
        // A body that isn't valid JSON lands in this catch, and no item is handled.
        throwable.printStackTrace();
      }
    }
  }

  @Override
  public void onFailure(Throwable throwable, int errCode, String errorMessage) {
    AdLog.printDebug(CloudConfigManager.TAG,
        "requestConfig errCode= " + errCode + " errorMessage= " + errorMessage);
  }

}
