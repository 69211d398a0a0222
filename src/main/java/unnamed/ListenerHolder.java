/*
 * Holds one A/B test listener in a public, reassignable field.
 */
package unnamed;

import com.qihoo.sdk.report.abtest.ABTestListener;

public class ListenerHolder {
    public ABTestListener listener;
}
