/*
 * Declares the A/B test operations: setup with a context and config, label and timer settings,
 * test refresh from a URL, listing tests and joining one.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.qihoo.sdk.report.abtest.ABTestConfig;
import com.qihoo.sdk.report.abtest.TestInfo;

public interface ABTestApi {
    void setTimerInterval(long interval);

    void init(Context context, ABTestConfig config);

    void setCustomLabels(Bundle labels);

    void setLabels(Bundle labels);

    void updateTests(String url);

    void setTestsEnabled(boolean enabled);

    TestInfo[] getTests();

    void joinTest(TestInfo info);

    void refresh();
}
