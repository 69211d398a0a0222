/*
 * Asks the shared default-browser helper to make this browser the default, then finishes the
 * settings screen.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.activity.SettingDefaultBrowserActivity;

public class DefaultBrowserSetListener implements
        android.view.View.OnClickListener {
    final SettingDefaultBrowserActivity activity;

    public DefaultBrowserSetListener(SettingDefaultBrowserActivity activity)  {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DefaultBrowserHelper.getInstance().setAsDefaultBrowser(activity);
        // finish() is called after the helper call, so the activity is still alive while the
        // helper uses it.
        activity.finish();
    }
}
