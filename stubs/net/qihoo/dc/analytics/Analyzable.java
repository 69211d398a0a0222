// Stand-in for net.qihoo.dc.analytics.Analyzable: what an analytics reporter takes in.
package net.qihoo.dc.analytics;

import android.content.Context;
import android.content.Intent;

import com.qihoo.sdk.report.abtest.TestInfo;

import java.util.Map;

import net.qihoo.dc.analytics.acquisition.event.CustomEvent;

public interface Analyzable {
    void setTag(String tag);

    void setUserId(String userId);

    void setExtraTag(String extraTag, Config.ExtraTagIndex extraTagIndex);

    void setCustomLabels(Map<String, Object> labels);

    void onNewIntent(Context context, Intent intent);

    boolean getBooleanVar(String name, boolean defaultValue);

    String getStringVar(String name, String defaultValue);

    double getDoubleVar(String name, double defaultValue);

    TestInfo[] getTests();

    void joinTest(TestInfo test);

    void onEvent(CustomEvent event);

    void onPushEvent(String msgId, int msgType, String content);

    void onPageStart(String pageName);

    void onPageEnd(String pageName);

    void onPageEnd(String pageName, String label, Config.AbTest abTest);

    void onResume(Context context);

    void onPause(Context context);
}
