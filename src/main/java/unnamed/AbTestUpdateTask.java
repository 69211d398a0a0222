/*
 * Runs one A/B test refresh. When checkEnabled is false, or the controller says an update is due,
 * it builds the request URL from testKey and testConfig and has the controller send the request.
 */
package unnamed;

import com.qihoo.sdk.report.abtest.ABTestConfig;

class AbTestUpdateTask extends BaseTask {
  final ABTestConfig testConfig;
  final boolean checkEnabled;
  final String testKey;
  final ABTestCore controller;

  AbTestUpdateTask(ABTestCore controller, boolean async, boolean checkEnabled, String testKey, ABTestConfig testConfig) {
    super(async);
    this.controller = controller;
    this.checkEnabled = checkEnabled;
    this.testKey = testKey;
    this.testConfig = testConfig;
  }

  @Override
  public void runTask() {
    try {
      if(!this.checkEnabled || this.controller.isUpdateDue()) {
        String url = this.controller.buildRequestUrl(this.testKey, this.testConfig);
        this.controller.requestTests(url, this.testConfig);
      }
    } catch (Throwable e) {
      // Errors are logged and swallowed, so runTask never throws to whatever runs it.
      ABTestLog.error("updateTestNow",e);
    }

  }
}
