/*
 * Web view for the time machine screen that reports every long click as handled without doing
 * anything. As a result, the base long-press handling never runs.
 */
package unnamed;

import android.content.Context;

import com.qihoo.expressbrowser.activity.TimeMachineActivity;
import com.qihoo.expressbrowser.browser.tab.CustomWebView;

public class TimeMachineWebView extends CustomWebView {
    final TimeMachineActivity activity;

    public TimeMachineWebView(TimeMachineActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean performLongClick() {
        return true;
    }
}
